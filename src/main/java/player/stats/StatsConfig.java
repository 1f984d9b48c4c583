/*
 * Loads and saves the mod settings as pretty-printed JSON at config/viper_player_stats.json, held
 * in one static instance that get returns. load replaces that instance from the file, falls back
 * to defaults if it is null, and then always writes the result back. The file is therefore created
 * on first run and gains any fields it lacked.
 */
package player.stats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class StatsConfig {
    private static final Path CONFIG_PATH = Path.of("config", "viper_player_stats.json");
    /**
     * Starts as defaults, so get returns usable values even before load runs.
     */
    private static StatsConfig INSTANCE = new StatsConfig();

    /**
     * Gson is built here without the expose-only exclusion, so these annotations do not limit
     * output: every instance field is written, and static fields are skipped by Gson's defaults.
     */
    @Expose public boolean enabled = true;
    /**
     * 1200 ticks is 60 seconds at 20 ticks a second; 600 ticks is 30 seconds.
     */
    @Expose public int saveIntervalTicks = 1200;
    @Expose public int pollIntervalTicks = 600;

    // Category toggles
    @Expose public boolean trackBlocksBroken = true;
    @Expose public boolean trackItemsCrafted = true;
    @Expose public boolean trackItemsDropped = true;
    @Expose public boolean trackItemsPickedUp = true;
    @Expose public boolean trackOresMined = true;
    @Expose public boolean trackMobKills = true;
    @Expose public boolean trackMobDeaths = true;
    @Expose public boolean trackDimensionTime = true;
    @Expose public boolean trackFoodEaten = true;

    @Expose public boolean trackDamage = true;
    @Expose public boolean trackProjectiles = true;
    @Expose public boolean trackBedsSlept = true;
    @Expose public boolean trackTrades = true;
    @Expose public boolean trackEnchanting = true;
    @Expose public boolean trackBooks = true;
    @Expose public boolean trackBrewing = true;
    @Expose public boolean trackArmorDurability = true;
    @Expose public boolean trackTeleports = true;
    @Expose public boolean trackBuckets = true;
    @Expose public boolean trackJukebox = true;
    @Expose public boolean trackCrops = true;
    @Expose public boolean trackDoorsGates = true;
    @Expose public boolean trackExplosions = true;
    @Expose public boolean trackFishing = true;
    @Expose public boolean trackDistance = true;

    public static StatsConfig get() { return INSTANCE; }

    public static void load() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        if (Files.exists(CONFIG_PATH)) {
            try {
                // Gson creates the object through the no-argument constructor, so keys missing
                // from the file keep their defaults. An empty file makes fromJson return null,
                // which is handled below. On a read or parse error the previous instance stays,
                // and the save below overwrites the file with it.
                INSTANCE = gson.fromJson(Files.readString(CONFIG_PATH), StatsConfig.class);
            } catch (IOException | JsonParseException e) {
                ViperPlayerStats.LOGGER.error("Failed to load config", e);
            }
        }

        if (INSTANCE == null) {
            INSTANCE = new StatsConfig();
        }

        save();
    }

    public static void save() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            // Creates the config directory on the first save.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, gson.toJson(INSTANCE));
        } catch (IOException e) {
            ViperPlayerStats.LOGGER.error("Failed to save config", e);
        }
    }
}

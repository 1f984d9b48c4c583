/*
 * Checks how game stat increases become the mod's categories on a server whose config sets only
 * trackJukebox to false. Tests raise vanilla stats, make players join and leave, change armor
 * damage and dimension, or kill players through console lines. They then advance ticks and read
 * the categories with /stats or from the saved player file.
 */
package player.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 6: the mod turns the game's stats into its categories, as the stand-in server drives it. */
class TrackingTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start("{\"trackJukebox\": false}");
    }

    @Test
    void toggleSetFalseStopsItsCategory() {
        String out = TestServer.run(server, "join Toggle", "stat Toggle custom minecraft:play_record 2",
                "stat Toggle custom minecraft:sleep_in_bed", "tick 600", "stats Toggle jukebox_plays", "stats Toggle beds_slept");
        // Jukebox plays stay at 0 with tracking off, while beds still count.
        assertEquals("Toggle » jukebox_plays: 0\nToggle » beds_slept: 1\n", out);
    }

    @Test
    void returningPlayerGoesOnFromSavedValuesAndLeavingSavesLastIncreases() throws Exception {
        String out = TestServer.run(server, "join Ann", "stat Ann custom minecraft:jump 5", "tick 600", "leave Ann",
                "join Ann", "tick 600", "stats Ann jumps");
        // Leaving and rejoining keeps 5 rather than adding the saved jumps a second time.
        assertEquals("Ann » jumps: 5\n", out);
        Path saved = Path.of("stats", "player_data", server.getPlayerList().getPlayerByName("Ann").getUUID() + ".json");
        TestServer.run(server, "stat Ann custom minecraft:jump 2", "leave Ann");
        // The 2 jumps came with no tick before leave, so leaving takes in the increases since the
        // last poll: 5 + 2 = 7.
        assertEquals(7, new Gson().fromJson(Files.readString(saved), PlayerData.class).jumps);
        // This writes cut-off JSON, and the rejoined player must still read 7.
        TestServer.write(saved, "{\"jumps\": 7,");
        assertEquals("Ann » jumps: 7\n", TestServer.run(server, "join Ann", "stats Ann jumps"));
    }

    @Test
    void pollTurnsVanillaIncreasesIntoCategories() {
        String out = TestServer.run(server, "join Poll", "stat Poll mined minecraft:stone 4", "stat Poll mined minecraft:diamond_ore 3",
                "stat Poll used minecraft:apple 2", "stat Poll used minecraft:ender_pearl", "stat Poll killed minecraft:zombie",
                "stat Poll custom minecraft:walk_one_cm 5000", "tick 600", "stats Poll blocks_broken", "stats Poll ores_mined",
                "stats Poll food_eaten", "stats Poll teleports_used", "stats Poll mob_kills", "stats Poll distance_walked");
        // Stone 4 plus diamond ore 3 makes 7 blocks broken, 3 of them ores. The 5000 cm walked
        // shows as 50.
        assertEquals("Poll » blocks_broken: 7\nPoll » ores_mined: 3\nPoll » food_eaten: 2\nPoll » teleports_used: 1\n"
                + "Poll » mob_kills: 1\nPoll » distance_walked: 50\n", out);
        // Each poll adds only 70 cm, but 5140 cm in all shows as 51, so leftover centimetres carry
        // over between polls.
        assertEquals("Poll » distance_walked: 51\n", TestServer.run(server, "stat Poll custom minecraft:walk_one_cm 70", "tick 600",
                "stat Poll custom minecraft:walk_one_cm 70", "tick 600", "stats Poll distance_walked"));
    }

    @Test
    void timePlayedDimensionTimeAndArmorDurabilityLost() {
        // Ticking 27 − count % 20 leaves the count 7 past a multiple of 20, e.g. 45 → +22 → 67,
        // whatever ran before. Armor goes from 2 to 9 damage, so 7 is lost. Each dimension gets
        // 600 ticks, which is 30s.
        TestServer.run(server, "tick " + (27 - server.getTickCount() % 20), "join Tim", "armor Tim feet 2", "tick 600",
                "armor Tim feet 9", "dim Tim minecraft:the_nether", "tick 600");
        assertEquals("Tim » time_played: 1m 0s\n", TestServer.run(server, "stats Tim time_played"));
        String dimensions = TestServer.run(server, "stats Tim dimension_time");
        assertTrue(dimensions.contains("minecraft:overworld=30s") && dimensions.contains("minecraft:the_nether=30s"), dimensions);
        assertEquals("Tim » armor_durability_lost: feet=7\n", TestServer.run(server, "stats Tim armor_durability_lost"));
    }

    @Test
    void deathRecordsCauseAndCarriesTheRecordToTheRespawnedPlayer() {
        // Ticks to the next multiple of 600, or a full 600 if already on one, e.g. 650 → +550 →
        // 1200. The jumps after dying land on the respawned player, and 1200 ticks show as 1m 0s
        // since death.
        String out = TestServer.run(server, "join Dee", "tick " + (600 - server.getTickCount() % 600), "die Dee lava",
                "stat Dee custom minecraft:jump 3", "tick 1200", "stats Dee deaths", "stats Dee jumps", "stats Dee time_since_death");
        assertEquals("Dee » deaths: 1 (lava=1)\nDee » jumps: 3\nDee » time_since_death: 1m 0s\n", out);
    }
}

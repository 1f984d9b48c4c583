/*
 * Fabric entry point: loads the config, initializes the stats handler, and registers /stats
 * whenever command registration fires. id builds identifiers in the mod's namespace.
 */
package player.stats;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViperPlayerStats implements ModInitializer {
    public static final String MOD_ID = "viper-player-stats";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loaded first, so StatsConfig.get() already returns the file's values when the handler
        // initializes.
        StatsConfig.load();
        StatsHandler.getInstance().init();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            StatsCommand.register(dispatcher);
        });

        LOGGER.info("Viper Player Stats initialized");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}

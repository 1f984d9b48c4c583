/*
 * Fabric data-generation entrypoint whose hook adds no packs or providers to the generator it
 * receives.
 */
package player.stats.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class PlayerStatsDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
    }
}

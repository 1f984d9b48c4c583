/*
 * Fabric client entrypoint whose startup hook runs no code.
 */
package player.stats.client;

import net.fabricmc.api.ClientModInitializer;

public class PlayerStatsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}

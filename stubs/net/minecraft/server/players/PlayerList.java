// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    // one counter per UUID for the server's life, as the game keeps it
    private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public ServerStatsCounter getPlayerStats(UUID uuid) {
        return stats.computeIfAbsent(uuid, k -> new ServerStatsCounter());
    }
}

/*
 * Drives the /stats command from the console of one server and checks the exact text it prints for
 * full listings, single stats, timeframes, top lists, resets, completion and errors. Each test
 * feeds lines such as join, stat, die and tick through TestServer.run, then reads the results with
 * stats lines. Vanilla increases are always followed by tick 600 before a read, so the mod has
 * taken them in. All tests share one server, so each test uses its own player names to keep its
 * data apart.
 */
package player.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 8 to 13: /stats answered from the console, with its error paths. */
class CommandTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // With null, no config file is written after config and stats are emptied, so the mod
        // starts on its own defaults.
        server = TestServer.start(null);
    }

    @Test
    void allStatsOfAPlayer() {
        String out = TestServer.run(server, "join All", "stat All custom minecraft:jump 2", "tick 600", "stats All");
        assertTrue(out.startsWith("=== All Stats ===\n") && out.contains("\n jumps: 2\n"), out);
        // Counting 34 lines pins the whole listing, so adding or dropping a shown category breaks
        // this check.
        assertEquals(34, out.lines().count());
    }

    @Test
    void oneStatSumsAMapStatAndShowsDeathCauses() {
        String out = TestServer.run(server, "join One", "stat One crafted minecraft:stick 4", "stat One crafted minecraft:bread",
                "die One fall", "tick 600", "stats One items_crafted", "stats One deaths");
        // The bread line gives no amount and counts as 1, so items_crafted sums the crafted map to
        // 4 + 1 = 5.
        assertEquals("One » items_crafted: 5\nOne » deaths: 1 (fall=1)\n", out);
    }

    @Test
    void timeframeCountsFromTheOldestSnapshotInsideIt() throws Exception {
        // Offline-mode servers derive a player's UUID from "OfflinePlayer:" plus the name, so this
        // file is the one loaded when Old joins.
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Old".getBytes(StandardCharsets.UTF_8));
        long threeDaysAgo = System.currentTimeMillis() - Duration.ofDays(3).toMillis();
        // The saved total is 5 jumps, with one snapshot from three days ago holding 2.
        TestServer.write(Path.of("stats", "player_data", uuid + ".json"),
                "{\"jumps\": 5, \"snapshots\": {\"" + threeDaysAgo + "\": {\"jumps\": 2}}}");
        String out = TestServer.run(server, "join Old", "stat Old custom minecraft:jump 3", "tick 600", "stats Old jumps 24h",
                "stats Old jumps 7d", "stats Old jumps all", "stats Old jumps", "stats Old time_played 24h");
        // After 3 more jumps the total is 8. The 24h window gives 3 because the old snapshot lies
        // outside it, 7d gives 8 − 2 = 6, and all or no timeframe give 8. The 600 ticks of play
        // show as 30s.
        assertEquals("Old » jumps: 3\nOld » jumps: 6\nOld » jumps: 8\nOld » jumps: 8\nOld » time_played: 30s\n", out);
        assertTrue(TestServer.run(server, "stats Old all 7d").contains("\n jumps: 6\n"));
    }

    @Test
    void topRanksByValueWithinTheLimitLeavingOutZeros() {
        String out = TestServer.run(server, "join Top1", "join Top2", "join Top3", "stat Top1 custom minecraft:fish_caught",
                "stat Top2 custom minecraft:fish_caught 3", "tick 600", "stats top fishing 10", "stats top fishing 1");
        // Top3 caught nothing and is left out, and a limit of 1 keeps only the highest.
        assertEquals("=== Top 10 - fishing ===\n#1 Top2 - 3\n#2 Top1 - 1\n=== Top 1 - fishing ===\n#1 Top2 - 3\n", out);
        assertTrue(TestServer.run(server, "stats top time_since_death 100").startsWith("=== Top 100 - time_since_death ===\n"));
    }

    @Test
    void resetOneStatAndAll() {
        String out = TestServer.run(server, "join Res", "stat Res custom minecraft:jump 4", "stat Res mined minecraft:dirt", "tick 600",
                "stats reset Res jumps", "stats reset Res time_played", "stats Res jumps", "stats Res time_played", "stats Res blocks_broken",
                "stats reset Res all", "stats Res blocks_broken");
        // The time_played reset shows 0s at once, while blocks_broken keeps its 1 until reset all.
        assertEquals("Reset jumps for Res\nReset time_played for Res\nRes » jumps: 0\nRes » time_played: 0s\nRes » blocks_broken: 1\n"
                + "Reset all for Res\nRes » blocks_broken: 0\n", out);
    }

    @Test
    void completesPlayerNamesStatTypesAndTimeframes() {
        String out = TestServer.run(server, "join Completer", "suggest stats Compl", "suggest stats Completer jum", "suggest stats Completer jumps 7");
        assertEquals("Suggestions: Completer\nSuggestions: jumps\nSuggestions: 7d\n", out);
    }

    @Test
    void errorPaths() {
        String out = TestServer.run(server, "stats Nobody jumps", "stats reset Nobody all", "stats top potions_brewed 5",
                "stats top jumps 0", "stats top jumps 101", "stats top jumps many", "stats top");
        // The values 0 and 101 fall outside the 1 to 100 limit, and a top line without a stat type
        // is incomplete.
        assertEquals("Player not found: Nobody\nPlayer not found: Nobody\nNo data for stat: potions_brewed\n"
                + "Integer must be from 1 to 100, found 0\nInteger must be from 1 to 100, found 101\n"
                + "Expected an integer, found 'many'\nUnknown or incomplete command: stats top\n", out);
    }
}

/*
 * Starts the server from a config file cut off mid-value and checks that the mod still loads.
 * Afterwards the config on disk has a key for each public field of StatsConfig and /stats list
 * answers. A player without permission cannot see /stats, while the console can.
 */
package player.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 14: the mod loads through fabric.mod.json, even from a config with a typo, and /stats needs permission level 2. */
class LoadTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start("{\"enabled\": tru");
    }

    @Test
    void loadWritesConfigHooksEventsAndRegistersStats() throws Exception {
        JsonObject config = JsonParser.parseString(Files.readString(Path.of("config", "viper_player_stats.json"))).getAsJsonObject();
        for (Field field : StatsConfig.class.getFields()) {
            assertTrue(config.has(field.getName()), field.getName());
        }
        String list = TestServer.run(server, "/stats list");
        assertTrue(list.startsWith("=== Tracked Stat Categories ===\n"), list);
        // Splitting yields two parts only when time_since_death appears exactly once and not at
        // the very end.
        assertEquals(2, list.split("time_since_death").length, list);
        assertEquals("Alex » jumps: 0\n", TestServer.run(server, "join Alex", "stats Alex jumps"));
    }

    @Test
    void onlyConsoleAndOperatorsMayUseStats() {
        TestServer.run(server, "join Steve");
        // Run as the player Steve, the command is refused as unknown rather than denied.
        assertEquals("Unknown or incomplete command at 'stats'\n", TestServer.run(server, "as Steve stats list"));
        assertTrue(TestServer.run(server, "stats list").contains("Tracked Stat Categories"));
    }
}

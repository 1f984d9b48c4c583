/*
 * Empties the working state, starts the server, then runs console lines while capturing what they
 * print. start deletes config and stats, writes an optional config and calls Main.start. run swaps
 * System.out for a buffer around the Main.console calls and returns the text.
 */
package player.stats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** Starts the mod as the stand-in server does, in an emptied working directory (target/), and runs console lines. */
class TestServer {
    static MinecraftServer start(String config) throws Exception {
        for (String dir : new String[] {"config", "stats"}) {
            if (!Files.exists(Path.of(dir))) continue;
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // Reverse order puts each file before its directory, so every directory is empty
                // by the time it is deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        if (config != null) write(Path.of("config", "viper_player_stats.json"), config);
        return Main.start();
    }

    static void write(Path path, String text) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /** What the console lines printed. */
    static String run(MinecraftServer server, String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 keeps characters such as » intact, and the buffer is decoded the same way below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.console(server, line);
        } finally {
            // Restored in finally, so a line that throws doesn't leave output captured.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}

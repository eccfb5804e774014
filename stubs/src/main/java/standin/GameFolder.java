// Stand-in for the launcher's game directory: the folder the host runs in (config/ lives there).
package standin;

import java.io.*;
import java.nio.file.*;

public final class GameFolder {
    private static Path dir = Path.of("run").toAbsolutePath();

    public static void set(Path gameDir) {
        dir = gameDir.toAbsolutePath();
    }

    public static Path config() {
        Path config = dir.resolve("config");
        try {
            Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}

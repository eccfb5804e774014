// Stand-in for FML's ModConfig: a mod's config spec bound to its TOML file under config/, read with night-config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.*;
import java.util.Locale;
import net.neoforged.neoforge.common.ModConfigSpec;
import standin.GameFolder;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public Path getFullPath() {
        return GameFolder.config().resolve(fileName);
    }

    /** FML: reads the file into the spec's values; missing or mistyped entries get their defaults and the file is written. */
    public void load() {
        Path file = getFullPath();
        boolean exists = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            if (exists) config.load();
            if (spec.correct(config) || !exists) config.save();
            spec.accept(config);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}

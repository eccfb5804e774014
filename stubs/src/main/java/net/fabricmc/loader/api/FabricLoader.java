// Stand-in for Fabric Loader: game and config folders, and the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import standin.GameFolder;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** One instance per entrypoint class, shared by all the keys that name it. */
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return GameFolder.config();
    }

    /** Instances of the classes listed under entrypoints.<key> of every fabric.mod.json, in file order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : modFiles()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                // An object entry is read only for its value, and every name is loaded as a class,
                // so this stub ignores the adapter key and hands a Class::member reference to
                // Class.forName unchanged, where Fabric's default adapter resolves such a field or
                // method.
                String className = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                result.add(type.cast(instances.computeIfAbsent(className, FabricLoader::instantiate)));
            }
        }
        return result;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static List<JsonObject> modFiles() {
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(loader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            return mods;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ClassLoader loader() {
        return ClassLoader.getSystemClassLoader();
    }
}

// Stand-in for Minecraft's TagKey: a tag's id within a registry; its members come from data/<ns>/tags/<kind>/<path>.json.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

/**
 * Unlike Minecraft, values() reads tag files straight off the class path, ignores "required"
 * flags, and lets a "#" reference that has no file or loops back add nothing instead of failing
 * the tag.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** The ids the tag lists, read from every data/<ns>/tags/<registry path>/<path>.json on the class path ("#" entries followed). */
    public Set<ResourceLocation> values() {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        collect(location, out, new LinkedHashSet<>());
        return out;
    }

    private void collect(ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        String kind = registry.location().getPath();
        String path = "data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = TagKey.class.getClassLoader();
        try {
            for (Enumeration<URL> urls = cl.getResources(path); urls.hasMoreElements(); ) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (o.has("replace") && o.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : o.getAsJsonArray("values")) {
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) collect(new ResourceLocation(id.substring(1)), out, seen);
                        else out.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read tag " + path, e);
        }
    }
}

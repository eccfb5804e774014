// Stand-in for owo-lib's ConfigWrapper: a config model kept in config/<name>.json5, read and written with Jankson.
package io.wispforest.owo.config;

import blue.endless.jankson.*;
import blue.endless.jankson.api.SyntaxError;
import io.wispforest.owo.config.annotation.Config;
import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;

public abstract class ConfigWrapper<C> {
    private final Class<C> modelClass;
    private final String name;
    private final Jankson jankson;
    private C instance;

    protected ConfigWrapper(Class<C> modelClass) {
        this(modelClass, builder -> {});
    }

    protected ConfigWrapper(Class<C> modelClass, Consumer<Jankson.Builder> janksonBuilder) {
        Config config = modelClass.getAnnotation(Config.class);
        if (config == null) throw new IllegalArgumentException(modelClass.getName() + " is not annotated with @Config");
        this.modelClass = modelClass;
        this.name = config.name();
        Jankson.Builder builder = Jankson.builder();
        janksonBuilder.accept(builder);
        this.jankson = builder.build();
        this.instance = newModel();
    }

    public Path fileLocation() {
        return FabricLoader.getInstance().getConfigDir().resolve(name + ".json5");
    }

    C instance() {
        return instance;
    }

    /** Reads the file over the model's defaults; writes the file back (so a missing file or key gets its default). */
    public void load() {
        C model = newModel();
        Path file = fileLocation();
        if (Files.exists(file)) {
            try {
                JsonObject json = jankson.load(Files.readString(file, StandardCharsets.UTF_8));
                for (Field field : fields()) {
                    JsonElement element = json.get(field.getName());
                    if (element == null) continue;
                    Object value = jankson.getMarshaller().marshall(boxed(field.getType()), element);
                    if (value != null) field.set(model, value);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (SyntaxError | IllegalAccessException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        this.instance = model;
        save();
    }

    public void save() {
        Path file = fileLocation();
        try {
            Files.writeString(file, jankson.toJson(instance).toJson(JsonGrammar.JSON5), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected <T> Option<T> optionForKey(Option.Key key) {
        // Only top-level public fields are matched, by exact name, so a key that owo would resolve
        // through a nested config object finds nothing here and throws.
        for (Field field : fields()) if (field.getName().equals(key.name())) return new Option<>(field, this);
        throw new IllegalArgumentException("No option " + key.name() + " in " + modelClass.getName());
    }

    private Iterable<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getFields())
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) fields.add(field);
        return fields;
    }

    private C newModel() {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create config model " + modelClass.getName(), e);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        return java.lang.invoke.MethodType.methodType(type).wrap().returnType();
    }
}

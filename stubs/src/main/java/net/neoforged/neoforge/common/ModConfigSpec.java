// Stand-in for NeoForge's ModConfigSpec: the entries of a TOML config (path, default, comment) and their loaded values.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.*;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Puts the default (and comment) of every missing or mistyped entry into the config; true if anything changed. */
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        // Only the spec's own entries are visited, so keys the spec does not define stay in the
        // config in this stub, while NeoForge's correction removes them.
        for (ConfigValue<?> value : values) {
            if (value.convert(config.get(value.path)) == null) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.comment);
                changed = true;
            }
        }
        return changed;
    }

    public void accept(CommentedConfig config) {
        for (ConfigValue<?> value : values) value.take(config.get(value.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            path.addAll(Arrays.asList(section.split("\\.")));
            // A pending comment is dropped here, so sections never get a comment in this stub,
            // unlike NeoForge, which attaches it to the pushed section.
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.addAll(Arrays.asList(name.split("\\.")));
            ConfigValue<T> value = new ConfigValue<>(full, defaultValue, comment);
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("push() without pop(): " + path);
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value " + String.join(".", path) + " before the config is loaded");
            return value;
        }

        private void take(Object raw) {
            T converted = convert(raw);
            value = converted != null ? converted : defaultValue;
            loaded = true;
        }

        /** The raw TOML value as the default's type, or null when it is missing or of another type. */
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            if (raw == null) return null;
            Object d = defaultValue;
            boolean whole = raw instanceof Integer || raw instanceof Long;
            if (d instanceof Integer && whole && ((Number) raw).longValue() == ((Number) raw).intValue())
                return (T) Integer.valueOf(((Number) raw).intValue());
            if (d instanceof Long && whole) return (T) Long.valueOf(((Number) raw).longValue());
            if (d instanceof Double && raw instanceof Number n) return (T) Double.valueOf(n.doubleValue());
            return d.getClass().isInstance(raw) ? (T) raw : null;
        }
    }
}

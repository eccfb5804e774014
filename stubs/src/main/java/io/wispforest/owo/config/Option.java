// Stand-in for owo-lib's Option: one field of a config model, read and written through its wrapper.
package io.wispforest.owo.config;

import java.lang.reflect.Field;

public final class Option<T> {
    private final Field field;
    private final ConfigWrapper<?> wrapper;

    Option(Field field, ConfigWrapper<?> wrapper) {
        this.field = field;
        this.wrapper = wrapper;
    }

    @SuppressWarnings("unchecked")
    public T value() {
        try {
            return (T) field.get(wrapper.instance());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(T value) {
        try {
            field.set(wrapper.instance(), value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        wrapper.save();
    }

    public record Key(String name) {
    }
}

// Stand-in for DataFixerUpper's Codec: turns a value into an NBT tag and back (only the primitive codecs the mod uses).
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.nbt.*;

public final class Codec<A> {
    public static final Codec<Long> LONG = new Codec<>("Long", LongTag::valueOf, t -> ((NumericTag) t).getAsLong());
    public static final Codec<String> STRING = new Codec<>("String", StringTag::valueOf, Tag::getAsString);

    private final String name;
    private final Function<A, Tag> encoder;
    private final Function<Tag, A> decoder;

    private Codec(String name, Function<A, Tag> encoder, Function<Tag, A> decoder) {
        this.name = name;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(A value) {
        return encoder.apply(value);
    }

    public A decode(Tag tag) {
        return decoder.apply(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}

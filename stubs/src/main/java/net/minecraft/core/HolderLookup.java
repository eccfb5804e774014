// Stand-in for Minecraft's HolderLookup: Provider is the registry set handed to (de)serialisers.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

public interface HolderLookup {
    interface Provider {
        List<Registry<?>> registries();

        static Provider create(Stream<Registry<?>> registries) {
            List<Registry<?>> list = registries.toList();
            return () -> list;
        }
    }
}

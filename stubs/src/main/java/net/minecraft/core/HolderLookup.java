// Stand-in for Minecraft's HolderLookup: Provider is the registry set handed to (de)serialisers.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        /** The registries this provider can look up. */
        List<Registry<?>> registries();

        @SuppressWarnings("unchecked")
        default <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
            for (Registry<?> r : registries()) {
                if (r.key().equals(key)) return Optional.of((Registry<T>) r);
            }
            return Optional.empty();
        }

        static Provider create(Stream<Registry<?>> registries) {
            List<Registry<?>> list = registries.toList();
            return () -> list;
        }
    }
}

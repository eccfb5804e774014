// Stand-in for Minecraft's RegistryAccess: the world's registries (here the built-in ones).
package net.minecraft.core;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    @Override
    public List<Registry<?>> registries() {
        return BuiltInRegistries.REGISTRY.stream().toList();
    }
}

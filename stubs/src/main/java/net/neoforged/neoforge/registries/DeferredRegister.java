// Stand-in for NeoForge's DeferredRegister: entries of one registry, registered when that registry's RegisterEvent fires.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (registered) throw new IllegalStateException("Cannot add " + name + " after the registry was registered");
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.create(registryKey, new ResourceLocation(namespace, name)));
        // A repeated name is not rejected here, since holders compare by identity, unlike
        // NeoForge, which throws on a duplicate registration.
        entries.put(holder, supplier);
        return holder;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("DeferredRegister " + registryKey.location() + " attached twice");
        attached = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        registered = true;
        for (Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            DeferredHolder<T, T> holder = (DeferredHolder<T, T>) e.getKey();
            event.register(registryKey, holder.getKey().location(), () -> {
                T value = e.getValue().get();
                holder.bind(value);
                return value;
            });
        }
    }
}

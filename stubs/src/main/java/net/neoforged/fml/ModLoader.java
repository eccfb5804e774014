// Stand-in for FML's mod loading: finds a mod's @Mod and @EventBusSubscriber classes by reading class files with ASM
// (nothing else of the mod is loaded, so its mixin classes never are), constructs and registers them, loads the configs,
// and fires the registration events on the mod bus.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

public final class ModLoader {
    private static final String MOD = Type.getDescriptor(net.neoforged.fml.common.Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(net.neoforged.fml.common.EventBusSubscriber.class);
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();

    /** What the class file says of a class's @Mod or @EventBusSubscriber. */
    private record Annotated(String className, boolean isMod, String modId, List<Dist> dists) {}

    /** Loads every mod whose META-INF/neoforge.mods.toml is on the class path, as the given dist does. */
    public static List<ModContainer> load(Dist dist) {
        if (!CONTAINERS.isEmpty()) throw new IllegalStateException("Mods are already loaded");
        try {
            for (URL url : Collections.list(loader().getResources("META-INF/neoforge.mods.toml"))) {
                List<Annotated> annotated = scan(url);
                for (String modId : modIds(url)) CONTAINERS.add(loadMod(modId, annotated, dist));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Posts only RegisterEvent and, on the client, RegisterKeyMappingsEvent, unlike FML, which
        // also fires lifecycle events such as FMLCommonSetupEvent and FMLClientSetupEvent on each
        // mod bus.
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY.stream().toList())) {
            for (ModContainer c : CONTAINERS) c.getEventBus().post(new RegisterEvent(registry.key(), registry));
        }
        if (dist.isClient()) {
            for (ModContainer c : CONTAINERS) c.getEventBus().post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        }
        return Collections.unmodifiableList(CONTAINERS);
    }

    private static ModContainer loadMod(String modId, List<Annotated> annotated, Dist dist) {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        // Classes for both dists first, then by name.
        List<Annotated> mods = annotated.stream().filter(a -> a.isMod && a.modId.equals(modId) && a.dists.contains(dist))
                .sorted(Comparator.comparing((Annotated a) -> a.dists.size() == 1).thenComparing(Annotated::className)).toList();
        for (Annotated mod : mods) construct(mod.className, container, dist);
        for (Annotated sub : annotated) {
            if (sub.isMod || !sub.dists.contains(dist) || !(sub.modId.isEmpty() || sub.modId.equals(modId))) continue;
            registerSubscriber(classFor(sub.className), modBus);
        }
        // Loads every registered config here, SERVER ones included, and at the same point for each
        // type; NeoForge reads STARTUP configs as soon as they are registered and SERVER configs
        // from the world's serverconfig folder when a server starts.
        for (ModConfig config : container.getConfigs()) config.load();
        return container;
    }

    private static void construct(String className, ModContainer container, Dist dist) {
        Class<?> type = classFor(className);
        Constructor<?>[] constructors = type.getConstructors();
        if (constructors.length != 1) throw new IllegalStateException(className + " needs exactly one public constructor");
        Class<?>[] params = constructors[0].getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == IEventBus.class) args[i] = container.getEventBus();
            else if (params[i] == ModContainer.class) args[i] = container;
            else if (params[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException(className + ": cannot supply a constructor parameter of type " + params[i].getName());
        }
        try {
            constructors[0].newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + className, e);
        }
    }

    /** Each static @SubscribeEvent method goes to the mod bus for IModBusEvent events, else to NeoForge.EVENT_BUS. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalStateException(method + " must be static and take one event");
            Class eventType = method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, listener);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException r) return r;
        if (cause instanceof Error e) throw e;
        return new IllegalStateException(cause);
    }

    private static Class<?> classFor(String className) {
        try {
            return Class.forName(className, true, loader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> modIds(URL modsToml) throws IOException {
        try (InputStream in = modsToml.openStream()) {
            Config toml = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Config> mods = toml.get("mods");
            List<String> ids = new ArrayList<>();
            if (mods != null) for (Config mod : mods) ids.add(mod.get("modId"));
            return ids;
        }
    }

    /** Reads the annotations of every class file in the folder or jar that holds the mods.toml. */
    private static List<Annotated> scan(URL modsToml) throws IOException {
        List<Annotated> found = new ArrayList<>();
        String spec = modsToml.toString();
        if (spec.startsWith("jar:")) {
            String jarPath = spec.substring("jar:".length(), spec.indexOf("!/"));
            try (JarFile jar = new JarFile(Path.of(URI.create(jarPath)).toFile())) {
                for (var entry : Collections.list(jar.entries())) {
                    if (!entry.getName().endsWith(".class") || entry.getName().endsWith("module-info.class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in.readAllBytes(), found);
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(modsToml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    if (!file.getFileName().toString().equals("module-info.class")) read(Files.readAllBytes(file), found);
                }
            }
        }
        return found;
    }

    private static void read(byte[] bytes, List<Annotated> found) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (node.visibleAnnotations == null) return;
        for (AnnotationNode a : node.visibleAnnotations) {
            String className = node.name.replace('/', '.');
            if (a.desc.equals(MOD)) {
                found.add(new Annotated(className, true, (String) value(a, "value", ""), dists(a, "dist")));
            } else if (a.desc.equals(SUBSCRIBER)) {
                found.add(new Annotated(className, false, (String) value(a, "modid", ""), dists(a, "value")));
            }
        }
    }

    private static Object value(AnnotationNode a, String name, Object fallback) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return fallback;
    }

    /** An annotation's Dist[] (both dists when it is not given). */
    private static List<Dist> dists(AnnotationNode a, String name) {
        Object v = value(a, name, null);
        if (v == null) return List.of(Dist.values());
        List<Dist> dists = new ArrayList<>();
        for (Object e : (List<?>) v) dists.add(Dist.valueOf(((String[]) e)[1]));
        return dists;
    }

    private static ClassLoader loader() {
        return ClassLoader.getSystemClassLoader();
    }
}

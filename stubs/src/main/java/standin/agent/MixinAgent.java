// Stand-in for Fabric Loader's mixin start-up: the Java agent that boots sponge-mixin and applies the mod's mixins.
package standin.agent;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class MixinAgent {
    /** Classes of the JDK and of the libraries: mixin never targets them. */
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/slf4j/", "org/apache/", "org/junit/", "org/opentest4j/",
            "org/apiguardian/", "org/jetbrains/", "org/intellij/", "blue/endless/", "com/electronwill/",
            "net/neoforged/bus/", "net/jodah/", "standin/agent/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = StandinMixinService.transformer().transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM ignores a transformer's exception and would load the class unchanged:
                    // report it and hand back bytes that cannot be defined, so the load fails.
                    System.err.println("[mixin agent] cannot load " + dotted + ": " + t);
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIP) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** The "mixins" of fabric.mod.json: names, or objects with a "config". */
    static List<String> mixinConfigs() throws Exception {
        List<String> configs = new ArrayList<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in == null) return configs;
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!mod.has("mixins")) return configs;
            for (JsonElement e : mod.getAsJsonArray("mixins"))
                configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        return configs;
    }
}

// Stand-in for Minecraft's Language: en_us translations loaded from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;

public class Language {
    private static final String FILE = "lang/en_us.json";
    private static Language instance;
    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    /**
     * Loaded once and kept; Minecraft's Language.inject can replace the instance, which this stub
     * offers no way to do.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            instance = load(cl != null ? cl : Language.class.getClassLoader());
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    private static Language load(ClassLoader loader) {
        Map<String, String> map = new HashMap<>();
        for (URL url : findLangFiles(loader)) {
            try (InputStream in = url.openStream()) {
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + url, e);
            }
        }
        return new Language(map);
    }

    /** Every assets/<namespace>/lang/en_us.json in the class path's folders and jars. */
    private static Set<URL> findLangFiles(ClassLoader loader) {
        Set<URL> found = new LinkedHashSet<>();
        Set<String> namespaces = new LinkedHashSet<>();
        try {
            // The assets/ roots of the class path's folders and jars.
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        dirs.forEach(d -> namespaces.add(d.getFileName().toString()));
                    }
                } else if (root.openConnection() instanceof java.net.JarURLConnection jarConnection) {
                    jarConnection.setUseCaches(false);
                    try (JarFile jar = jarConnection.getJarFile()) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            String name = en.nextElement().getName();
                            if (name.startsWith("assets/") && name.endsWith("/" + FILE))
                                namespaces.add(name.substring(7, name.length() - FILE.length() - 1));
                        }
                    }
                }
            }
            namespaces.add("minecraft");
            for (String ns : namespaces) {
                for (Enumeration<URL> urls = loader.getResources("assets/" + ns + "/" + FILE); urls.hasMoreElements(); )
                    found.add(urls.nextElement());
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list lang files", e);
        }
        return found;
    }
}

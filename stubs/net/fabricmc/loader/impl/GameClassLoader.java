package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in launcher: loads the game, the mod and the host's run classes itself, each
 * run through the Mixin transformer once per JVM and kept for later launches. The JDK, Mixin, ASM,
 * Gson and the launcher come from the parent.
 */
final class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_ONLY = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "net.fabricmc.loader.impl."};
    private static final Map<String, byte[]> TRANSFORMED = new ConcurrentHashMap<>();

    GameClassLoader(ClassLoader parent) { super(parent); }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_ONLY) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = TRANSFORMED.get(name);
                if (bytes == null) {
                    try {
                        bytes = original(name);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    if (bytes == null) return super.loadClass(name, resolve);
                    bytes = StandInMixinService.transformer().transformClassBytes(name, name, bytes);
                    TRANSFORMED.put(name, bytes);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    /** The class file as built, or null when the class path lacks it. */
    static byte[] original(String name) throws IOException {
        try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }
}

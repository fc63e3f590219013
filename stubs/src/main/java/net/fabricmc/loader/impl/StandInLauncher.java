// Stand-in for the part of Fabric Loader that applies mixins and starts mods (not its code): a Java agent
// that boots the real Mixin library, adds the mixin configs named in every fabric.mod.json, transforms each
// class as it loads, and calls the mods' main, then client, entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StandInLauncher implements ClassFileTransformer {
    private static final AtomicInteger FAILED = new AtomicInteger();
    private static List<JsonObject> mods;
    private static boolean started;
    private final IMixinTransformer mixins;

    private StandInLauncher(IMixinTransformer mixins) {
        this.mixins = mixins;
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            if (mod.has("mixins")) {
                // Each mixins entry is read as a plain string here. Fabric Loader also accepts an
                // object entry with a config and an environment, which getAsString would reject.
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new StandInLauncher(service.transformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || name == null || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("net/fabricmc/loader/impl/")) {
            return null;
        }
        try {
            String className = name.replace('/', '.');
            return mixins.transformClassBytes(className, className, bytes);
        } catch (Throwable t) { // the JVM would swallow it
            FAILED.incrementAndGet();
            System.err.println("[StandIn] failed to transform " + name + ": " + t);
            t.printStackTrace();
            return null;
        }
    }

    public static int failedTransformations() {
        return FAILED.get();
    }

    /** Every fabric.mod.json on the class path. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(in).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = found;
        }
        return mods;
    }

    /** Creates and calls the mods' main entrypoints, then their client ones; once. */
    public static synchronized void startMods() throws ReflectiveOperationException {
        if (started) {
            return;
        }
        started = true;
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) {
                    continue;
                }
                for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
                    // Each entrypoint is read as a class name and built with its no-argument
                    // constructor. Fabric Loader also accepts object entrypoints with an adapter
                    // and a value, and accepts static fields or methods as targets.
                    Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
    }
}

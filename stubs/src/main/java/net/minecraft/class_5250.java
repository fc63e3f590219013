// Stand-in for Minecraft (not the game's code): MutableText. Translations come from each loaded mod's
// assets/<mod id>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.impl.StandInLauncher;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String text;
    private final Object[] args;

    /** A literal text when args is null, else a translation key with its arguments. */
    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 t ? t.getString() : arg).toArray();
        // String.format here throws on a missing argument or unknown specifier; Minecraft handles
        // only %s forms and, failing, shows the unformatted string.
        return String.format(language().getOrDefault(text, text), shown);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (var mod : StandInLauncher.mods()) {
                // Reads en_us only; Minecraft loads the selected language.
                String file = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}

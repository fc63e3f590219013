// Stand-in for Minecraft (not the game's code): Registries. Blocks and items come from standin-content.txt.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Simple<>();
    public static final class_7922<class_1792> field_41178 = new Simple<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                class_7923.class.getResourceAsStream("/standin-content.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                switch (words[0]) {
                    case "block" -> {
                        class_2960 id = new class_2960(words[1]);
                        class_2378.method_10230(field_41175, id, new class_2248(Arrays.stream(words, 2, words.length)
                                .map(class_3481::method_15069).collect(Collectors.toSet())));
                        // A plain item; Minecraft registers a BlockItem that places the block.
                        class_2378.method_10230(field_41178, id, new class_1792(0));
                    }
                    case "item" -> class_2378.method_10230(field_41178, new class_2960(words[1]), new class_1792(0));
                    case "tools" -> {
                        int durability = Integer.parseInt(words[2]);
                        class_2378.method_10230(field_41178, new class_2960(words[1] + "_pickaxe"), new class_1810(durability));
                        class_2378.method_10230(field_41178, new class_2960(words[1] + "_axe"), new class_1743(durability));
                        class_2378.method_10230(field_41178, new class_2960(words[1] + "_shovel"), new class_1821(durability));
                        class_2378.method_10230(field_41178, new class_2960(words[1] + "_hoe"), new class_1794(durability));
                    }
                    default -> { } // blank lines and comments
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();

        @Override
        public class_2960 method_10221(T value) {
            return ids.get(value);
        }

        /**
         * Null for an unknown id; Minecraft's defaulted block and item registries give air
         * instead.
         */
        @Override
        public T method_10223(class_2960 id) {
            return byId.get(id);
        }

        /**
         * Overwrites repeats silently; Minecraft rejects duplicate ids and registering after
         * freezing.
         */
        @Override
        public void register(class_2960 id, T value) {
            byId.put(id, value);
            ids.put(value, id);
        }
    }
}

// Stand-in for Minecraft (not the game's code): Block. Each block drops one of its own item.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_2248 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    final Set<class_6862<class_2248>> tags;

    public class_2248(Set<class_6862<class_2248>> tags) {
        this.tags = tags;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(this));
    }

    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        return List.of(new class_1799(state.method_26204()));
    }

    /**
     * Just records the stack; Minecraft spawns an item entity, skipping clients and disabled tile
     * drops.
     */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (!stack.method_7960()) {
            world.droppedItems.computeIfAbsent(pos, p -> new ArrayList<>()).add(stack);
        }
    }
}

// Stand-in for Minecraft (not the game's code): World: block states by position, air elsewhere, and the items lying in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    public final boolean field_9236;
    final Map<class_2338, class_2680> states = new HashMap<>();
    public final Map<class_2338, List<class_1799>> droppedItems = new LinkedHashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /**
     * Always null; Minecraft returns any block entity there.
     */
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    /**
     * Ignores flags and always returns true; Minecraft gives false out of build height or when
     * unchanged.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop && this instanceof class_3218 world) {
            class_2248.method_9609(state, world, pos, method_8321(pos), breakingEntity, class_1799.field_8037)
                    .forEach(stack -> class_2248.method_9577(this, pos, stack));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}

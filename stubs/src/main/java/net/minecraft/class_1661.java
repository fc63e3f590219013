// Stand-in for Minecraft (not the game's code): PlayerInventory: 36 slots, slot 0 is the main hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

    /** Tops up stacks of the same item, then fills empty slots; what doesn't fit stays in the stack. */
    public boolean method_7394(class_1799 stack) {
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
                class_1799 slot = main.get(i);
                if (intoEmpty != slot.method_7960() || !intoEmpty && (slot.method_7909() != stack.method_7909() || slot.method_7919() != stack.method_7919())) {
                    continue;
                }
                if (intoEmpty) {
                    main.set(i, slot = stack.method_7972());
                    slot.method_7939(0);
                }
                int moved = Math.min(stack.method_7947(), stack.method_7909().method_7882() - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        return stack.method_7960();
    }
}

// Stand-in for Minecraft (not the game's code): ItemStack.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_2246.field_10124, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_7960() {
        return count <= 0 || item == class_2246.field_10124.method_8389();
    }

    /**
     * Copies empty stacks; Minecraft returns its shared empty stack for them.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    public boolean method_7951(class_2680 state) {
        return item.method_7856(state);
    }

    public int method_7936() {
        return item.method_7841();
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = damage;
    }

    public boolean method_7963() {
        return !method_7960() && method_7936() > 0;
    }

    /** Wears the stack unless a creative player holds it; at its maximum it breaks. */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        // Wears on clients too and adds every point; Minecraft skips clients and lets Unbreaking
        // cancel some.
        if (!method_7963() || entity instanceof class_1657 player && player.method_7337()) {
            return;
        }
        damage += amount;
        if (damage >= method_7936()) {
            breakCallback.accept(entity);
            count--;
            damage = 0;
        }
    }
}

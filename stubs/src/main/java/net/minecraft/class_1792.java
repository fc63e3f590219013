// Stand-in for Minecraft (not the game's code): Item. Plain items suit no block.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxDamage;

    public class_1792(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7841() {
        return maxDamage;
    }

    public int method_7882() {
        return maxDamage > 0 ? 1 : 64;
    }

    public boolean method_7856(class_2680 state) {
        return false;
    }
}

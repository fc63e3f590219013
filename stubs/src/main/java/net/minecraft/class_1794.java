// Stand-in for Minecraft (not the game's code): HoeItem.
package net.minecraft;

public class class_1794 extends class_1766 {
    public class_1794(int maxDamage) {
        super("hoe", maxDamage);
    }
}

// Stand-in for Minecraft (not the game's code): AxeItem.
package net.minecraft;

public class class_1743 extends class_1766 {
    public class_1743(int maxDamage) {
        super("axe", maxDamage);
    }
}

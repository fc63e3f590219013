// Stand-in for Minecraft (not the game's code): PickaxeItem.
package net.minecraft;

public class class_1810 extends class_1766 {
    public class_1810(int maxDamage) {
        super("pickaxe", maxDamage);
    }
}

// Stand-in for Minecraft (not the game's code): ShovelItem.
package net.minecraft;

public class class_1821 extends class_1766 {
    public class_1821(int maxDamage) {
        super("shovel", maxDamage);
    }
}

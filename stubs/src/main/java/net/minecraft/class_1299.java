// Stand-in for Minecraft (not the game's code): EntityType.
package net.minecraft;

public class class_1299<T extends class_1297> {
}

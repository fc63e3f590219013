// Stand-in for Minecraft (not the game's code): BlockEntity; the stand-in world has none.
package net.minecraft;

public abstract class class_2586 {
}

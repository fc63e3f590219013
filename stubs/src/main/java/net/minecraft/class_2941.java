// Stand-in for Minecraft (not the game's code): TrackedDataHandler.
package net.minecraft;

public interface class_2941<T> {
}

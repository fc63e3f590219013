// Stand-in for Minecraft (not the game's code): TrackedData: a key for one tracked value.
package net.minecraft;

public final class class_2940<T> {
}

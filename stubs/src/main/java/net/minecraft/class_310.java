// Stand-in for Minecraft (not the game's code): MinecraftClient. Single-player: a loopback connection to the integrated server's player.
package net.minecraft;

import java.io.PrintStream;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_3222 serverPlayer;
    public PrintStream screen = System.out;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}

// Stand-in for Minecraft (not the game's code): ServerPlayNetworkHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final MinecraftServer server;

    public class_3244(MinecraftServer server) {
        this.server = server;
    }
}

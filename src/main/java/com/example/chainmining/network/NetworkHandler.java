/*
 * Carries three client toggles to the server, each on its own channel under ChainMining.MODID. A
 * client sender packs one value into a fresh buffer. The server receivers that init registers read
 * that value back and use server.execute to schedule a write into the sending player's tracked
 * data. Each sender and its receiver must agree on the channel constant and the payload format, so
 * a change to one needs the same change in the other. The mining mode travels as an enum and is
 * stored as its ordinal.
 */
package com.example.chainmining.network;

import com.example.chainmining.ChainMining;
import com.example.chainmining.mining.MiningMode;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class NetworkHandler {
    public static final class_2960 VEIN_MINING_KEY_CHANNEL = new class_2960(ChainMining.MODID, "vein_mining_key");
    public static final class_2960 MINING_MODE_CHANNEL = new class_2960(ChainMining.MODID, "mining_mode");
    public static final class_2960 INVENTORY_COLLECT_CHANNEL = new class_2960(ChainMining.MODID, "inventory_collect");

    /**
     * Must run on the server before clients send, because packets on an unregistered channel reach
     * no handler.
     */
    public static void init() {
        // Server-side packet handlers
        ServerPlayNetworking.registerGlobalReceiver(VEIN_MINING_KEY_CHANNEL, NetworkHandler::handleVeinMiningKeyPacket);
        ServerPlayNetworking.registerGlobalReceiver(MINING_MODE_CHANNEL, NetworkHandler::handleMiningModePacket);
        ServerPlayNetworking.registerGlobalReceiver(INVENTORY_COLLECT_CHANNEL, NetworkHandler::handleInventoryCollectPacket);
    }

    private static void handleVeinMiningKeyPacket(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        // The value is read before scheduling, so the deferred task captures a plain boolean
        // rather than the buffer.
        boolean isKeyPressed = buf.readBoolean();
        // The tracker write is deferred to the server thread instead of running where the packet
        // arrived.
        server.execute(() -> {
            player.method_5841().method_12778(ChainMining.VEIN_MINING_KEY_TRACKER, isKeyPressed);
        });
    }

    private static void handleMiningModePacket(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        // method_10818 with MiningMode.class is the read side of method_10817 in
        // sendMiningModePacket.
        MiningMode mode = buf.method_10818(MiningMode.class);
        server.execute(() -> {
            player.method_5841().method_12778(ChainMining.MINING_MODE_TRACKER, mode.ordinal());
        });
    }

    private static void handleInventoryCollectPacket(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        boolean isEnabled = buf.readBoolean();
        System.out.println("[CM DEBUG] Received inventory collect packet: " + isEnabled + " for player " + player.method_5477().getString());
        server.execute(() -> {
            player.method_5841().method_12778(ChainMining.INVENTORY_COLLECT_TRACKER, isEnabled);
            // Reads the tracker back after the write so the log shows the stored value.
            System.out.println("[CM DEBUG] Updated inventory collect tracker to: " + player.method_5841().method_12789(ChainMining.INVENTORY_COLLECT_TRACKER));
        });
    }

    // --- Client-side packet senders ---

    public static void sendVeinMiningKeyPacket(boolean isKeyPressed) {
        // Each sender builds a new buffer holding one value, and ClientPlayNetworking ties these
        // methods to the client side.
        class_2540 buf = PacketByteBufs.create();
        buf.method_52964(isKeyPressed);
        ClientPlayNetworking.send(VEIN_MINING_KEY_CHANNEL, buf);
    }

    public static void sendMiningModePacket(MiningMode mode) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10817(mode);
        ClientPlayNetworking.send(MINING_MODE_CHANNEL, buf);
    }

    public static void sendInventoryCollectPacket(boolean isEnabled) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_52964(isEnabled);
        ClientPlayNetworking.send(INVENTORY_COLLECT_CHANNEL, buf);
    }
}

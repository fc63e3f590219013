/*
 * Registers three key bindings and, at the end of each client tick, sends their state out through
 * NetworkHandler. The mode and collect toggles live only in static fields here and are sent on
 * each press, while the chain key is sent only when its held state changes.
 */
package com.example.chainmining;

import com.example.chainmining.mining.MiningMode;
import com.example.chainmining.network.NetworkHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ChainMiningClient implements ClientModInitializer {
    private static class_304 veinMineKey;
    private static class_304 modeSwitchKey;
    private static class_304 inventoryCollectKey;
    /**
     * Last held state sent, so a packet goes out only on press and release and not every tick.
     */
    private static boolean wasVeinMineKeyDown = false;
    private static boolean inventoryCollectEnabled = false;
    /**
     * Nothing is sent for mode or collect until their first press, so these start values reach the
     * server only after that.
     */
    private static MiningMode currentMode = MiningMode.MODE_3X3; // 默认模式

    @Override
    public void onInitializeClient() {
        // 注册键绑定
        veinMineKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chainmining.veinmine",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V, // V键
                "key.categories.chainmining"
        ));

        modeSwitchKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chainmining.modeswitch",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_M, // M键
                "key.categories.chainmining"
        ));
        
        inventoryCollectKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chainmining.inventorycollect",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_I, // I键
                "key.categories.chainmining"
        ));

        // 注册按键检测
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            handleKeyInputs(client);
        });
    }

    private void handleKeyInputs(class_310 client) {
        // Skips ticks where field_1724 is null, which also guards the method_7353 calls below.
        if (client.field_1724 == null) return;

        // 处理模式切换
        if (modeSwitchKey.method_1436()) {
            // Cycles with MiningMode.next, sends the new mode, then shows its display name through
            // the translation key.
            currentMode = currentMode.next();
            // 发送模式更改到服务器
            NetworkHandler.sendMiningModePacket(currentMode);
            // 显示模式切换信息
            client.field_1724.method_7353(
                class_2561.method_43469("message.chainmining.mode_switch", currentMode.getDisplayName()),
                true
            );
        }
        
        // 处理连锁挖掘按键状态
        boolean isKeyDown = veinMineKey.method_1434();
        if (isKeyDown != wasVeinMineKeyDown) {
            wasVeinMineKeyDown = isKeyDown;
            NetworkHandler.sendVeinMiningKeyPacket(isKeyDown);
        }
        
        // 处理物品栏收集功能
        if (inventoryCollectKey.method_1436()) {
            // Flips the local flag, sends it, and picks the message key suffix from the new value.
            inventoryCollectEnabled = !inventoryCollectEnabled; // 切换状态
            NetworkHandler.sendInventoryCollectPacket(inventoryCollectEnabled);
            client.field_1724.method_7353(
                class_2561.method_43471("message.chainmining.inventory_collect_" + (inventoryCollectEnabled ? "enabled" : "disabled")),
                true
            );
        }
    }
}

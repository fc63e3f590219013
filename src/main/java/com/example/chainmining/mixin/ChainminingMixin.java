/*
 * Hooks a callback into the start of the server's loadWorld method through a Mixin on
 * MinecraftServer.
 */
package com.example.chainmining.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ChainminingMixin {

    /**
     * HEAD runs init before any of loadWorld's own code; info is never used to cancel the call.
     */
    @Inject(at = @At("HEAD"), method = "loadWorld")
    private void init(CallbackInfo info) {
        // This code is injected into the start of MinecraftServer.loadWorld()V
    }
}

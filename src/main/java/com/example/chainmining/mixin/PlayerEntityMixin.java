/*
 * Extends the class_1657 target's data-tracker setup so that each instance also holds three
 * chain-mining entries: the vein-mining key state, the selected mining mode and the
 * inventory-collect toggle.
 */
package com.example.chainmining.mixin;

import com.example.chainmining.ChainMining;
import com.example.chainmining.mining.MiningMode;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {

    /**
     * Present only so the class compiles as a subclass of class_1309.
     */
    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void initChainMiningData(CallbackInfo info) {
        this.field_6011.method_12784(ChainMining.VEIN_MINING_KEY_TRACKER, false);
        // The mode is stored as an int ordinal with MODE_3X3 as its default, so reordering the
        // MiningMode constants changes what stored values mean.
        this.field_6011.method_12784(ChainMining.MINING_MODE_TRACKER, MiningMode.MODE_3X3.ordinal());
        this.field_6011.method_12784(ChainMining.INVENTORY_COLLECT_TRACKER, false);
    }
}

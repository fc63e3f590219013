// Stand-in for Minecraft (not the game's code): MiningToolItem: suits the blocks in its mineable tag.
package net.minecraft;

public class class_1766 extends class_1792 {
    private final class_6862<class_2248> effectiveBlocks;

    public class_1766(String mineable, int maxDamage) {
        super(maxDamage);
        this.effectiveBlocks = class_3481.method_15069("mineable/" + mineable);
    }

    @Override
    public boolean method_7856(class_2680 state) {
        return state.method_26164(effectiveBlocks);
    }
}

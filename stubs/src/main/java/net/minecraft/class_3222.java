// Stand-in for Minecraft (not the game's code): ServerPlayerEntity, with the break a player makes.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Sent to the client in the game; the stand-in's client player shows its own messages.
    }

    /** As ServerPlayerInteractionManager.tryBreakBlock: break, drop unless creative, wear the tool, fire AFTER. */
    public boolean tryBreakBlock(class_2338 pos) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_2586 blockEntity = world.method_8321(pos);
        world.method_8651(pos, !method_7337(), this);
        method_6047().method_7956(1, this, player -> player.method_20236(class_1268.field_5808));
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, blockEntity);
        return true;
    }
}

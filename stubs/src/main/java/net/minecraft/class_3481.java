// Stand-in for Minecraft (not the game's code): BlockTags, the ones the mod and the tools use.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = method_15069("logs");
    public static final class_6862<class_2248> field_15471 = method_15069("planks");
    public static final class_6862<class_2248> field_28992 = method_15069("stone_ore_replaceables");
    public static final class_6862<class_2248> field_28993 = method_15069("deepslate_ore_replaceables");
    public static final class_6862<class_2248> field_29822 = method_15069("dirt");
    public static final class_6862<class_2248> field_15503 = method_15069("leaves");

    public static class_6862<class_2248> method_15069(String id) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960(id));
    }
}

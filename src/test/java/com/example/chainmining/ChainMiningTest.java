/*
 * Drives StandInGame through scripted action lines and checks the status, block and key output it
 * prints, to test the chain-mining mod as a whole. Mods start once for the whole class, and each
 * test gets a new world and player. The client, its registered keys and the mod's toggles carry
 * over between tests, so pressUntil drives a toggle to a known value instead of assuming one. play
 * clears the shared SCREEN buffer before each batch, so every helper built on it sees only that
 * batch's output.
 */
package com.example.chainmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chainmining.config.ChainMiningConfig;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_2940;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays the stand-in game with the mod loaded from fabric.mod.json under the Mixin agent. */
class ChainMiningTest {
    /**
     * Relative to the working folder, which is where FabricLoader.getConfigDir resolves config in
     * these tests.
     */
    private static final Path CONFIG = Path.of("config", "chainmining.json");
    /**
     * Collects everything the game prints; play resets it, so each call returns only its own
     * output.
     */
    private static final ByteArrayOutputStream SCREEN = new ByteArrayOutputStream();
    private static StandInGame game;

    @BeforeAll
    static void startMods() throws Exception {
        // Removing the file first ensures the loading test sees a file written during this run,
        // not one left from an earlier run.
        Files.deleteIfExists(CONFIG);
        StandInLauncher.startMods();
    }

    /** A new world and player; the client, and so its keys and toggles, stays. */
    @BeforeEach
    void newWorld() {
        // The client outlives each world, so V is released here so that a vein key held in one
        // test does not carry into the next.
        if (game != null) {
            play("release V");
        }
        game = new StandInGame(new PrintStream(SCREEN, true, StandardCharsets.UTF_8));
    }

    private static String play(String... lines) {
        SCREEN.reset();
        Arrays.stream(lines).forEach(game::run);
        return SCREEN.toString(StandardCharsets.UTF_8);
    }

    private static String status(String what) {
        // Picks the status line starting with "what: " and drops that prefix; a missing line fails
        // the test. For example, "blocks: minecraft:iron_ore 6" gives "minecraft:iron_ore 6".
        return play("status").lines().filter(l -> l.startsWith(what + ": ")).findFirst().orElseThrow().substring(what.length() + 2);
    }

    private static List<String> blocksAt(String... positions) {
        return Arrays.stream(positions).map(p -> play("block " + p).trim()).toList();
    }

    private static <T> T tracked(class_2940<T> key) {
        // Reads the value held under that key by the player object the server created, not by the
        // client's player.
        return game.player.method_5841().method_12789(key);
    }

    /** Presses KEY until the server's value is the one wanted; returns what the last press showed. */
    private static <T> String pressUntil(String key, class_2940<T> tracker, T wanted) {
        String shown = "";
        // Three presses cover both a boolean toggle and the three-mode cycle from any start. If
        // the value already matches, nothing is pressed and the result is empty.
        for (int i = 0; i < 3 && !tracked(tracker).equals(wanted); i++) {
            shown = play("press " + key, "release " + key);
        }
        assertEquals(wanted, tracked(tracker));
        return shown;
    }

    @Test
    void loadingTracksThePlayersValuesWritesTheConfigAndRegistersTheKeys() throws IOException {
        assertEquals(0, StandInLauncher.failedTransformations());
        assertEquals(List.of(false, 0, false), List.of(tracked(ChainMining.VEIN_MINING_KEY_TRACKER),
                tracked(ChainMining.MINING_MODE_TRACKER), tracked(ChainMining.INVENTORY_COLLECT_TRACKER)));
        assertEquals(64, JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("maxBlocksPerOperation").getAsInt());
        assertEquals(List.of("key.chainmining.veinmine V key.categories.chainmining", "key.chainmining.modeswitch M key.categories.chainmining",
                        "key.chainmining.inventorycollect I key.categories.chainmining"),
                KeyBindingHelper.REGISTERED.stream().map(k -> k.translationKey + " " + (char) k.code + " " + k.category).toList());
    }

    @Test
    void veinMiningTakesTheConnectedVeinOfThatOreOnly() {
        // The ores at x 0 to 2 plus the one at 0 1 0 form a connected vein of 4. The deepslate ore
        // is another block, and 5 0 0 is not connected, so both stay. The 4 breaks give damage 4
        // and 4 drops.
        play("hold iron_pickaxe", "fill 0 0 0 2 0 0 iron_ore", "set 0 1 0 iron_ore", "set 3 0 0 deepslate_iron_ore",
                "set 5 0 0 iron_ore", "press V", "break 0 0 0");
        assertEquals(List.of("held: minecraft:iron_pickaxe x1 damage 4/250", "blocks: minecraft:deepslate_iron_ore 1, minecraft:iron_ore 1",
                "dropped: minecraft:iron_ore 4", "inventory: minecraft:iron_pickaxe 1"), play("status").lines().toList());
    }

    @Test
    void logsChainWithStrippedWoodOfTheSameTreeOnly() {
        // The birch log touches the stripped oak wood but is another tree type, so it is the only
        // block left.
        play("hold iron_axe", "set 0 0 0 oak_log", "set 0 1 0 stripped_oak_wood", "set 0 2 0 oak_log", "set 1 1 0 birch_log",
                "press V", "break 0 0 0");
        assertEquals("minecraft:birch_log 1", status("blocks"));
        assertEquals("minecraft:oak_log 2, minecraft:stripped_oak_wood 1", status("dropped"));
    }

    @Test
    void patternMiningClears3x3AndStaircasesAlongTheFacing() {
        // The 5x5x5 fill is 125 stone, with one turned to dirt, leaving 124. The 27 cells around
        // the origin minus the dirt one remove 26 stone, so 124 - 26 = 98 remain and the dirt is
        // kept.
        play("hold diamond_pickaxe", "fill -2 -2 -2 2 2 2 stone", "set 1 1 1 dirt", "press V", "break 0 0 0");
        assertEquals("minecraft:dirt 1, minecraft:stone 98", status("blocks"));

        // The fill is 17 x 20 x 3 = 1020 stone and 972 remain, so 48 were removed: 16 steps of 3
        // blocks. The step at x = k clears y from -k to -k + 2, so the last one, at x = 15, clears
        // y -15 to -13.
        mineStairs(1, "fill 0 -16 -1 16 3 1 stone", "face east", 972, "15 -15 0", "15 -13 0", "15 -12 0", "15 -16 0", "16 -15 0");
        // The fill is 3 x 19 x 17 = 969 stone and 921 remain, so again 16 steps of 3 are removed.
        // The step at z = k clears y from k to k + 2, so the last one, at z = 15, clears y 15 to
        // 17.
        mineStairs(2, "fill -1 0 0 1 18 16 stone", "face south", 921, "0 15 15", "0 17 15", "0 18 15", "0 14 15", "0 15 16");
    }

    /** In a new world, mines stone from 0 0 0 in that mode: the last step's bottom and top are cleared, around it stays. */
    private void mineStairs(int mode, String fill, String face, int stoneLeft, String... lastStepThenAround) {
        // Starts over because the mode has to be chosen on a clean world; pressUntil is used since
        // the mode persists from earlier tests.
        newWorld();
        pressUntil("M", ChainMining.MINING_MODE_TRACKER, mode);
        play("hold diamond_pickaxe", fill, face, "press V", "break 0 0 0");
        assertEquals("minecraft:stone " + stoneLeft, status("blocks"));
        assertEquals(List.of("minecraft:air", "minecraft:air", "minecraft:stone", "minecraft:stone", "minecraft:stone"),
                blocksAt(lastStepThenAround));
    }

    @Test
    void eachModePressMovesToTheNextModeWrappingAndTheServerFollows() {
        // Indexed by the tracked mode value 0, 1 or 2.
        List<String> names = List.of("3x3", "Staircase Down", "Staircase Up");
        int previous = -1;
        for (int press = 0; press < 3; press++) {
            String shown = play("press M", "release M");
            int mode = tracked(ChainMining.MINING_MODE_TRACKER);
            assertEquals("[action bar] Mining mode: " + names.get(mode), shown.trim());
            // The starting mode is unknown, so the first press only checks its message. Later
            // presses must advance by one and wrap, for example 2 to 0.
            if (previous >= 0) {
                assertEquals((previous + 1) % 3, mode);
            }
            previous = mode;
        }
    }

    @Test
    void inventoryCollectTakesDropsUntilFullButNotForCreativePlayers() {
        assertEquals("[action bar] Inventory collect enabled", pressUntil("I", ChainMining.INVENTORY_COLLECT_TRACKER, true).trim());
        // Four coal ores at x 0 to 3. The player's own break drops its item, while the three
        // chained ores go into the inventory.
        play("hold iron_pickaxe", "fill 0 0 0 3 0 0 coal_ore", "press V", "break 0 0 0");
        assertEquals("minecraft:coal_ore 3, minecraft:iron_pickaxe 1", status("inventory"));
        assertEquals("minecraft:coal_ore 1", status("dropped"));

        newWorld();
        pressUntil("I", ChainMining.INVENTORY_COLLECT_TRACKER, true);
        play("hold iron_pickaxe", "fill 0 0 0 3 0 0 coal_ore", "press V");
        // Thirty-five stacks of 64 stone are given, one for each main slot besides slot 0, where
        // hold put the pickaxe. No room is left, so all four coal ores drop.
        for (int slot = 1; slot < 36; slot++) {
            game.player.method_31548().method_7394(new class_1799(class_7923.field_41178.method_10223(new class_2960("stone")), 64));
        }
        play("break 0 0 0");
        assertEquals("minecraft:coal_ore 4", status("dropped"));

        newWorld();
        pressUntil("I", ChainMining.INVENTORY_COLLECT_TRACKER, true);
        // In creative mode, all four ores go and the pickaxe takes no damage. Only the three
        // chained ores drop, and none go to the inventory even though collecting is on.
        play("creative on", "hold iron_pickaxe", "fill 0 0 0 3 0 0 coal_ore", "press V", "break 0 0 0");
        assertEquals(List.of("held: minecraft:iron_pickaxe x1 damage 0/250", "blocks: -", "dropped: minecraft:coal_ore 3",
                "inventory: minecraft:iron_pickaxe 1"), play("status").lines().toList());

        assertEquals("[action bar] Inventory collect disabled", pressUntil("I", ChainMining.INVENTORY_COLLECT_TRACKER, false).trim());
    }

    @Test
    void theConfigCapsAVeinAndAnUnreadableFileKeepsTheDefault() throws IOException {
        try {
            Files.writeString(CONFIG, "{\"maxBlocksPerOperation\": 3}");
            ChainMiningConfig.load();
            play("hold iron_pickaxe", "fill 0 0 0 9 0 0 iron_ore", "press V", "break 0 0 0");
            // Ten ores minus the 6 left means 4 broken: the player's own break plus the cap of 3.
            assertEquals("minecraft:iron_ore 6", status("blocks"));

            // Malformed JSON must leave get() on the default 64.
            Files.writeString(CONFIG, "{oops");
            ChainMiningConfig.load();
            assertEquals(64, ChainMiningConfig.get().maxBlocksPerOperation);
        } finally {
            // With the file gone, load() writes the defaults back, so later tests run at 64.
            Files.delete(CONFIG);
            ChainMiningConfig.load();
        }
    }

    @Test
    void nothingChainsWhenSneakingReleasedWrongToolEmptyHandOrOtherBlocks() {
        // In each row, the leading entries are actions and the last entry is the block placed in
        // two cells.
        for (String[] setup : new String[][] {
                {"sneak on", "hold iron_pickaxe", "coal_ore"}, {"release V", "hold iron_pickaxe", "coal_ore"},
                {"hold iron_axe", "coal_ore"}, {"hold iron_pickaxe", "dirt"}, {"hold air", "coal_ore"}, {"hold iron_hoe", "oak_leaves"}}) {
            newWorld();
            String block = setup[setup.length - 1];
            // V is pressed before the row's actions, so the "release V" row checks that releasing
            // ends chaining.
            play("press V");
            play(Arrays.copyOf(setup, setup.length - 1));
            play("fill 0 0 0 1 0 0 " + block, "break 0 0 0");
            // The second cell must still hold its block; the joined row names the failing case.
            assertEquals("minecraft:" + block, play("block 1 0 0").trim(), String.join(", ", setup));
        }
    }

    @Test
    void aWornToolMinesOnlyWhatItCanAndStopsOneUseBeforeBreaking() {
        // Starting at 244 of 250, five ores are broken, raising damage to 249, and the chain stops
        // one use short of 250.
        play("hold iron_pickaxe 244", "fill 0 0 0 9 0 0 iron_ore", "press V", "break 0 0 0");
        assertEquals("minecraft:iron_ore 5", status("blocks"));
        assertEquals("minecraft:iron_pickaxe x1 damage 249/250", status("held"));

        newWorld();
        // At 248, only the player's own break happens, reaching 249, and no further block is
        // chained.
        play("hold iron_pickaxe 248", "fill 0 0 0 9 0 0 iron_ore", "press V", "break 0 0 0");
        assertEquals("minecraft:iron_ore 9", status("blocks"));
        assertEquals("minecraft:iron_pickaxe x1 damage 249/250", status("held"));
    }

    @Test
    void anUnknownModeIndexOnTheServerFallsBackTo3x3() {
        // Writes 7 straight into the player's tracked mode without using the M key; the result
        // matches 3x3, 125 - 27 = 98.
        game.player.method_5841().method_12778(ChainMining.MINING_MODE_TRACKER, 7);
        play("hold diamond_pickaxe", "fill -2 -2 -2 2 2 2 stone", "press V", "break 0 0 0");
        assertEquals("minecraft:stone 98", status("blocks"));
    }
}

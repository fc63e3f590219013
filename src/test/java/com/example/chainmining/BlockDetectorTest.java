/*
 * Checks BlockDetector's category and similarity rules against vanilla blocks and against blocks
 * registered on the fly in other namespaces. This covers both the tag-based and the id-based
 * matching paths.
 */
package com.example.chainmining;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chainmining.block.BlockDetector;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class BlockDetectorTest {
    /** The registered block, or a new one with these tags, as another mod would register it. */
    private static class_2248 block(String id, String... tags) {
        // When the lookup gives null, a new block with the given tags is registered under that id.
        // An id requested twice gets the first block back, and any tags on the later call are
        // ignored.
        class_2248 known = class_7923.field_41175.method_10223(new class_2960(id));
        return known != null ? known : class_2378.method_10230(class_7923.field_41175, new class_2960(id),
                new class_2248(Arrays.stream(tags).map(class_3481::method_15069).collect(Collectors.toSet())));
    }

    @Test
    void categoriesComeFromTagsNamespacesAndNamePatterns() {
        assertTrue(BlockDetector.isOreBlock(block("example:thing", "c:ores")));
        assertFalse(BlockDetector.isOreBlock(block("example:plain")));
        // Neither rawite block has tags, so the namespace alone decides: thermal:rawite counts as
        // ore and example:rawite does not.
        assertTrue(BlockDetector.isOreBlock(block("thermal:rawite")));
        assertFalse(BlockDetector.isOreBlock(block("example:rawite")));
        assertTrue(BlockDetector.isStonelike(block("minecraft:cobblestone")));
        assertFalse(BlockDetector.isStonelike(block("minecraft:redstone_ore")));
        assertTrue(BlockDetector.isDirtLike(block("minecraft:gravel")));
        assertTrue(BlockDetector.isWoodBlock(block("biomesoplenty:fir_door")));
        // These ids share words with wood names, as fire and campfire contain fir (fir_door counts
        // as wood above), yet none of them may count as wood.
        for (String notWood : new String[] {"minecraft:fire", "minecraft:campfire", "minecraft:dead_bush", "minecraft:dead_brain_coral_block"}) {
            assertFalse(BlockDetector.isWoodBlock(block(notWood)), notWood);
        }
    }

    @Test
    void woodOfOneTypeChainsWithinItsNamespaceOnly() {
        assertTrue(BlockDetector.areSimilarBlocks(block("minecraft:oak_log"), block("minecraft:oak_planks")));
        // Both blocks are oak_log and the second also carries the logs tag, but they sit in
        // different namespaces, so they must not chain.
        assertFalse(BlockDetector.areSimilarBlocks(block("minecraft:oak_log"), block("example:oak_log", "logs")));
    }
}

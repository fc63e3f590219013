package com.example.chainmining.block;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Utility class to detect and categorize blocks for chains of ores, wood, etc.
 */
public class BlockDetector {
    
    // Block category enum
    public enum BlockCategory {
        /**
         * Categories are not exclusive. Each one is tested on its own, so one block can fall in
         * several: "minecraft:grass_block" matches the DIRT, PLANT and STONE patterns.
         */
        ORE,
        WOOD,
        STONE,
        DIRT,
        PLANT,
        METAL,
        /**
         * OTHER has no tags, namespaces or patterns, so isBlockInCategory never returns true for
         * it.
         */
        OTHER
    }
    
    // Define tag categories to check for blocks
    private static final Map<BlockCategory, List<class_6862<class_2248>>> CATEGORY_TAGS = new HashMap<>();
    
    // Define namespace specific keywords
    private static final Map<BlockCategory, Set<String>> CATEGORY_NAMESPACES = new HashMap<>();
    
    // Define regex patterns for complex categorization
    private static final Map<BlockCategory, List<Pattern>> CATEGORY_PATTERNS = new HashMap<>();
    
    static {
        // Initialize tag-based detection
        initializeTags();
        
        // Initialize namespace-specific detection
        initializeNamespaces();
        
        // Initialize regex pattern-based detection
        initializePatterns();
    }
    
    /**
     * Initializes block tag detection
     */
    private static void initializeTags() {
        // Ore tags
        CATEGORY_TAGS.put(BlockCategory.ORE, Arrays.asList(
            createBlockTag("c", "ores"),
            createBlockTag("c", "raw_materials"),
            createBlockTag("tconstruct", "metals"),
            createBlockTag("thermal", "resources"),
            createBlockTag("mekanism", "resources")
        ));
        
        // Wood tags
        CATEGORY_TAGS.put(BlockCategory.WOOD, Arrays.asList(
            class_3481.field_15475,
            class_3481.field_15471,
            createBlockTag("c", "wooden_materials"),
            createBlockTag("biomesoplenty", "logs")
        ));
        
        // Stone-like tags
        CATEGORY_TAGS.put(BlockCategory.STONE, Arrays.asList(
            class_3481.field_28992,
            class_3481.field_28993,
            createBlockTag("minecraft", "stone"),
            createBlockTag("minecraft", "base_stone_overworld"),
            createBlockTag("minecraft", "base_stone_nether")
        ));
        
        // Dirt-like tags
        CATEGORY_TAGS.put(BlockCategory.DIRT, Arrays.asList(
            class_3481.field_29822,
            createBlockTag("minecraft", "sand"),
            createBlockTag("c", "dirt"),
            createBlockTag("c", "sand"),
            createBlockTag("biomesoplenty", "natural_blocks")
        ));
        
        // Plant tags
        CATEGORY_TAGS.put(BlockCategory.PLANT, Arrays.asList(
            class_3481.field_15503,
            createBlockTag("c", "crops"),
            createBlockTag("minecraft", "flowers"),
            createBlockTag("minecraft", "saplings"),
            createBlockTag("minecraft", "crops")
        ));
        
        // Metal blocks
        CATEGORY_TAGS.put(BlockCategory.METAL, Arrays.asList(
            createBlockTag("c", "storage_blocks/metal"),
            createBlockTag("c", "metal_blocks")
        ));
    }
    
    /**
     * Initializes namespace-specific detection
     */
    private static void initializeNamespaces() {
        // Ore namespaces
        CATEGORY_NAMESPACES.put(BlockCategory.ORE, new HashSet<>(Arrays.asList(
            "thermal", "mekanism", "create", "immersiveengineering"
        )));
        
        // Wood namespaces
        CATEGORY_NAMESPACES.put(BlockCategory.WOOD, new HashSet<>(Arrays.asList(
            "biomesoplenty", "twilightforest", "forbidden_arcanus", "ecologics"
        )));
    }
    
    /**
     * Initializes regex pattern-based detection
     */
    private static void initializePatterns() {
        // Ore patterns
        CATEGORY_PATTERNS.put(BlockCategory.ORE, Arrays.asList(
            Pattern.compile(".*ore.*"),
            Pattern.compile(".*ancient_debris.*"),
            Pattern.compile(".*raw_.*"),
            Pattern.compile(".*_raw.*"),
            Pattern.compile(".*gem.*"),
            Pattern.compile(".*crystal.*"),
            Pattern.compile(".*mineral.*")
        ));
        
        // Wood patterns
        CATEGORY_PATTERNS.put(BlockCategory.WOOD, Arrays.asList(
            Pattern.compile(".*log.*"),
            Pattern.compile(".*wood.*"),
            Pattern.compile(".*stem.*"),
            Pattern.compile(".*hyphae.*"),
            Pattern.compile(".*bamboo.*"),
            Pattern.compile(".*planks.*"),  // Sometimes planks have "planks" in the name
            Pattern.compile("^(?!minecraft:).*[:_](mahogany|fir|redwood|palm|willow|dead|magic|umbran|hellbark)(_.*)?")  // Modded wood type names, as whole words
        ));
        
        // Stone patterns
        CATEGORY_PATTERNS.put(BlockCategory.STONE, Arrays.asList(
            // Specifically match stone but NOT ores or raw materials
            Pattern.compile("^(?!(.*ore|.*raw)).*stone.*"), 
            Pattern.compile("^(?!(.*ore|.*raw)).*deepslate.*"),
            Pattern.compile(".*netherrack.*"),
            Pattern.compile(".*end_stone.*"),
            Pattern.compile(".*obsidian.*"),
            Pattern.compile(".*prismarine.*"),
            Pattern.compile(".*basalt.*"),
            Pattern.compile(".*blackstone.*"),
            Pattern.compile(".*(andesite|diorite|granite|tuff|calcite).*"),
            Pattern.compile(".*(slate|marble|limestone).*"),
            Pattern.compile(".*_block"),  // Many block variants end with _block
            Pattern.compile(".*(concrete|terracotta|brick).*")  // Common masonry items
        ));
        
        // Dirt patterns
        CATEGORY_PATTERNS.put(BlockCategory.DIRT, Arrays.asList(
            Pattern.compile(".*dirt.*"),
            Pattern.compile(".*grass_block.*"),
            Pattern.compile(".*sand.*"),
            Pattern.compile(".*gravel.*"),
            Pattern.compile(".*clay.*"),
            Pattern.compile(".*mud.*"),
            Pattern.compile(".*(mycelium|podzol|farmland).*"),
            Pattern.compile(".*soul_(sand|soil).*"),
            Pattern.compile(".*moss.*"),
            Pattern.compile(".*suspicious.*")
        ));
        
        // Plant patterns
        CATEGORY_PATTERNS.put(BlockCategory.PLANT, Arrays.asList(
            Pattern.compile(".*leaves.*"),
            Pattern.compile(".*sapling.*"),
            Pattern.compile(".*flower.*"),
            Pattern.compile(".*mushroom.*"),
            Pattern.compile(".*fungus.*"),
            Pattern.compile(".*roots.*"),
            Pattern.compile(".*vine.*"),
            Pattern.compile(".*wart.*"),
            Pattern.compile(".*kelp.*"),
            Pattern.compile(".*grass.*"),  // Tall grass, etc.
            Pattern.compile(".*fern.*"),
            Pattern.compile(".*bush.*"),
            Pattern.compile(".*azalea.*"),
            Pattern.compile(".*coral.*"),
            Pattern.compile(".*(wheat|potato|carrot|beetroot).*"),  // Common crops
            Pattern.compile(".*cactus.*"),
            Pattern.compile(".*sugar_cane.*"),
            Pattern.compile(".*lily.*"),
            Pattern.compile(".*(melon|pumpkin).*"),
            Pattern.compile(".*cocoa.*"),
            Pattern.compile(".*berry.*"),  // Sweet berries, etc.
            Pattern.compile(".*seagrass.*"),
            Pattern.compile(".*pickle.*")
        ));
    }
    
    /**
     * Creates a tag key for a block in a namespace
     */
    private static class_6862<class_2248> createBlockTag(String namespace, String path) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960(namespace, path));
    }
    
    /**
     * Checks if the given block belongs to the specified category
     */
    public static boolean isBlockInCategory(class_2248 block, BlockCategory category) {
        // Check tags first - most reliable
        if (CATEGORY_TAGS.containsKey(category)) {
            // Checks run in order: tags, then namespaces, then patterns. The first hit returns
            // true, and later steps can only add matches, never veto an earlier one.
            for (class_6862<class_2248> tag : CATEGORY_TAGS.get(category)) {
                if (block.method_9564().method_26164(tag)) {
                    return true;
                }
            }
        }
        
        // Get block ID for namespace and regex checks
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        // A block with no registry id can match only through the tags already checked above.
        if (blockId == null) return false;
        
        String namespace = blockId.method_12836();
        String path = blockId.method_12832();
        String fullName = blockId.toString();
        
        // Check namespace-specific detection
        Set<String> namespaces = CATEGORY_NAMESPACES.get(category);
        // A namespace hit alone is not enough, because the path must also contain one of the
        // keywords. Otherwise the block still falls through to the patterns. Only ORE and WOOD
        // have namespace entries.
        if (namespaces != null && namespaces.contains(namespace)) {
            // For namespace matches, do additional simple checks
            if (category == BlockCategory.ORE && 
                (path.contains("ore") || path.contains("gem") || path.contains("raw"))) {
                return true;
            } else if (category == BlockCategory.WOOD && 
                      (path.contains("log") || path.contains("wood") || path.contains("plank"))) {
                return true;
            }
        }
        
        // Check regex pattern-based detection
        List<Pattern> patterns = CATEGORY_PATTERNS.get(category);
        if (patterns != null) {
            for (Pattern pattern : patterns) {
                // Patterns run with matches() against the full "namespace:path" text. They must
                // therefore cover the whole string, and letters in the namespace count too,
                // including inside the STONE lookaheads. For example, "minecraft:oak_log" matches
                // ".*log.*".
                if (pattern.matcher(fullName).matches()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Shortcut for isBlockInCategory(block, BlockCategory.ORE)
     */
    public static boolean isOreBlock(class_2248 block) {
        return isBlockInCategory(block, BlockCategory.ORE);
    }
    
    /**
     * Shortcut for isBlockInCategory(block, BlockCategory.WOOD)
     */
    public static boolean isWoodBlock(class_2248 block) {
        return isBlockInCategory(block, BlockCategory.WOOD);
    }
    
    /**
     * Shortcut for isBlockInCategory(block, BlockCategory.STONE)
     */
    public static boolean isStonelike(class_2248 block) {
        return isBlockInCategory(block, BlockCategory.STONE);
    }
    
    /**
     * Shortcut for isBlockInCategory(block, BlockCategory.DIRT)
     */
    public static boolean isDirtLike(class_2248 block) {
        return isBlockInCategory(block, BlockCategory.DIRT);
    }
    
    /**
     * Shortcut for isBlockInCategory(block, BlockCategory.PLANT)
     */
    public static boolean isPlantlike(class_2248 block) {
        return isBlockInCategory(block, BlockCategory.PLANT);
    }
    
    /**
     * Checks if two blocks are similar enough to be part of the same chain
     */
    public static boolean areSimilarBlocks(class_2248 block1, class_2248 block2) {
        // First, check if they are the exact same block
        if (block1 == block2) {
            // Identity has to be checked before the ore rule below, which rejects every pair of
            // ores. Without it, a vein of one ore would never chain.
            System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: Passed (Identical blocks: " + class_7923.field_41175.method_10221(block1) + ")");
            return true;
        }

        // Get IDs for more specific checks
        class_2960 id1 = class_7923.field_41175.method_10221(block1);
        class_2960 id2 = class_7923.field_41175.method_10221(block2);
        // A block without a registry id is never similar to a different block.
        if (id1 == null || id2 == null) {
            System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: Failed (Null ID)");
            return false;
        }

        // Two different ore blocks are never considered similar
        if (isOreBlock(block1) && isOreBlock(block2)) {
            // Two ores are similar only when they are the identical block, which already returned
            // above. So "iron_ore" and "deepslate_iron_ore" do not chain.
            System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: ORE check failed (blocks are different Ore types: " + id1 + " vs " + id2 + ")");
            return false;
        }

        // Specific check for Wood: Must be the same base type (e.g., oak, birch)
        if (isWoodBlock(block1) && isWoodBlock(block2)) {
             // Ensure they are from the same namespace AND extract types match
            if (id1.method_12836().equals(id2.method_12836())) {
                // Wood blocks chain only within one namespace, and only when both paths reduce to
                // the same type: "oak_log" and "stripped_oak_wood" both give "oak".
                String path1 = id1.method_12832();
                String path2 = id2.method_12832();

                String type1 = extractWoodType(path1);
                // type1 is null-checked here, and a null type2 makes equals() false, so a failed
                // extraction on either side rejects the pair.
                String type2 = extractWoodType(path2);

                // Check if types are valid (not null) and equal
                if (type1 != null && type1.equals(type2)) {
                     System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: WOOD check passed (same type: " + type1 + " for " + id1 + " and " + id2 + ")");
                     return true;
                } else {
                     // Handles cases where types are different OR one/both failed extraction
                     System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: WOOD check failed (different types or null: " + type1 + " vs " + type2 + " for " + id1 + " and " + id2 + ")");
                }

            } else {
                System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: WOOD check failed (different namespaces: " + id1.method_12836() + " vs " + id2.method_12836() + ")");
            }
        }

        // Default to false if no specific similarity rule applies
        System.out.println("[CM DEBUG BlockDetector] areSimilarBlocks: Defaulting to false for " + id1 + " vs " + id2);
        // Stone, dirt, plant and metal blocks have no rule of their own, so they chain only with
        // the identical block.
        return false;
    }

    /**
     * Extracts the core ore type from a block path.
     * Examples: "iron_ore" -> "iron", "deepslate_gold_ore" -> "gold", "raw_cobalt_block" -> "cobalt"
     */
    private static String extractOreType(String blockPath) {
        // Handle common prefixes/suffixes for ores - use startsWith/endsWith
        if (blockPath.startsWith("deepslate_")) {
            // The deepslate_ prefix is stripped before raw_ is tested, so "deepslate_iron_ore"
            // reaches the _ore branch and gives "iron".
            blockPath = blockPath.substring("deepslate_".length());
        }

        if (blockPath.startsWith("raw_")) {
            blockPath = blockPath.substring("raw_".length());
            // Also handle potential "_block" suffix for raw materials
            if (blockPath.endsWith("_block")) {
                // A raw_ path returns here whether or not _block was present: "raw_iron" and
                // "raw_iron_block" both give "iron".
                blockPath = blockPath.substring(0, blockPath.length() - "_block".length());
            }
            return blockPath;
        }

        // Handle regular ores
        if (blockPath.endsWith("_ore")) {
            // Only the _ore suffix is handled past this point. "gold_ore" gives "gold", while any
            // other shape, such as "iron_block", yields null.
            return blockPath.substring(0, blockPath.length() - "_ore".length());
        }

        // Fallback: return null if format isn't recognized
        return null;
    }

    /**
     * Extracts the core wood type from a block path.
     * Examples: "oak_log" -> "oak", "stripped_mahogany_wood" -> "mahogany", "oak_planks" -> "oak"
     */
    private static String extractWoodType(String blockPath) {
        // Handle stripped logs/wood first
        if (blockPath.startsWith("stripped_")) {
            // The stripped_ prefix is removed before the suffix test, so stripped and plain
            // variants share a type: "stripped_birch_log" and "birch_planks" both give "birch".
            blockPath = blockPath.substring("stripped_".length());
        }

        // Use Arrays.asList for simple suffix checks
        for (String suffix : Arrays.asList("_log", "_wood", "_planks", "_leaves", "_stem", "_hyphae")) {
            // The first matching suffix wins, and only the end is cut, so multi-word types stay
            // whole: "dark_oak_log" gives "dark_oak".
            if (blockPath.endsWith(suffix)) {
                return blockPath.substring(0, blockPath.length() - suffix.length());
            }
        }

        // Fallback: return null if format isn't recognized
        return null;
    }
}

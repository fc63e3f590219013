/*
 * Handles block breaks on the server: when a player's tracked key flag is set and method_5715 is
 * false, one broken block grows into a set of positions that are then broken with the held stack.
 * Three tracked data keys hold per-player state that other code sets: the key flag, a mode index
 * and an inventory-collect flag. Control runs from onBlockBreak through two tool checks. Ore or
 * wood blocks then take a flood fill, and stone- or dirt-like blocks take a shape chosen by the
 * mode. The result is capped by the stack's remaining uses and handed to mineBlocks, which breaks
 * each block and hands out its drops.
 */
package com.example.chainmining;

import com.example.chainmining.block.BlockDetector;
import com.example.chainmining.config.ChainMiningConfig;
import com.example.chainmining.mining.MiningMode;
import com.example.chainmining.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ChainMining implements ModInitializer {
    public static final String MODID = "chainmining";

    // 定义数据追踪器，用于在服务器端跟踪连锁挖矿键状态
    public static final class_2940<Boolean> VEIN_MINING_KEY_TRACKER = class_2945.method_12791(class_1657.class, class_2943.field_13323);

    // 定义数据追踪器，用于跟踪玩家挖矿模式
    public static final class_2940<Integer> MINING_MODE_TRACKER = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    
    // 定义数据追踪器，用于跟踪物品栏收集状态
    public static final class_2940<Boolean> INVENTORY_COLLECT_TRACKER = class_2945.method_12791(class_1657.class, class_2943.field_13323);

    /**
     * Loads the config before anything else is registered, so later ChainMiningConfig.get() reads
     * in getVeinMineBlocks find it loaded; the break listener is on the AFTER event, so the
     * clicked block is already gone when onBlockBreak runs.
     */
    @Override
    public void onInitialize() {
        // 加载配置
        ChainMiningConfig.load();
        
        // 初始化网络处理
        NetworkHandler.init();

        // 注册方块破坏事件
        PlayerBlockBreakEvents.AFTER.register(this::onBlockBreak);

        // 注册服务器启动事件（暂无处理）
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
        });
    }
    
    // 安全检查：一个玩家是否可以收集物品
    public static boolean canCollectToInventory(class_1657 player) {
        // Server players pass only when their field_13987 is non-null; any other player type
        // passes unconditionally.
        if (player instanceof class_3222 serverPlayer) {
            return serverPlayer.field_13987 != null;
        }
        return true; // 非服务器玩家始终返回true
    }

    // 使用Fabric的方块破坏事件
    private void onBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        // Returns on worlds whose field_9236 is true, so all chain logic and the later cast to
        // class_3218 happen only on the other kind of world.
        if (world.field_9236) {
            return;
        }

        class_2248 block = state.method_26204();
        class_2960 blockId = class_7923.field_41175.method_10221(block); // 获取方块ID用于日志

        // 日志：触发 onBlockBreak
        System.out.println("[CM DEBUG] onBlockBreak: Player=" + player.method_5477().getString() + ", Block=" + blockId + ", Pos=" + pos + ", StateValid=" + !state.method_26215());

        // Both values come from the player's tracked data; a mode index outside the enum range
        // falls back to MODE_3X3 through miningModeFromIndex.
        boolean isVeinMiningActive = player.method_5841().method_12789(VEIN_MINING_KEY_TRACKER);
        MiningMode serverMode = miningModeFromIndex(player.method_5841().method_12789(MINING_MODE_TRACKER));
        // 日志：检查连锁挖掘状态和模式
        System.out.println("[CM DEBUG] VeinKeyActive=" + isVeinMiningActive + ", Sneaking=" + player.method_5715() + ", Mode=" + serverMode);

        // Chain logic runs only with the tracked key flag set and method_5715 false; otherwise the
        // break stays a single block.
        if (isVeinMiningActive && !player.method_5715()) { // 按住连锁挖掘键且未潜行
            class_1799 tool = player.method_6047();
            // 日志：连锁挖掘已触发，显示工具信息
            System.out.println("[CM DEBUG] Vein Mining Triggered. Tool=" + class_7923.field_41178.method_10221(tool.method_7909()) + " (" + tool.method_7947() + ")");

            // checkToolValid lets an empty stack through, but isCorrectToolForBlock below returns
            // false for any stack whose method_7960 is true, so an empty hand still stops at the
            // second check.
            if (!checkToolValid(tool, player)) {
                System.out.println("[CM DEBUG] Tool Check Failed: Invalid Tool.");
                return;
            }

            // 使用增强的方块匹配工具检查
            boolean correctToolCheck = isCorrectToolForBlock(tool, block, state);
            System.out.println("[CM DEBUG] isCorrectToolForBlock Check for " + blockId + ": " + correctToolCheck + " (Suitable=" + tool.method_7951(state) + ")");
            if (!correctToolCheck) {
                System.out.println("[CM DEBUG] Tool Check Failed: Incorrect/Unsuitable Tool.");
                return;
            }

            Set<class_2338> toMine;
            // Ore or wood blocks take the flood fill; other blocks need to be stone- or dirt-like
            // for a shape, and anything else returns with nothing extra mined.
            boolean veinable = isVeinMineable(block);
            System.out.println("[CM DEBUG] isVeinMineable Check for " + blockId + ": " + veinable);

            if (veinable) { // 矿石/原木
                System.out.println("[CM DEBUG] Trying Vein Mine Logic (Same Height)...");
                toMine = getVeinMineBlocks(world, pos, block, tool);
                System.out.println("[CM DEBUG] getVeinMineBlocks (Same Height) returned: " + toMine.size() + " blocks.");
            } else {
                boolean patternable = isPatternMineable(block);
                System.out.println("[CM DEBUG] isPatternMineable Check for " + blockId + ": " + patternable);
                if (!patternable) { // 不是模式挖掘的方块 (例如，不属于石头/泥土类)
                    System.out.println("[CM DEBUG] Block " + blockId + " is neither Vein nor Pattern mineable.");
                    return;
                }
                System.out.println("[CM DEBUG] Trying Pattern Mine Logic...");
                toMine = getPatternMineBlocks(world, pos, block, player, tool, serverMode);
                System.out.println("[CM DEBUG] getPatternMineBlocks returned: " + toMine.size() + " blocks.");
            }

            if (!toMine.isEmpty()) {
                System.out.println("[CM DEBUG] Blocks initially found: " + toMine.size());
                // 创建一个可修改的副本，以便在耐久度检查后更新
                Set<class_2338> mutableToMine = new HashSet<>(toMine); 
                // The copy matters because the finders may return a set that cannot be changed:
                // Collections.singleton from the default mode case cannot be cleared, which
                // limitBlocksByDurability would need to do.
                limitBlocksByDurability(mutableToMine, tool);
                System.out.println("[CM DEBUG] Blocks after durability limit: " + mutableToMine.size());
                if (!mutableToMine.isEmpty()) {
                    System.out.println("[CM DEBUG] Calling mineBlocks...");
                    mineBlocks((class_3218) world, mutableToMine, player, state); 
                } else {
                    System.out.println("[CM DEBUG] No blocks left after durability check.");
                }
            } else {
                System.out.println("[CM DEBUG] No blocks found to mine.");
            }
        }
    }

    // 将模式索引转换为挖矿模式，超出范围时使用默认模式
    private static MiningMode miningModeFromIndex(int index) {
        MiningMode[] modes = MiningMode.values();
        // Example: if values() holds three modes, index 2 gives modes[2], while -1 or 3 give
        // MODE_3X3.
        return index >= 0 && index < modes.length ? modes[index] : MiningMode.MODE_3X3;
    }

    // 判断方块是否适用于连锁挖掘（矿石或木头）
    private boolean isVeinMineable(class_2248 block) {
        return BlockDetector.isOreBlock(block) || BlockDetector.isWoodBlock(block);
    }

    // 判断方块是否适用于模式挖掘（石头或泥土）
    private boolean isPatternMineable(class_2248 block) {
        return BlockDetector.isStonelike(block) || BlockDetector.isDirtLike(block);
    }

    // 根据工具耐久度限制方块数量
    private void limitBlocksByDurability(Set<class_2338> toMine, class_1799 tool) {
        // A method_7936 value of zero leaves the set uncapped.
        if (tool.method_7936() == 0) return; // 无限耐久
        // Example: method_7936 250 and method_7919 240 give 10, so a 25-position set is cut to 10;
        // the kept ones are the first in HashSet iteration order, not the search order.
        int remainingDurability = tool.method_7936() - tool.method_7919();
        if (toMine.size() > remainingDurability) {
            List<class_2338> blocksList = new ArrayList<>(toMine);
            blocksList = blocksList.subList(0, remainingDurability);
            toMine.clear();
            toMine.addAll(blocksList);
        }
    }

    // 获取所有联动的矿石或木头
    private Set<class_2338> getVeinMineBlocks(class_1937 world, class_2338 startPos, class_2248 targetBlock, class_1799 tool) {
        // Breadth-first fill: visited holds every position ever queued, so each is read at most
        // once, and toMine holds only matches; startPos itself is not marked visited, so it can be
        // queued from a neighbour and is dropped only if its state now has method_26215 true.
        Set<class_2338> toMine = new HashSet<>();
        Queue<class_2338> toCheck = new LinkedList<>();
        Set<class_2338> visited = new HashSet<>();
        int maxBlocks = ChainMiningConfig.get().maxBlocksPerOperation;
        class_2960 targetBlockId = class_7923.field_41175.method_10221(targetBlock);

        System.out.println("[CM DEBUG] > Entering getVeinMineBlocks for " + targetBlockId + " at " + startPos + " | MaxBlocks=" + maxBlocks);

        // 添加初始位置周围的方块到待检查队列
        for (class_2350 initialDir : class_2350.values()) {
            class_2338 initialNeighbor = startPos.method_10093(initialDir);
            if (visited.add(initialNeighbor)) { // 只添加未访问过的邻居
                toCheck.add(initialNeighbor);
            }
        }

        // Stops when the queue drains or toMine reaches maxBlocks; each add happens while the size
        // is below the cap, so the result never exceeds maxBlocks, and a maxBlocks of zero or less
        // returns an empty set.
        while (!toCheck.isEmpty() && toMine.size() < maxBlocks) {
            class_2338 currentPos = toCheck.poll();
            class_2680 currentState = world.method_8320(currentPos);
            // Positions whose state has method_26215 true are skipped and never spread the search.
            if (currentState.method_26215()) continue;

            class_2248 currentBlock = currentState.method_26204();
            class_2960 currentBlockId = class_7923.field_41175.method_10221(currentBlock);
            // 使用更智能的匹配方法
            boolean similar = isSameTypeForVeinMining(currentBlock, targetBlock);
            
            // 仅当块类型相同且尚未添加到待挖列表时处理
            if (similar && toMine.add(currentPos)) { // add返回true表示添加成功（即之前不存在）
                System.out.println("[CM DEBUG]       + Added to toMine: " + currentBlockId + " at " + currentPos + " (Total: " + toMine.size() + ")");
                
                // 只有在尚未达到最大数量时才继续添加邻居
                if (toMine.size() < maxBlocks) {
                    // 添加当前方块的新未访问邻居到待检查队列
                    for (class_2350 dir : class_2350.values()) {
                        class_2338 neighborPos = currentPos.method_10093(dir);
                        // Neighbours are queued only from positions that matched, so the fill
                        // follows connected runs of similar blocks and stops queuing once the cap
                        // is hit.
                        if (visited.add(neighborPos)) {
                            toCheck.add(neighborPos);
                        }
                    }
                }
            }
        }

        System.out.println("[CM DEBUG] < Exiting getVeinMineBlocks, found: " + toMine.size() + " blocks for " + targetBlockId);
        return toMine;
    }

    // 连锁挖掘的方块类型判断
    private boolean isSameTypeForVeinMining(class_2248 block1, class_2248 block2) {
        // Matching is whatever BlockDetector.areSimilarBlocks decides, not identity with
        // targetBlock.
        return BlockDetector.areSimilarBlocks(block1, block2);
    }

    // 模式挖掘（挖掘范围、阶梯）
    private Set<class_2338> getPatternMineBlocks(class_1937 world, class_2338 startPos, class_2248 targetBlock, class_1657 player, class_1799 tool, MiningMode mode) {
        // Any mode other than the three listed yields just startPos, which mineBlocks then skips
        // if its state has method_26215 true.
        switch (mode) {
            case MODE_3X3:
                return getAreaBlocks(world, startPos, targetBlock, tool.method_7909());
            case MODE_STAIRCASE_DOWN:
            case MODE_STAIRCASE_UP:
                return getStaircaseBlocks(world, startPos, targetBlock, player, tool.method_7909(), mode);
            default:
                return Collections.singleton(startPos);
        }
    }

    // 获取阶梯（每阶三格高）范围的方块
    private Set<class_2338> getStaircaseBlocks(class_1937 world, class_2338 startPos, class_2248 targetBlock, class_1657 player, class_1792 tool, MiningMode mode) {
        Set<class_2338> toMine = new HashSet<>();
        class_2350 facing = player.method_5735();
        boolean goingDown = mode == MiningMode.MODE_STAIRCASE_DOWN;
        int stairLength = 16; // 最多16阶梯
        int height = 3;     // 3高度

        for (int step = 0; step < stairLength; step++) {
            // Each step moves one unit along the facing's method_10148 and method_10165 parts and
            // one unit down or up; example: parts (1,0), going down, step 2 from (0,64,0) gives
            // base (2,62,0), and h from 0 to 2 goes through method_10086, giving at most 16 times
            // 3 = 48 candidates.
            class_2338 stepBase = startPos.method_10069(facing.method_10148() * step, goingDown ? -step : step, facing.method_10165() * step);
            for (int h = 0; h < height; h++) {
                class_2338 pos = stepBase.method_10086(h);
                // 应用工具可挖掘的方块测试
                if (canMineBlockWithTool(world, pos, tool)) {
                    toMine.add(pos);
                }
            }
        }

        return toMine;
    }

    // 获取挖掘范围的方块
    private Set<class_2338> getAreaBlocks(class_1937 world, class_2338 startPos, class_2248 targetBlock, class_1792 tool) {
        Set<class_2338> toMine = new HashSet<>();
        // 3x3x3 area: -1 to 1 on each axis
        int radius = MiningMode.MODE_3X3.getRadius();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = startPos.method_10069(x, y, z);
                    // 应用工具可挖掘的方块测试
                    if (canMineBlockWithTool(world, pos, tool)) {
                        toMine.add(pos);
                    }
                }
            }
        }
        return toMine;
    }

    // 执行挖矿 - 处理工具损坏和兼容性问题
    private void mineBlocks(class_3218 world, Set<class_2338> positions, class_1657 player, class_2680 originalState) {
        System.out.println("[CM DEBUG] Entering mineBlocks for " + positions.size() + " blocks.");

        // Reads the held stack again instead of taking one as a parameter, and works out the
        // collect flag once for the whole batch.
        class_1799 tool = player.method_6047();
        boolean collectToInventory = player.method_5841().method_12789(INVENTORY_COLLECT_TRACKER) && canCollectToInventory(player);
        
        // Before each block the loop stops if method_7963 is true and method_7919 has reached
        // method_7936 minus one; example: 250 and 249 stop it, so the last use is never spent
        // here.
        for (class_2338 posToMine : positions) {
            // 工具即将损坏时停止挖掘
            if (tool.method_7963() && tool.method_7919() >= tool.method_7936() - 1) {
                System.out.println("[CM DEBUG mineBlocks] Tool is about to break, stopping mining sequence.");
                break;
            }
            
            class_2680 stateToMine = world.method_8320(posToMine);
            // 确保正在挖掘的方块不是空气方块且仍然存在
            if (stateToMine.method_26215()) {
                System.out.println("[CM DEBUG mineBlocks] Skipping already air block at " + posToMine);
                continue;
            }

            // 使用增强的方法检查工具是否适合当前方块
            class_2248 blockToMine = stateToMine.method_26204();
            // Checked again against the live state and the held stack, because the shape finders
            // tested a fresh class_1799 built from the item, and earlier breaks in this loop may
            // have changed the world.
            if (!isCorrectToolForBlock(tool, blockToMine, stateToMine)) {
                System.out.println("[CM DEBUG mineBlocks] Tool unsuitable for " + class_7923.field_41175.method_10221(blockToMine) + " at " + posToMine + ", skipping block.");
                continue;
            }
            
            System.out.println("[CM DEBUG mineBlocks] Mining block: " + class_7923.field_41175.method_10221(blockToMine) + " at " + posToMine);

            // 获取掉落物并破坏方块
            class_2586 blockEntity = world.method_8321(posToMine);
            // Drops are computed before removal, while the state and block entity are still in
            // place; removal then passes false so the drops are only spawned by the loop below.
            List<class_1799> drops = class_2248.method_9609(stateToMine, world, posToMine, blockEntity, player, tool);
            
            // 直接破坏方块（不掉落），掉落物另行生成
            world.method_8651(posToMine, false, player);
            
            // 消耗工具耐久
            if (tool.method_7963()) {
                // Adds one point of damage per block broken; the callback passes the player's
                // method_6058 value to method_20236.
                tool.method_7956(1, player, p -> p.method_20236(player.method_6058()));
            }

            // 处理掉落物
            for (class_1799 drop : drops) {
                // When collection is on and method_7337 is false, each drop goes to method_7394
                // and is spawned at the position only if that returns false; otherwise every drop
                // is spawned.
                if (collectToInventory && !player.method_7337()) {
                    if (!player.method_31548().method_7394(drop)) { // 如果物品无法完全插入，掉落剩余部分
                        class_2248.method_9577(world, posToMine, drop);
                    }
                } else {
                    class_2248.method_9577(world, posToMine, drop);
                }
            }
        }
        
        System.out.println("[CM DEBUG] Exiting mineBlocks.");
    }

    /**
     * Returns true for method_7337 players or an empty stack, otherwise only when method_7936 is
     * positive.
     */
    private boolean checkToolValid(class_1799 tool, class_1657 player) {
        // 允许创造模式玩家无限使用
        if (player.method_7337()) return true;
        
        // 空手也允许
        if (tool.method_7960()) return true;
        
        // 只允许有耐久度的工具
        return tool.method_7936() > 0;
    }

    // 增强型工具挖掘测试方法 - 更智能地识别玩家使用的合适工具
    private boolean canMineBlockWithTool(class_1937 world, class_2338 pos, class_1792 tool) {
        class_2680 state = world.method_8320(pos);
        if (world.method_22347(pos)) return false;
        class_2248 block = state.method_26204();
        // Tests a new stack built from the item alone, so the held stack's own data plays no part,
        // and a position where method_22347 is true is rejected first.
        class_1799 toolStack = new class_1799(tool);
        
        // 首先检查工具是否适合这个方块状态
        if (!toolStack.method_7951(state)) {
            return false;
        }

        // 特别检查不同工具和方块的兼容性
        if (tool instanceof class_1766) {
            // 铲子可以挖掘土壤
            if (tool instanceof class_1821 && BlockDetector.isDirtLike(block)) {
                return true;
            }
            // 镐子适合石头和矿石
            else if (tool instanceof class_1810 && (BlockDetector.isStonelike(block) || BlockDetector.isOreBlock(block))) {
                return true;
            }
            // 斧头适合木头
            else if (tool instanceof class_1743 && BlockDetector.isWoodBlock(block)) {
                return true;
            }
            // 锄头适合植物
            else if (tool instanceof class_1794 && BlockDetector.isPlantlike(block)) {
                return true;
            }
        }

        // 其他情况交给模组工具兼容检查
        return checkModdedToolCompat(toolStack, state);
    }
    
    // 检查模组工具兼容性的方法
    private boolean checkModdedToolCompat(class_1799 tool, class_2680 state) {
        // Each category accepts its item type or method_7951; a block in several BlockDetector
        // categories takes the first branch in this order.
        class_1792 item = tool.method_7909();
        class_2248 block = state.method_26204();
        
        // 检查各种可能的模组工具类型
        if (BlockDetector.isOreBlock(block) || BlockDetector.isStonelike(block)) {
            // 矿石/石头类 - 需要镐子使用
            return item instanceof class_1810 || tool.method_7951(state);
        } else if (BlockDetector.isWoodBlock(block)) {
            // 木头类 - 需要斧头使用
            return item instanceof class_1743 || tool.method_7951(state);
        } else if (BlockDetector.isDirtLike(block)) {
            // 土壤类 - 需要铲子使用
            return item instanceof class_1821 || tool.method_7951(state);
        } else if (BlockDetector.isPlantlike(block)) {
            // 植物类 - 需要锄头使用
            return item instanceof class_1794 || tool.method_7951(state);
        }
        
        // 默认情况下使用原生检查
        return tool.method_7951(state);
    }

    // 工具方块匹配逻辑 - 根据工具类型和方块类型进行匹配
    private boolean isCorrectToolForBlock(class_1799 tool, class_2248 block, class_2680 state) {
        // 空物品不算合适的工具
        if (tool.method_7960()) {
            return false;
        }
        
        // 然后检查该工具是否具有基本的适用性
        if (!tool.method_7951(state)) {
            return false;
        }
        
        // 进一步通过工具类型和方块类型的匹配来增强判断
        class_1792 item = tool.method_7909();
        
        // 木头需要斧头
        if (BlockDetector.isWoodBlock(block)) {
            // Categories are tested in a fixed order, so a block BlockDetector counts as both wood
            // and stone-like needs class_1743, unlike in checkModdedToolCompat, where the stone
            // branch comes first.
            return item instanceof class_1743;
        }
        
        // 土壤需要铲子
        if (BlockDetector.isDirtLike(block)) {
            return item instanceof class_1821;
        }
        
        // 石头和矿石需要镐子
        if (BlockDetector.isStonelike(block) || BlockDetector.isOreBlock(block)) {
            return item instanceof class_1810;
        }
        
        // 植物需要锄头
        if (BlockDetector.isPlantlike(block)) {
            // Reached only for blocks in none of the earlier categories, or plant-like ones, which
            // need class_1794.
            return item instanceof class_1794;
        }
        
        // 如果没有特殊要求，检查原生的适用性方法
        return tool.method_7951(state);
    }
}

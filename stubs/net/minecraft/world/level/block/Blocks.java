// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
// Every block that the mod names, the game's ores and a few ordinary blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block STONE = register("stone");
    public static final Block DIRT = register("dirt");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block WHEAT = register("wheat");
    public static final Block CARROTS = register("carrots");
    public static final Block POTATOES = register("potatoes");
    public static final Block BEETROOTS = register("beetroots");
    public static final Block NETHER_WART = register("nether_wart");
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush");
    public static final Block COCOA = register("cocoa");
    public static final Block PITCHER_CROP = register("pitcher_crop");
    public static final Block TORCHFLOWER_CROP = register("torchflower_crop");
    public static final Block OAK_DOOR = register("oak_door");
    public static final Block SPRUCE_DOOR = register("spruce_door");
    public static final Block BIRCH_DOOR = register("birch_door");
    public static final Block JUNGLE_DOOR = register("jungle_door");
    public static final Block ACACIA_DOOR = register("acacia_door");
    public static final Block DARK_OAK_DOOR = register("dark_oak_door");
    public static final Block MANGROVE_DOOR = register("mangrove_door");
    public static final Block CHERRY_DOOR = register("cherry_door");
    public static final Block BAMBOO_DOOR = register("bamboo_door");
    public static final Block IRON_DOOR = register("iron_door");
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate");
    public static final Block SPRUCE_FENCE_GATE = register("spruce_fence_gate");
    public static final Block BIRCH_FENCE_GATE = register("birch_fence_gate");
    public static final Block JUNGLE_FENCE_GATE = register("jungle_fence_gate");
    public static final Block ACACIA_FENCE_GATE = register("acacia_fence_gate");
    public static final Block DARK_OAK_FENCE_GATE = register("dark_oak_fence_gate");
    public static final Block MANGROVE_FENCE_GATE = register("mangrove_fence_gate");
    public static final Block CHERRY_FENCE_GATE = register("cherry_fence_gate");
    public static final Block BAMBOO_FENCE_GATE = register("bamboo_fence_gate");
    public static final Block ANCIENT_DEBRIS = register("ancient_debris");
    public static final Block COAL_ORE = register("coal_ore");
    public static final Block IRON_ORE = register("iron_ore");
    public static final Block COPPER_ORE = register("copper_ore");
    public static final Block GOLD_ORE = register("gold_ore");
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore");
    public static final Block DIAMOND_ORE = register("diamond_ore");
    public static final Block REDSTONE_ORE = register("redstone_ore");
    public static final Block LAPIS_ORE = register("lapis_ore");
    public static final Block EMERALD_ORE = register("emerald_ore");
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore");
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore");
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore");
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore");
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore");
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore");
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore");

    /**
     * Each block here is a bare Block with no properties or states, whereas Minecraft builds every
     * block from BlockBehaviour.Properties, and its crops and doors carry state such as age or
     * open.
     */
    private static Block register(String name) {
        return BuiltInRegistries.BLOCK.register(name, new Block());
    }
}

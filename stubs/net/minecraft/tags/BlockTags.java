// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    public static final TagKey<Block> IRON_ORES = new TagKey<>(Set.of(Blocks.IRON_ORE, Blocks.DEEPSLATE_IRON_ORE));
    public static final TagKey<Block> COPPER_ORES = new TagKey<>(Set.of(Blocks.COPPER_ORE, Blocks.DEEPSLATE_COPPER_ORE));
    public static final TagKey<Block> GOLD_ORES = new TagKey<>(Set.of(Blocks.GOLD_ORE, Blocks.DEEPSLATE_GOLD_ORE, Blocks.NETHER_GOLD_ORE));
}

// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.level.block.state;

import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(TagKey<Block> tag, Predicate<BlockState> predicate) {
        return tag.values().contains(block) && predicate.test(this);
    }
}

// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(TagKey<Block> tag) {
        // Tests the tag's own value list, unlike Minecraft, which uses the block's registry tag
        // bindings.
        return tag.values().contains(block);
    }
}

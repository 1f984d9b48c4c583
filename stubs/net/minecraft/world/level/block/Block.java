// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /**
     * One shared state per block, unlike Minecraft, where block properties give many states.
     */
    private final BlockState defaultBlockState = new BlockState(this);

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }
}

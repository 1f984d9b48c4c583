// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
// In the game the Fabric loader weaves player.stats.mixin.StatMapAccessor into this class; no Mixin runtime runs
// here, so the stand-in implements that interface itself.
package net.minecraft.stats;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import player.stats.mixin.StatMapAccessor;

public class StatsCounter implements StatMapAccessor {
    protected final Object2IntMap<Stat<?>> stats = new Object2IntOpenHashMap<>();

    @Override
    public Object2IntMap<Stat<?>> getStatMap() {
        return stats;
    }
}

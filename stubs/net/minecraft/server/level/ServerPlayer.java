// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.server.level;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {
    public int tickCount;
    private final String name;
    private final UUID uuid;
    private final ServerStatsCounter stats;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ServerLevel level;

    public ServerPlayer(String name, UUID uuid, ServerStatsCounter stats, ServerLevel level) {
        this.name = name;
        this.uuid = uuid;
        this.stats = stats;
        this.level = level;
    }

    public void tick() {
        tickCount++;
        // Minecraft's player tick also counts play time; here only time since death.
        awardStat(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH), 1);
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getScoreboardName() {
        return name;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void awardStat(Stat<?> stat, int amount) {
        // Minecraft caps the total at Integer.MAX_VALUE; this sum wraps past it.
        stats.getStatMap().mergeInt(stat, amount, Integer::sum);
    }

    public void resetStat(Stat<?> stat) {
        stats.getStatMap().put(stat, 0);
    }

    public ServerLevel level() {
        return level;
    }

    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }
}

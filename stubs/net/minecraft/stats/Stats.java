// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Stats {
    public static final StatType<Block> BLOCK_MINED = makeRegistryStatType("mined", BuiltInRegistries.BLOCK);
    public static final StatType<Item> ITEM_CRAFTED = makeRegistryStatType("crafted", BuiltInRegistries.ITEM);
    public static final StatType<Item> ITEM_USED = makeRegistryStatType("used", BuiltInRegistries.ITEM);
    public static final StatType<Item> ITEM_DROPPED = makeRegistryStatType("dropped", BuiltInRegistries.ITEM);
    public static final StatType<Item> ITEM_PICKED_UP = makeRegistryStatType("picked_up", BuiltInRegistries.ITEM);
    public static final StatType<EntityType<?>> ENTITY_KILLED = makeRegistryStatType("killed", BuiltInRegistries.ENTITY_TYPE);
    public static final StatType<EntityType<?>> ENTITY_KILLED_BY = makeRegistryStatType("killed_by", BuiltInRegistries.ENTITY_TYPE);
    public static final StatType<Identifier> CUSTOM = makeRegistryStatType("custom", BuiltInRegistries.CUSTOM_STAT);

    public static final Identifier WALK_ONE_CM = makeCustomStat("walk_one_cm");
    public static final Identifier FLY_ONE_CM = makeCustomStat("fly_one_cm");
    public static final Identifier SWIM_ONE_CM = makeCustomStat("swim_one_cm");
    public static final Identifier DEATHS = makeCustomStat("deaths");
    public static final Identifier DAMAGE_DEALT = makeCustomStat("damage_dealt");
    public static final Identifier DAMAGE_TAKEN = makeCustomStat("damage_taken");
    public static final Identifier JUMP = makeCustomStat("jump");
    public static final Identifier SLEEP_IN_BED = makeCustomStat("sleep_in_bed");
    public static final Identifier TRADED_WITH_VILLAGER = makeCustomStat("traded_with_villager");
    public static final Identifier ENCHANT_ITEM = makeCustomStat("enchant_item");
    public static final Identifier PLAY_RECORD = makeCustomStat("play_record");
    public static final Identifier FISH_CAUGHT = makeCustomStat("fish_caught");
    public static final Identifier TARGET_HIT = makeCustomStat("target_hit");
    public static final Identifier INTERACT_WITH_BREWINGSTAND = makeCustomStat("interact_with_brewingstand");
    public static final Identifier TIME_SINCE_DEATH = makeCustomStat("time_since_death");

    /**
     * Minecraft's StatType also carries a translated display name; this one holds only its
     * registry.
     */
    private static <T> StatType<T> makeRegistryStatType(String name, Registry<T> registry) {
        return BuiltInRegistries.STAT_TYPE.register(name, new StatType<>(registry));
    }

    /**
     * Minecraft also creates the custom stat here with a formatter for distance, time or plain
     * counts; this stub only registers the identifier.
     */
    private static Identifier makeCustomStat(String name) {
        return BuiltInRegistries.CUSTOM_STAT.register(name, Identifier.withDefaultNamespace(name));
    }
}

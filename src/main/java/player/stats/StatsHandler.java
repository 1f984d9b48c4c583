/*
 * Keeps long-running per-player statistics by comparing the vanilla stat counters with the values
 * seen at the previous poll and adding each positive increase into categorized totals in
 * PlayerData. It also tracks time per dimension, armor wear and death causes directly. Fabric
 * events drive the flow: joining loads the JSON file and polls, and the end-of-tick handler runs a
 * per-second player tick plus polls and saves at configured intervals. Disconnecting and server
 * shutdown save the data and drop per-player state. The three UUID-keyed maps are shared by all
 * handlers, and lastKnownStats is the baseline that makes each vanilla increase count once. A
 * daily snapshot of every stat type is kept for 30 days.
 */
package player.stats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import player.stats.mixin.StatMapAccessor;

/**
 * Single shared instance, created lazily by the first getInstance call; init must run once so the
 * event handlers are registered.
 */
public class StatsHandler {

    /**
     * Pretty-printed Gson, used both to read and to write the per-player JSON files.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static StatsHandler INSTANCE;

    /**
     * Items whose ITEM_USED increases are added to bucketsEmptiedFilled, keyed by item id.
     */
    private static final Set<Item> BUCKET_ITEMS = Set.of(
        Items.WATER_BUCKET, Items.LAVA_BUCKET, Items.MILK_BUCKET, Items.BUCKET,
        Items.TROPICAL_FISH_BUCKET, Items.SALMON_BUCKET, Items.COD_BUCKET, Items.PUFFERFISH_BUCKET,
        Items.AXOLOTL_BUCKET, Items.TADPOLE_BUCKET
    );

    /**
     * These four sets stay empty until populateRegistries runs at server start, so lookups before
     * then match nothing; only FOOD_ITEMS is cleared first, and re-adding entries to the other
     * sets on a later start leaves them unchanged.
     */
    private static final Set<Block> CROP_BLOCKS = new HashSet<>();
    private static final Set<Item> FOOD_ITEMS = new HashSet<>();
    private static final Set<Block> DOOR_BLOCKS = new HashSet<>();
    private static final Set<Item> PROJECTILE_ITEMS = new HashSet<>();

    /**
     * Accumulated stats per player; entries survive disconnects and are cleared only on server
     * stop, and getPlayerData exposes this live map.
     */
    private final Map<UUID, PlayerData> playerData = new ConcurrentHashMap<>();
    /**
     * Vanilla stat values as of the last poll for each online player; each delta is measured
     * against these, and a stat missing here counts as 0.
     */
    private final Map<UUID, Map<Stat<?>, Integer>> lastKnownStats = new ConcurrentHashMap<>();
    /**
     * Armor damage values from the previous armor check, used to measure wear between checks.
     */
    private final Map<UUID, PlayerArmorSnapshot> lastArmorState = new ConcurrentHashMap<>();
    /**
     * Set on every join and every server tick; it stays null until the first of these, so
     * getServer can return null before then.
     */
    private MinecraftServer server;

    public static StatsHandler getInstance() {
        if (INSTANCE == null) INSTANCE = new StatsHandler();
        return INSTANCE;
    }

    public void init() {
        registerEvents();
    }

    /**
     * Builds the food and projectile item sets from the item registry and fills the fixed crop and
     * door/gate block sets.
     */
    private void populateRegistries() {
        FOOD_ITEMS.clear();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.components().has(DataComponents.FOOD)) {
                FOOD_ITEMS.add(item);
            }
            if (item == Items.BOW || item == Items.CROSSBOW || item == Items.TRIDENT) {
                PROJECTILE_ITEMS.add(item);
            }
        }

        CROP_BLOCKS.addAll(Set.of(
            Blocks.WHEAT, Blocks.CARROTS, Blocks.POTATOES, Blocks.BEETROOTS,
            Blocks.NETHER_WART, Blocks.SWEET_BERRY_BUSH, Blocks.COCOA,
            Blocks.PITCHER_CROP, Blocks.TORCHFLOWER_CROP
        ));

        DOOR_BLOCKS.addAll(Set.of(
            Blocks.OAK_DOOR, Blocks.SPRUCE_DOOR, Blocks.BIRCH_DOOR, Blocks.JUNGLE_DOOR,
            Blocks.ACACIA_DOOR, Blocks.DARK_OAK_DOOR, Blocks.MANGROVE_DOOR,
            Blocks.CHERRY_DOOR, Blocks.BAMBOO_DOOR, Blocks.IRON_DOOR,
            Blocks.OAK_FENCE_GATE, Blocks.SPRUCE_FENCE_GATE, Blocks.BIRCH_FENCE_GATE,
            Blocks.JUNGLE_FENCE_GATE, Blocks.ACACIA_FENCE_GATE, Blocks.DARK_OAK_FENCE_GATE,
            Blocks.MANGROVE_FENCE_GATE, Blocks.CHERRY_FENCE_GATE, Blocks.BAMBOO_FENCE_GATE
        ));
    }

    /**
     * Hooks every lifecycle, connection, death, respawn and tick event that drives the tracking.
     */
    private void registerEvents() {
        // Runs before any player can join, so the category sets are filled before the first poll.
        ServerLifecycleEvents.SERVER_STARTING.register(srv -> populateRegistries());

        // Loading comes first so the baseline is seeded from the player's current stats before
        // pollStatDeltas compares against it.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            this.server = srv;
            loadPlayerData(handler.getPlayer());
            pollStatDeltas(handler.getPlayer());
        });

        // savePlayerData polls once more before writing, so increases since the last poll are
        // kept; the playerData entry stays in memory while the baselines are dropped.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, srv) -> {
            savePlayerData(handler.getPlayer());
            UUID uuid = handler.getPlayer().getUUID();
            lastKnownStats.remove(uuid);
            lastArmorState.remove(uuid);
        });

        // Returning true never cancels the death; the hook only records the cause.
        ServerPlayerEvents.ALLOW_DEATH.register((player, damageSource, damageAmount) -> {
            trackDeath(player, damageSource);
            return true;
        });

        // On respawn, moves the tracked data and the stat baseline from the old player object to
        // the new one, so increases are not counted twice. The armor baseline is dropped, so the
        // next armor check only records a fresh snapshot.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            UUID oldUuid = oldPlayer.getUUID();
            UUID newUuid = newPlayer.getUUID();
            PlayerData data = playerData.remove(oldUuid);
            if (data != null) playerData.put(newUuid, data);
            Map<Stat<?>, Integer> known = lastKnownStats.remove(oldUuid);
            if (known != null) lastKnownStats.put(newUuid, known);
            lastArmorState.remove(oldUuid);
        });

        // Refreshes the server reference before the enabled check, so getServer stays current even
        // while tracking is disabled.
        ServerTickEvents.END_SERVER_TICK.register(srv -> {
            this.server = srv;
            // When disabled, nothing is tracked, polled or saved periodically here, but joins,
            // disconnects and server stop still load, poll and save.
            if (!StatsConfig.get().enabled) return;

            int tick = srv.getTickCount();

            // Every 20 ticks, which is one second at the normal tick rate; trackPlayerTick adds 20
            // to its counters to match this period.
            if (tick % 20 == 0) {
                for (ServerPlayer player : srv.getPlayerList().getPlayers()) {
                    trackPlayerTick(player);
                }
            }

            // Both interval values must be positive, because a zero would make the modulo throw;
            // the tick > 0 check skips the very first tick.
            if (tick % StatsConfig.get().pollIntervalTicks == 0 && tick > 0) {
                for (ServerPlayer player : srv.getPlayerList().getPlayers()) {
                    pollStatDeltas(player);
                }
            }

            if (tick % StatsConfig.get().saveIntervalTicks == 0 && tick > 0) {
                for (ServerPlayer player : srv.getPlayerList().getPlayers()) {
                    savePlayerData(player);
                }
            }
        });

        // Final save for everyone still online, then all in-memory state is cleared.
        ServerLifecycleEvents.SERVER_STOPPING.register(srv -> {
            for (ServerPlayer player : srv.getPlayerList().getPlayers()) {
                savePlayerData(player);
            }
            playerData.clear();
            lastKnownStats.clear();
            lastArmorState.clear();
        });
    }

    /**
     * Adds one period's worth of ticks (20) to time played and to the current dimension; players
     * with no loaded data are skipped.
     */
    private void trackPlayerTick(ServerPlayer player) {
        UUID uuid = player.getUUID();
        PlayerData data = playerData.get(uuid);
        if (data == null) return;

        if (StatsConfig.get().trackDimensionTime) {
            String dim = player.level().dimension().identifier().toString();
            data.dimensionTime.merge(dim, 20L, Long::sum);
        }

        // Tick counts here are multiples of 20, so the % 100 check passes on every fifth call,
        // which means one armor check every 100 ticks.
        if (StatsConfig.get().trackArmorDurability && server.getTickCount() % 100 == 0) {
            trackArmorDurability(player, data);
        }

        data.timePlayed += 20;
    }

    /**
     * Turns the change in each vanilla counter since the last poll into additions to the
     * categorized totals, and keeps the rolling daily snapshots.
     */
    private void pollStatDeltas(ServerPlayer player) {
        UUID uuid = player.getUUID();
        // Creates empty data for a player that has none, so a poll is never dropped.
        PlayerData data = playerData.computeIfAbsent(uuid, k -> {
            PlayerData pd = new PlayerData();
            pd.playerName = player.getScoreboardName();
            return pd;
        });

        long now = System.currentTimeMillis();
        // Removes snapshots keyed more than 30 days before now; the keys are epoch milliseconds.
        data.snapshots.headMap(now - Duration.ofDays(30).toMillis()).clear();
        // Takes at most one snapshot per calendar day in the system time zone: one is added when
        // there are none, or when the newest one falls on an earlier date. It is taken before this
        // poll's deltas are added, so it holds the totals as of the previous poll.
        if (data.snapshots.isEmpty() || LocalDate.ofInstant(Instant.ofEpochMilli(data.snapshots.lastKey()), ZoneId.systemDefault()).isBefore(LocalDate.now())) {
            // Records every stat type listed by StatsCommand except the "all" pseudo-type.
            data.snapshots.put(now, StatsCommand.STAT_TYPES.stream().filter(type -> !type.equals("all"))
                    .collect(Collectors.toMap(type -> type, type -> StatsCommand.getStatLong(data, type))));
        }

        Object2IntMap<Stat<?>> statMap;
        try {
            // Reads the raw stat map through the mixin accessor; if the cast fails, the poll ends
            // after logging, and the baseline is left as it was.
            statMap = ((StatMapAccessor) player.getStats()).getStatMap();
        } catch (ClassCastException e) {
            ViperPlayerStats.LOGGER.error("Cannot access stat map for {}", player.getScoreboardName(), e);
            return;
        }

        Map<Stat<?>, Integer> lastKnown = lastKnownStats.computeIfAbsent(uuid, k -> new HashMap<>());

        for (Object2IntMap.Entry<Stat<?>> entry : statMap.object2IntEntrySet()) {
            Stat<?> stat = entry.getKey();
            int current = entry.getIntValue();
            int last = lastKnown.getOrDefault(stat, 0);
            int delta = current - last;

            // Only increases are counted. A counter that drops is skipped here, but the baseline
            // below still takes its lower value; for example, time-since-death going from 5000 to
            // 40 after a death gives delta -4960, which is skipped, and the baseline becomes 40.
            if (delta <= 0) continue;

            // Each stat type carries a differently typed value (block, item, entity type or
            // identifier), so the cast in each branch depends on the matched type.
            StatType<?> type = stat.getType();
            Object value = stat.getValue();

            if (type == Stats.BLOCK_MINED && StatsConfig.get().trackBlocksBroken) {
                trackBlocksBroken(data, (Block) value, delta);
            } else if (type == Stats.ITEM_CRAFTED && StatsConfig.get().trackItemsCrafted) {
                trackItemsCrafted(data, (Item) value, delta);
            } else if (type == Stats.ITEM_DROPPED && StatsConfig.get().trackItemsDropped) {
                trackItemsDropped(data, (Item) value, delta);
            } else if (type == Stats.ITEM_PICKED_UP && StatsConfig.get().trackItemsPickedUp) {
                trackItemsPickedUp(data, (Item) value, delta);
            } else if (type == Stats.ITEM_USED) {
                trackItemUsed(data, (Item) value, delta);
            } else if (type == Stats.ENTITY_KILLED && StatsConfig.get().trackMobKills) {
                trackMobKills(data, (EntityType<?>) value, delta);
            } else if (type == Stats.ENTITY_KILLED_BY && StatsConfig.get().trackMobDeaths) {
                trackMobDeaths(data, (EntityType<?>) value, delta);
            } else if (type == Stats.CUSTOM) {
                trackCustomStat(data, (Identifier) value, delta, last);
            }
        }

        // The baseline is updated in a second pass over every stat, including skipped ones, so the
        // next poll measures only what changed after this one.
        for (Object2IntMap.Entry<Stat<?>> entry : statMap.object2IntEntrySet()) {
            lastKnown.put(entry.getKey(), entry.getIntValue());
        }
        // Copied as the current vanilla value rather than accumulated, since this stat falls back
        // to zero at each death.
        data.timeSinceDeath = statMap.getInt(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH));
    }

    /**
     * Adds mined counts per block id, and also adds them to the ore, crop or door/gate counters
     * when the block falls in that category and its setting is on.
     */
    private void trackBlocksBroken(PlayerData data, Block block, int delta) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        // Falls back to the block's toString when the registry has no key, so a count is never
        // lost.
        String key = id != null ? id.toString() : block.toString();
        data.blocksBroken.merge(key, (long) delta, Long::sum);

        // An ore is counted both in blocksBroken and in oresMined under the same key.
        if (StatsConfig.get().trackOresMined && isOre(block)) {
            data.oresMined.merge(key, (long) delta, Long::sum);
        }
        if (StatsConfig.get().trackCrops && CROP_BLOCKS.contains(block)) {
            data.cropsHarvested += delta;
        }
        if (StatsConfig.get().trackDoorsGates && DOOR_BLOCKS.contains(block)) {
            data.doorsGatesOpened += delta;
        }
    }

    /**
     * Adds crafted counts per item id; crafting a writable or written book also raises
     * booksWritten.
     */
    private void trackItemsCrafted(PlayerData data, Item item, int delta) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String key = id != null ? id.toString() : item.toString();
        data.itemsCrafted.merge(key, (long) delta, Long::sum);

        if (StatsConfig.get().trackBooks && (item == Items.WRITABLE_BOOK || item == Items.WRITTEN_BOOK)) {
            data.booksWritten += delta;
        }
    }

    private void trackItemsDropped(PlayerData data, Item item, int delta) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String key = id != null ? id.toString() : item.toString();
        data.itemsDropped.merge(key, (long) delta, Long::sum);
    }

    private void trackItemsPickedUp(PlayerData data, Item item, int delta) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String key = id != null ? id.toString() : item.toString();
        data.itemsPickedUp.merge(key, (long) delta, Long::sum);
    }

    /**
     * One use can fall into several categories, and each enabled category gets the full delta.
     */
    private void trackItemUsed(PlayerData data, Item item, int delta) {
        if (StatsConfig.get().trackFoodEaten && FOOD_ITEMS.contains(item)) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            // Unlike the other handlers, this uses the registry id with no toString fallback.
            data.foodEaten.merge(id.toString(), (long) delta, Long::sum);
        }
        if (StatsConfig.get().trackBuckets && BUCKET_ITEMS.contains(item)) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            data.bucketsEmptiedFilled.merge(id.toString(), (long) delta, Long::sum);
        }
        if (StatsConfig.get().trackProjectiles && PROJECTILE_ITEMS.contains(item)) {
            data.projectilesFired += delta;
        }
        if (StatsConfig.get().trackExplosions && item == Items.TNT) {
            data.explosionsCaused += delta;
        }
        if (StatsConfig.get().trackTeleports && (item == Items.ENDER_PEARL || item == Items.CHORUS_FRUIT)) {
            data.teleportsUsed += delta;
        }
    }

    /**
     * Kills are keyed by the entity type's registry id.
     */
    private void trackMobKills(PlayerData data, EntityType<?> entityType, int delta) {
        Identifier id = EntityType.getKey(entityType);
        data.mobKills.merge(id.toString(), (long) delta, Long::sum);
    }

    /**
     * Deaths caused by each entity type, keyed the same way as kills.
     */
    private void trackMobDeaths(PlayerData data, EntityType<?> entityType, int delta) {
        Identifier id = EntityType.getKey(entityType);
        data.mobDeaths.merge(id.toString(), (long) delta, Long::sum);
    }

    /**
     * Routes one CUSTOM stat increase to its counter; last is passed so that distances can be
     * converted to whole metres.
     */
    private void trackCustomStat(PlayerData data, Identifier id, int delta, int last) {
        if (id.equals(Stats.WALK_ONE_CM) && StatsConfig.get().trackDistance) {
            // Counts whole metres crossed, not delta/100, so centimetres left over from one poll
            // are not lost. For example, with last=250 and delta=180: 430/100 - 250/100 = 4 - 2 =
            // 2 metres.
            data.distanceWalked += (last + delta) / 100 - last / 100;
        } else if (id.equals(Stats.FLY_ONE_CM) && StatsConfig.get().trackDistance) {
            data.distanceFlown += (last + delta) / 100 - last / 100;
        } else if (id.equals(Stats.SWIM_ONE_CM) && StatsConfig.get().trackDistance) {
            data.distanceSwum += (last + delta) / 100 - last / 100;
        } else if (id.equals(Stats.DEATHS)) {
            // Deaths come from the vanilla counter here, while trackDeath separately records the
            // cause of each death.
            data.deaths += delta;
        } else if (id.equals(Stats.DAMAGE_DEALT) && StatsConfig.get().trackDamage) {
            data.damageDealt += delta;
        } else if (id.equals(Stats.DAMAGE_TAKEN) && StatsConfig.get().trackDamage) {
            data.damageTaken += delta;
        } else if (id.equals(Stats.JUMP)) {
            data.jumps += delta;
        } else if (id.equals(Stats.SLEEP_IN_BED) && StatsConfig.get().trackBedsSlept) {
            data.bedsSlept += delta;
        } else if (id.equals(Stats.TRADED_WITH_VILLAGER) && StatsConfig.get().trackTrades) {
            data.tradesMade += delta;
        } else if (id.equals(Stats.ENCHANT_ITEM) && StatsConfig.get().trackEnchanting) {
            data.itemsEnchanted += delta;
        } else if (id.equals(Stats.PLAY_RECORD) && StatsConfig.get().trackJukebox) {
            data.jukeboxPlays += delta;
        } else if (id.equals(Stats.FISH_CAUGHT) && StatsConfig.get().trackFishing) {
            data.fishingSuccess.caught += delta;
        } else if (id.equals(Stats.TARGET_HIT) && StatsConfig.get().trackProjectiles) {
            data.projectilesHit += delta;
        } else if (id.equals(Stats.INTERACT_WITH_BREWINGSTAND) && StatsConfig.get().trackBrewing) {
            data.potionsBrewed += delta;
        }
    }

    /**
     * Matches iron, copper and gold through block tags on the default state, and the remaining ore
     * blocks by identity.
     */
    private boolean isOre(Block block) {
        BlockState state = block.defaultBlockState();
        return state.is(BlockTags.IRON_ORES)
            || state.is(BlockTags.COPPER_ORES)
            || state.is(BlockTags.GOLD_ORES)
            || block == Blocks.ANCIENT_DEBRIS
            || block == Blocks.COAL_ORE
            || block == Blocks.DIAMOND_ORE
            || block == Blocks.REDSTONE_ORE
            || block == Blocks.LAPIS_ORE
            || block == Blocks.EMERALD_ORE
            || block == Blocks.DEEPSLATE_COAL_ORE
            || block == Blocks.DEEPSLATE_IRON_ORE
            || block == Blocks.DEEPSLATE_COPPER_ORE
            || block == Blocks.DEEPSLATE_GOLD_ORE
            || block == Blocks.DEEPSLATE_DIAMOND_ORE
            || block == Blocks.DEEPSLATE_REDSTONE_ORE
            || block == Blocks.DEEPSLATE_LAPIS_ORE
            || block == Blocks.DEEPSLATE_EMERALD_ORE;
    }

    /**
     * Adds one to the count for the damage source's message id; players without loaded data are
     * skipped.
     */
    private void trackDeath(ServerPlayer player, DamageSource damageSource) {
        UUID uuid = player.getUUID();
        PlayerData data = playerData.get(uuid);
        if (data == null) return;

        String cause = damageSource.getMsgId();
        data.deathCauses.merge(cause, 1L, Long::sum);
    }

    /**
     * Adds each slot's increase in damage value since the last check. For example, a chestplate
     * going from damage 10 to 25 adds 15. Repairs or swaps that lower the value add nothing, and
     * the first check for a player only stores the snapshot.
     */
    private void trackArmorDurability(ServerPlayer player, PlayerData data) {
        UUID uuid = player.getUUID();
        PlayerArmorSnapshot prev = lastArmorState.get(uuid);
        PlayerArmorSnapshot curr = new PlayerArmorSnapshot(player);

        if (prev != null) {
            curr.slots.forEach((slot, dur) -> {
                // A slot missing from the previous snapshot counts as damage 0.
                int prevDur = prev.slots.getOrDefault(slot, 0);
                int diff = dur - prevDur;
                if (diff > 0) {
                    data.armorDurabilityLost.merge(slot, (long) diff, Long::sum);
                }
            });
        }

        lastArmorState.put(uuid, curr);
    }

    /**
     * Relative path, resolved against the server's working directory.
     */
    private Path getDataPath(UUID uuid) {
        return Path.of("stats", "player_data", uuid.toString() + ".json");
    }

    /**
     * Reads the player's JSON file if there is one; on a read or parse error, the error is logged
     * and fresh data is used instead.
     */
    public void loadPlayerData(ServerPlayer player) {
        UUID uuid = player.getUUID();
        Path path = getDataPath(uuid);

        if (Files.exists(path)) {
            try {
                PlayerData data = GSON.fromJson(Files.readString(path), PlayerData.class);
                // Gson returns null for empty input, so an empty file is treated as if no file
                // existed.
                if (data != null) {
                    data.playerName = player.getScoreboardName();
                    playerData.put(uuid, data);
                }
            } catch (IOException | JsonParseException e) {
                ViperPlayerStats.LOGGER.error("Failed to load stats for {}", uuid, e);
            }
        }

        // The baseline is seeded only when data exists at this point, either loaded from disk or
        // left in memory from an earlier session. A player with no prior data gets no baseline, so
        // the first poll counts their full current vanilla totals. The map is copied so that later
        // changes to the live stats don't move the baseline.
        if (playerData.containsKey(uuid)) lastKnownStats.put(uuid, new HashMap<>(((StatMapAccessor) player.getStats()).getStatMap()));
        playerData.computeIfAbsent(uuid, k -> {
            PlayerData pd = new PlayerData();
            pd.playerName = player.getScoreboardName();
            return pd;
        });
    }

    /**
     * Polls first so pending increases are written, then replaces the whole file, creating the
     * directories if needed; players with no tracked data are skipped.
     */
    public void savePlayerData(ServerPlayer player) {
        UUID uuid = player.getUUID();
        PlayerData data = playerData.get(uuid);
        if (data == null) return;

        pollStatDeltas(player);
        data.playerName = player.getScoreboardName();
        Path path = getDataPath(uuid);

        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(data));
        } catch (IOException e) {
            ViperPlayerStats.LOGGER.error("Failed to save stats for {}", uuid, e);
        }
    }

    /**
     * Returns null when nothing is tracked for this player.
     */
    public PlayerData getData(ServerPlayer player) {
        return playerData.get(player.getUUID());
    }

    public PlayerData getData(UUID uuid) {
        return playerData.get(uuid);
    }

    /**
     * Zeroes one tracked category; an unknown name does nothing. The stat baselines are left
     * unchanged, so counting resumes from the player's current vanilla values.
     */
    public void resetStat(UUID uuid, String statType) {
        PlayerData data = playerData.get(uuid);
        if (data == null) return;

        switch (statType) {
            case "blocks_broken": data.blocksBroken.clear(); break;
            case "ores_mined": data.oresMined.clear(); break;
            case "items_crafted": data.itemsCrafted.clear(); break;
            case "items_dropped": data.itemsDropped.clear(); break;
            case "items_picked_up": data.itemsPickedUp.clear(); break;
            case "mob_kills": data.mobKills.clear(); break;
            case "mob_deaths": data.mobDeaths.clear(); break;
            case "food_eaten": data.foodEaten.clear(); break;
            case "armor_durability_lost": data.armorDurabilityLost.clear(); break;
            case "buckets_emptied_filled": data.bucketsEmptiedFilled.clear(); break;
            // Resetting deaths also clears the per-cause death counts.
            case "deaths": data.deaths = 0; data.deathCauses.clear(); break;
            case "damage_dealt": data.damageDealt = 0; break;
            case "damage_taken": data.damageTaken = 0; break;
            case "distance_walked": data.distanceWalked = 0; break;
            case "distance_flown": data.distanceFlown = 0; break;
            case "distance_swum": data.distanceSwum = 0; break;
            case "beds_slept": data.bedsSlept = 0; break;
            case "trades_made": data.tradesMade = 0; break;
            case "items_enchanted": data.itemsEnchanted = 0; break;
            case "books_written": data.booksWritten = 0; break;
            case "potions_brewed": data.potionsBrewed = 0; break;
            case "teleports_used": data.teleportsUsed = 0; break;
            case "jukebox_plays": data.jukeboxPlays = 0; break;
            case "crops_harvested": data.cropsHarvested = 0; break;
            case "doors_gates_opened": data.doorsGatesOpened = 0; break;
            case "explosions_caused": data.explosionsCaused = 0; break;
            case "projectiles_fired": data.projectilesFired = 0; break;
            case "projectiles_hit": data.projectilesHit = 0; break;
            // Fishing resets both the caught and junk counters.
            case "fishing": data.fishingSuccess.caught = 0; data.fishingSuccess.junk = 0; break;
            case "dimension_time": data.dimensionTime.clear(); break;
            case "jumps": data.jumps = 0; break;
            case "time_played": data.timePlayed = 0; break;
            case "time_since_death": data.timeSinceDeath = 0; break;
            case "all": resetAll(data); break;
        }
    }

    /**
     * Clears every counter and map that resetStat handles one by one; playerName and the daily
     * snapshots are left in place.
     */
    private void resetAll(PlayerData data) {
        data.blocksBroken.clear();
        data.oresMined.clear();
        data.itemsCrafted.clear();
        data.itemsDropped.clear();
        data.itemsPickedUp.clear();
        data.mobKills.clear();
        data.mobDeaths.clear();
        data.foodEaten.clear();
        data.armorDurabilityLost.clear();
        data.bucketsEmptiedFilled.clear();
        data.deathCauses.clear();
        data.dimensionTime.clear();
        data.deaths = 0;
        data.damageDealt = 0;
        data.damageTaken = 0;
        data.distanceWalked = 0;
        data.distanceFlown = 0;
        data.distanceSwum = 0;
        data.bedsSlept = 0;
        data.tradesMade = 0;
        data.itemsEnchanted = 0;
        data.booksWritten = 0;
        data.potionsBrewed = 0;
        data.teleportsUsed = 0;
        data.jukeboxPlays = 0;
        data.cropsHarvested = 0;
        data.doorsGatesOpened = 0;
        data.explosionsCaused = 0;
        data.projectilesFired = 0;
        data.projectilesHit = 0;
        data.fishingSuccess.caught = 0;
        data.fishingSuccess.junk = 0;
        data.timePlayed = 0;
        data.timeSinceDeath = 0;
        data.jumps = 0;
    }

    /**
     * Returns the live map, so callers see later updates and their changes affect tracking.
     */
    public Map<UUID, PlayerData> getPlayerData() {
        return playerData;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Damage value of each armor slot at one moment, keyed head, chest, legs and feet.
     */
    private record PlayerArmorSnapshot(Map<String, Integer> slots) {
        PlayerArmorSnapshot(ServerPlayer player) {
            this(new HashMap<>());
            slots.put("head", getDamage(player.getItemBySlot(EquipmentSlot.HEAD)));
            slots.put("chest", getDamage(player.getItemBySlot(EquipmentSlot.CHEST)));
            slots.put("legs", getDamage(player.getItemBySlot(EquipmentSlot.LEGS)));
            slots.put("feet", getDamage(player.getItemBySlot(EquipmentSlot.FEET)));
        }

        /**
         * An empty slot counts as 0 damage, so equipping a worn piece into an empty slot records
         * its whole damage value as wear at the next check.
         */
        private static int getDamage(ItemStack stack) {
            return stack.isEmpty() ? 0 : stack.getDamageValue();
        }
    }
}

/*
 * Implements the operator-only /stats command on Brigadier. It builds the command tree, looks up a
 * player's PlayerData through StatsHandler, and turns the values into colored chat lines. Queries
 * go through executeQuery or executeAll to formatStatValue, which either formats whole totals or
 * subtracts a snapshot for a time window. executeTop ranks every stored player with getStatLong.
 * Stat-type arguments are free words, so a name outside STAT_TYPES is accepted and simply
 * evaluates to 0.
 */
package player.stats;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;

public class StatsCommand {

    /**
     * Stat names offered as suggestions, printed by /stats list and walked by executeAll. "all"
     * selects every stat rather than naming one, and executeAll skips it. Set.of has an
     * unspecified iteration order, so the list order is not fixed.
     */
    static final Set<String> STAT_TYPES = Set.of(
            "all", "blocks_broken", "ores_mined", "items_crafted",
            "items_dropped", "items_picked_up", "mob_kills", "mob_deaths",
            "food_eaten", "deaths", "damage_dealt", "damage_taken",
            "distance_walked", "distance_flown", "distance_swum",
            "beds_slept", "trades_made", "items_enchanted",
            "books_written", "potions_brewed", "armor_durability_lost",
            "teleports_used", "buckets_emptied_filled", "jukebox_plays",
            "crops_harvested", "doors_gates_opened", "explosions_caused",
            "projectiles_fired", "projectiles_hit", "fishing",
            "dimension_time", "jumps", "time_played", "time_since_death"
    );

    /**
     * These are only suggestions; formatStatValue treats any other word, including "all", as a
     * request for the full total.
     */
    private static final Set<String> TIMEFRAMES = Set.of("24h", "7d", "30d", "all");

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The whole tree needs gamemaster permission level. Brigadier prefers a matching literal
        // over the player argument, so the words list, top and reset are read as subcommands. When
        // no timeframe is typed, the query paths pass "all", meaning whole-history totals.
        dispatcher.register(Commands.literal("stats")
                .requires(source -> source.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS)))
                // /stats list - list all trackable stat categories
                .then(Commands.literal("list")
                        .executes(StatsCommand::executeList))
                // /stats <player> <stat_type> [timeframe] - query stats
                .then(Commands.argument("player", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Case-insensitive prefix match against online names only, which
                            // agrees with the query methods: they look the target up on the live
                            // player list.
                            for (String name : ctx.getSource().getOnlinePlayerNames()) {
                                if (name.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                                    builder.suggest(name);
                                }
                            }
                            return builder.buildFuture();
                        })
                        .executes(ctx -> executeAll(ctx, "all"))  // /stats <player> - show all stats
                        .then(Commands.argument("stat_type", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestMatching(STAT_TYPES.stream(), builder))
                                .executes(ctx -> executeQuery(ctx, "all"))
                                .then(Commands.argument("timeframe", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestMatching(TIMEFRAMES.stream(), builder))
                                        .executes(ctx -> executeQuery(ctx,
                                                StringArgumentType.getString(ctx, "timeframe"))))))
                // /stats top <stat_type> <limit>
                .then(Commands.literal("top")
                        .then(Commands.argument("stat_type", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestMatching(STAT_TYPES.stream(), builder))
                                .then(Commands.argument("limit", IntegerArgumentType.integer(1, 100))
                                        .executes(StatsCommand::executeTop))))
                // /stats reset <player> <stat_type>
                .then(Commands.literal("reset")
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    for (String name : ctx.getSource().getOnlinePlayerNames()) {
                                        if (name.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                                            builder.suggest(name);
                                        }
                                    }
                                    return builder.buildFuture();
                                })
                                .then(Commands.argument("stat_type", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestMatching(STAT_TYPES.stream(), builder))
                                        .executes(StatsCommand::executeReset)))));
    }

    /**
     * Lowercases the typed text and keeps candidates that start with it. All candidates here are
     * lowercase, so this acts as a case-insensitive prefix match.
     */
    private static CompletableFuture<Suggestions> suggestMatching(Stream<String> candidates,
                                                                   SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        candidates.filter(s -> s.startsWith(remaining)).forEach(builder::suggest);
        return builder.buildFuture();
    }

    private static int executeList(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        source.sendSuccess(() -> Component.literal("§6=== Tracked Stat Categories ==="), false);
        // Color codes between the items make each name yellow and each separator gray; "all" is
        // listed as well.
        source.sendSuccess(() -> Component.literal("§e" + String.join("§7, §e", STAT_TYPES)), false);
        return 1;
    }

    private static int executeAll(CommandContext<CommandSourceStack> ctx, String timeframe) {
        CommandSourceStack source = ctx.getSource();
        String playerName = StringArgumentType.getString(ctx, "player");

        // Only an online player can be queried here; a stored record of an offline player is not
        // reached.
        ServerPlayer target = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            source.sendFailure(Component.literal("§cPlayer not found: " + playerName));
            return 0;
        }

        PlayerData data = StatsHandler.getInstance().getData(target);
        if (data == null) {
            source.sendFailure(Component.literal("§cNo stats found for " + playerName));
            return 0;
        }

        source.sendSuccess(() -> Component.literal("§6=== " + playerName + " Stats ==="), false);
        // Prints one chat line per stat type, each computed with the same timeframe.
        for (String type : STAT_TYPES) {
            if (type.equals("all")) continue;
            String val = formatStatValue(data, type, timeframe);
            source.sendSuccess(() -> Component.literal(" §e" + type + "§7: §f" + val), false);
        }
        return 1;
    }

    private static int executeQuery(CommandContext<CommandSourceStack> ctx, String timeframe) {
        CommandSourceStack source = ctx.getSource();
        String playerName = StringArgumentType.getString(ctx, "player");
        String statType = StringArgumentType.getString(ctx, "stat_type");

        // A stat type of "all" shows every stat and carries the typed timeframe along.
        if (statType.equals("all")) {
            return executeAll(ctx, timeframe);
        }

        ServerPlayer target = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            source.sendFailure(Component.literal("§cPlayer not found: " + playerName));
            return 0;
        }

        PlayerData data = StatsHandler.getInstance().getData(target);
        if (data == null) {
            source.sendFailure(Component.literal("§cNo stats found for " + playerName));
            return 0;
        }

        String result = formatStatValue(data, statType, timeframe);
        source.sendSuccess(() -> Component.literal("§6" + playerName + " §7» §e" + statType + "§7: §f" + result), false);
        return 1;
    }

    private static int executeTop(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        String statType = StringArgumentType.getString(ctx, "stat_type");
        int limit = IntegerArgumentType.getInteger(ctx, "limit");

        StatsHandler handler = StatsHandler.getInstance();
        // Ranks every entry the handler holds, not only online players.
        Map<UUID, PlayerData> allData = handler.getPlayerData();

        record Entry(String name, long value) {}
        // A record with no name is shown by the first 8 characters of its UUID string. Rows with a
        // value of 0 or less are dropped, the rest are sorted in descending order and cut to the
        // limit, which the argument keeps between 1 and 100. Example: values 50, 0 and 120 with
        // limit 2 give 120, then 50.
        List<Entry> sorted = allData.entrySet().stream()
                .map(e -> new Entry(
                        e.getValue().playerName.isEmpty() ? e.getKey().toString().substring(0, 8)
                                : e.getValue().playerName,
                        getStatLong(e.getValue(), statType)))
                .filter(e -> e.value() > 0)
                .sorted((a, b) -> Long.compare(b.value(), a.value()))
                .limit(limit)
                .toList();

        if (sorted.isEmpty()) {
            source.sendFailure(Component.literal("§cNo data for stat: " + statType));
            return 0;
        }

        // The header shows the requested limit even when fewer rows exist.
        source.sendSuccess(() -> Component.literal("§6=== Top " + limit + " - " + statType + " ==="), false);
        for (int i = 0; i < sorted.size(); i++) {
            // Copied into an effectively final local so the supplier lambda can capture it.
            final int rank = i;
            source.sendSuccess(() -> Component.literal("§e#" + (rank + 1) + " §7" + sorted.get(rank).name() + " §f- §a" + sorted.get(rank).value()), false);
        }
        return 1;
    }

    private static int executeReset(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        String playerName = StringArgumentType.getString(ctx, "player");
        String statType = StringArgumentType.getString(ctx, "stat_type");

        ServerPlayer target = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            source.sendFailure(Component.literal("§cPlayer not found: " + playerName));
            return 0;
        }

        // The handler is keyed by UUID, so the name must first resolve to an online player.
        StatsHandler.getInstance().resetStat(target.getUUID(), statType);
        // Passes true, unlike the queries, so the reset message is also broadcast to other
        // operators.
        source.sendSuccess(() -> Component.literal("§aReset §e" + statType + " §afor §e" + playerName), true);
        return 1;
    }

    // over 24h, 7d or 30d: the number now less the one in the oldest snapshot inside that window
    private static String formatStatValue(PlayerData data, String statType, String timeframe) {
        int days = switch (timeframe) {
            case "24h" -> 1;
            case "7d" -> 7;
            case "30d" -> 30;
            default -> 0;
        };
        if (days == 0) return formatStatValue(data, statType);
        // ceilingEntry picks the earliest snapshot taken at or after now minus the window.
        // Example: for 7d with snapshots from 9, 6 and 1 days ago, the 6-day one is used, and a
        // current value of 500 against its 420 gives 80. With no snapshot inside the window
        // nothing is subtracted, and the whole total is shown.
        Map.Entry<Long, Map<String, Long>> oldest = data.snapshots.ceilingEntry(System.currentTimeMillis() - Duration.ofDays(days).toMillis());
        // The snapshot is read under the same stat-type key, and a missing key counts as 0. This
        // path yields one number, so breakdowns such as death causes or per-dimension times do not
        // appear for a window.
        long value = getStatLong(data, statType) - (oldest == null ? 0 : oldest.getValue().getOrDefault(statType, 0L));
        // Tick-based stats are shown as durations; every other stat stays a plain number.
        return Set.of("time_played", "time_since_death", "dimension_time").contains(statType) ? formatTicks(value) : String.valueOf(value);
    }

    /**
     * Formats whole-history values: some categories get a breakdown, and the rest fall back to a
     * map sum or a scalar field.
     */
    private static String formatStatValue(PlayerData data, String statType) {
        return switch (statType) {
            case "deaths" -> {
                if (!data.deathCauses.isEmpty()) {
                    String causes = String.join(", ", data.deathCauses.entrySet().stream()
                            .map(e -> e.getKey() + "=" + e.getValue()).toList());
                    yield data.deaths + " §7(" + causes + ")";
                }
                yield String.valueOf(data.deaths);
            }
            // With no per-dimension entries, total play time is shown instead.
            case "dimension_time" -> data.dimensionTime.isEmpty() ? formatTicks(data.timePlayed) :
                    String.join(", ", data.dimensionTime.entrySet().stream()
                            .map(e -> e.getKey() + "=" + formatTicks(e.getValue())).toList());
            case "fishing" -> "caught=" + data.fishingSuccess.caught + ", junk=" + data.fishingSuccess.junk;
            // An empty map prints "0" rather than an empty string.
            case "armor_durability_lost" -> data.armorDurabilityLost.isEmpty() ? "0" :
                    String.join(", ", data.armorDurabilityLost.entrySet().stream()
                            .map(e -> e.getKey() + "=" + e.getValue()).toList());
            case "time_played" -> formatTicks(data.timePlayed);
            case "time_since_death" -> formatTicks(data.timeSinceDeath);
            default -> {
                Map<String, Long> map = getStatMap(data, statType);
                // Map-backed categories print the sum over all their keys. An absent or empty map
                // falls through to the scalar field, which is 0 for unknown names.
                if (map != null && !map.isEmpty()) {
                    yield String.valueOf(map.values().stream().mapToLong(Long::longValue).sum());
                }
                yield String.valueOf(data.get(statType));
            }
        };
    }

    /**
     * Produces the single number used for ranking and for windowed differences. A nonzero scalar
     * wins; otherwise the matching map, if there is one, is summed. get returns 0 for map-backed
     * names, so those always reach the sum. "fishing" gives the caught count.
     */
    static long getStatLong(PlayerData data, String statType) {
        long val = data.get(statType);
        if (val != 0) return val;
        Map<String, Long> map = getStatMap(data, statType);
        if (map != null) return map.values().stream().mapToLong(Long::longValue).sum();
        return 0;
    }

    private static Map<String, Long> getStatMap(PlayerData data, String statType) {
        return switch (statType) {
            case "blocks_broken" -> data.blocksBroken;
            case "ores_mined" -> data.oresMined;
            case "items_crafted" -> data.itemsCrafted;
            case "items_dropped" -> data.itemsDropped;
            case "items_picked_up" -> data.itemsPickedUp;
            case "mob_kills" -> data.mobKills;
            case "mob_deaths" -> data.mobDeaths;
            case "food_eaten" -> data.foodEaten;
            case "armor_durability_lost" -> data.armorDurabilityLost;
            case "buckets_emptied_filled" -> data.bucketsEmptiedFilled;
            case "dimension_time" -> data.dimensionTime;
            default -> null;
        };
    }

    /**
     * Converts game ticks at 20 per second and truncates. Example: 90000 ticks is 4500 s, which is
     * 75 min, giving "1h 15m". 1300 ticks is 65 s, giving "1m 5s". Anything under 20 ticks gives
     * "0s".
     */
    private static String formatTicks(long ticks) {
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        if (hours > 0) return hours + "h " + (minutes % 60) + "m";
        if (minutes > 0) return minutes + "m " + (seconds % 60) + "s";
        return seconds + "s";
    }
}

// Stand-in for Minecraft's dedicated server (the game is not served). It does the host's part and no more: loads each
// "main" entrypoint named in fabric.mod.json as the Fabric loader would, fires Fabric's events, and reads console
// lines from standard input until "stop" or the end of input. The lines are listed in the README.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Main {
    private static final ServerLevel OVERWORLD = new ServerLevel(new ResourceKey(Identifier.withDefaultNamespace("overworld")));
    private static final Map<EquipmentSlot, Item> ARMOR = Map.of(EquipmentSlot.HEAD, Items.IRON_HELMET,
            EquipmentSlot.CHEST, Items.IRON_CHESTPLATE, EquipmentSlot.LEGS, Items.IRON_LEGGINGS, EquipmentSlot.FEET, Items.IRON_BOOTS);

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console(server, line);
        }
        stop(server);
    }

    public static MinecraftServer start() throws Exception {
        for (Class<?> bootstrap : List.of(Blocks.class, Items.class, EntityType.class, Stats.class)) {
            Class.forName(bootstrap.getName());
        }
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Only "main" entrypoints run here, and each must be a plain class name string; the Fabric
        // loader also runs "server" entrypoints and accepts objects with an adapter and value.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        MinecraftServer server = new MinecraftServer();
        // Fabric passes a CommandBuildContext as the second argument, where this stub passes null.
        CommandRegistrationCallback.EVENT.listeners().forEach(listener ->
                listener.register(server.getCommands().getDispatcher(), null, Commands.CommandSelection.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.onServerStarting(server));
        return server;
    }

    public static void stop(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(listener -> listener.onServerStopping(server));
        List.copyOf(server.getPlayerList().getPlayers()).forEach(player -> disconnect(server, player));
    }

    public static void console(MinecraftServer server, String line) {
        String[] words = line.trim().split(" +");
        PlayerList players = server.getPlayerList();
        ServerPlayer player = words.length > 1 ? players.getPlayerByName(words[1]) : null;
        try {
            switch (words[0]) {
                case "join" -> {
                    UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                    ServerPlayer joined = new ServerPlayer(words[1], uuid, players.getPlayerStats(uuid), OVERWORLD);
                    players.getPlayers().add(joined);
                    // Fabric passes a PacketSender where this stub passes null.
                    ServerPlayConnectionEvents.JOIN.listeners().forEach(listener ->
                            listener.onPlayReady(new ServerGamePacketListenerImpl(joined), null, server));
                }
                case "leave" -> disconnect(server, player);
                case "stat" -> {
                    StatType type = BuiltInRegistries.STAT_TYPE.getValue(Identifier.withDefaultNamespace(words[2]));
                    player.awardStat(type.get(type.getRegistry().getValue(Identifier.parse(words[3]))),
                            words.length > 4 ? Integer.parseInt(words[4]) : 1);
                }
                case "armor" -> {
                    EquipmentSlot slot = EquipmentSlot.valueOf(words[2].toUpperCase());
                    if (player.getItemBySlot(slot).isEmpty()) player.setItemSlot(slot, new ItemStack(ARMOR.get(slot)));
                    player.getItemBySlot(slot).setDamageValue(Integer.parseInt(words[3]));
                }
                case "dim" -> player.setServerLevel(new ServerLevel(new ResourceKey(Identifier.parse(words[2]))));
                case "die" -> {
                    DamageSource source = new DamageSource(words[2]);
                    // Fabric passes the damage actually dealt as the third argument; here it is
                    // always 20.
                    if (ServerPlayerEvents.ALLOW_DEATH.listeners().stream().allMatch(listener -> listener.allowDeath(player, source, 20.0F))) {
                        player.awardStat(Stats.CUSTOM.get(Stats.DEATHS), 1);
                        player.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH));
                        // The respawned player is always placed in the overworld and starts with
                        // no equipment, whereas Minecraft respawns at the player's respawn point,
                        // which may be in another dimension.
                        ServerPlayer respawned = new ServerPlayer(words[1], player.getUUID(), player.getStats(), OVERWORLD);
                        players.getPlayers().set(players.getPlayers().indexOf(player), respawned);
                        ServerPlayerEvents.COPY_FROM.listeners().forEach(listener -> listener.copyFromPlayer(player, respawned, false));
                    }
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
                }
                case "as" -> server.getCommands().performPrefixedCommand(
                        new CommandSourceStack(server, PermissionLevel.ALL), line.trim().split(" +", 3)[2]);
                case "suggest" -> System.out.println("Suggestions: " + String.join(" ", server.getCommands().getDispatcher()
                        .getCompletionSuggestions(line.stripLeading().substring(8), new CommandSourceStack(server, PermissionLevel.OWNERS))
                        .join().list()));
                default -> server.getCommands().performPrefixedCommand(new CommandSourceStack(server, PermissionLevel.OWNERS), line.trim());
            }
        } catch (RuntimeException | CommandSyntaxException e) {
            System.out.println("Cannot run '" + line.trim() + "': " + e);
        }
    }

    private static void disconnect(MinecraftServer server, ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener ->
                listener.onPlayDisconnect(new ServerGamePacketListenerImpl(player), server));
        server.getPlayerList().getPlayers().remove(player);
    }
}

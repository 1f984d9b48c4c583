// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
// Feedback and errors are printed on standard output, the § colour codes stripped.
package net.minecraft.commands;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, PermissionLevel level) {
        this.server = server;
        this.permissions = new PermissionSet(level);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public Collection<String> getOnlinePlayerNames() {
        return server.getPlayerList().getPlayers().stream().map(ServerPlayer::getScoreboardName).toList();
    }

    /**
     * The broadcastToAdmins flag is ignored here, whereas Minecraft also relays the message to
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        print(message.get());
    }

    public void sendFailure(Component message) {
        print(message);
    }

    private static void print(Component message) {
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}

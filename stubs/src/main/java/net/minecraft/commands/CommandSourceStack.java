// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what rights; replies go to his messages.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.translatable("permissions.requires.player"));

    private final MinecraftServer server;
    private final ServerLevel level;
    private final @Nullable Entity entity;
    private final Vec3 position;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, Vec3 position,
                              int permissionLevel, String textName, Component displayName) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public String getTextName() {
        return textName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public boolean isPlayer() {
        return entity instanceof ServerPlayer;
    }

    public @Nullable ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    public void sendSystemMessage(Component message) {
        if (entity instanceof ServerPlayer p) p.sendSystemMessage(message);
        else server.sendSystemMessage(message);
    }

    static Component fromMessage(com.mojang.brigadier.Message message) {
        return message instanceof Component c ? c : Component.literal(message instanceof LiteralMessage m ? m.getString() : message.getString());
    }
}

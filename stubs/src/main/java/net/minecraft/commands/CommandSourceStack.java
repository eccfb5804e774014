// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what rights; replies go to his messages.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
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

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, Vec3 position) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public @Nullable ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * broadcastToAdmins is ignored and nothing is ever silenced; Minecraft's also echoes the
     * message to operators when it is true and feedback is enabled.
     */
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
        return message instanceof Component c ? c : Component.literal(message.getString());
    }
}

// Stand-in for Minecraft's EntitySelector: a parsed player name or @s/@p, resolved against the source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = switch (text) {
            case "@s" -> source.getPlayer();
            case "@p" -> {
                ServerPlayer nearest = null;
                for (ServerPlayer p : source.getLevel().players()) {
                    if (nearest == null || p.distanceToSqr(source.getPosition()) < nearest.distanceToSqr(source.getPosition())) nearest = p;
                }
                yield nearest;
            }
            default -> source.getServer().getPlayerList().getPlayerByName(text);
        };
        if (found == null) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return found;
    }
}

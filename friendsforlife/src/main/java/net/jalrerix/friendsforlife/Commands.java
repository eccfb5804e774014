/*
 * Answers the /listpets command for the sender or for a named player by filtering the server's pet
 * tracker down to one owner and sending one chat line per pet. The two public handlers differ only
 * in how the owner is resolved, then share listPets, which calls getName for each pet's label. The
 * number of pets found becomes the command's result, 0 when there are none.
 */
package net.jalrerix.friendsforlife;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.CompatComponent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * /listpets: one line per tracked pet of a player. Each loader registers the command tree.
 */
public class Commands {

    public static void register() {
    }

    public static int listPetsSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException throws when the source is not a player, such as the console, so the
        // self form needs a player sender.
        return listPets(context.getSource(), context.getSource().getPlayerOrException());
    }

    public static int listPetsOther(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        return listPets(context.getSource(), EntityArgument.getPlayer(context, "player"));
    }

    /**
     * Sends one line per pet (name, place, mode, downed) and returns how many there are.
     */
    private static int listPets(CommandSourceStack source, ServerPlayer owner) {
        // Scans every tracked entry for all owners and keeps those whose ownerUuid matches, so the
        // cost grows with the whole tracker, not just this owner's pets.
        List<PetData> pets = PetTracker.get(source.getServer()).getTrackedMap().values().stream()
                .filter(pd -> pd.ownerUuid.equals(owner.getUUID()))
                .toList();
        if (pets.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.friendsforlife.listpets.none", owner.getName()), false);
            return 0;
        }
        for (PetData pd : pets) {
            // A pet with no recorded position shows as "?"; otherwise the dimension is read too,
            // so dimension is expected to be set whenever position is.
            String place = pd.position == null ? "?" : pd.position.toShortString() + " (" + pd.dimension.location() + ")";
            String key = pd.isDowned ? "command.friendsforlife.listpets.downed" : "command.friendsforlife.listpets.entry";
            Component mode = Component.translatable("gui.friendsforlife.mode." + pd.mode.name().toLowerCase());
            Component line = Component.translatable(key, getName(source, pd), place, mode);
            source.sendSuccess(() -> line, false);
        }
        return pets.size();
    }

    private static Component getName(CommandSourceStack source, PetData pd) {
        // Prefers the live entity's name, then the CustomName stored as JSON text in the saved
        // entity data, and last the generic name of the entity type, so unloaded pets still get a
        // readable label.
        Entity entity = pd.getEntity(source.getServer());
        if (entity != null) {
            return entity.getName();
        }
        if (pd.entityData.contains("CustomName")) {
            return CompatComponent.fromJson(pd.entityData.getString("CustomName"));
        }
        return Component.translatable(pd.getEntityType().getDescriptionId());
    }
}

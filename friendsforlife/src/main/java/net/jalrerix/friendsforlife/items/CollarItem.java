/*
 * Turns a living entity into a tracked pet and back, and builds collars that carry a pet's home.
 * applyCollar builds a PetData keyed by the pet's mod UUID. It fills in the entity's position and
 * dimension and any home stored on the collar stack, adds the record to the PetTracker map, sets
 * companion mode and stores an entity snapshot, then sends the player the updated pet list.
 * getCollar builds the collar handed back when one is taken off, copying the record's home into
 * HOME_POS and HOME_DIM. removePet drops the record, clears the mode and invulnerability, stops
 * wandering and resends the list to the owner if they are online.
 */
package net.jalrerix.friendsforlife.items;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.TameableWanderHelper;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.Item;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Putting a collar on a pet starts tracking it. A collar taken off a pet carries that pet's home
 * in its HOME_POS and HOME_DIM components and gives it to the next pet.
 */
public class CollarItem extends Item {

    public CollarItem(net.minecraft.world.item.Item.Properties settings) {
        super(settings);
    }

    public InteractionResult applyCollar(ItemStack stack, ServerPlayer player, LivingEntity pet) {
        MinecraftServer server = player.getServer();
        // The record id is the mod's own pet UUID from the decorator. It is separate from the
        // vanilla entity UUID, which is set on the next line.
        PetData pd = new PetData(((TrackableEntityDecorator) pet).friendsforlife_getUuid(), player.getUUID(),
                EntityType.getKey(pet.getType()).toString());
        pd.entityUuid = pet.getUUID();
        pd.position = pet.blockPosition();
        pd.dimension = pet.level().dimension();
        Long homePos = stack.get(Components.HOME_POS);
        String homeDim = stack.get(Components.HOME_DIM);
        // The home is copied only when both components are present. A collar carrying just one of
        // them gives the pet no home.
        if (homePos != null && homeDim != null) {
            pd.homePosition = BlockPos.of(homePos);
            pd.homeDimension = PetData.dimension(homeDim);
        }
        // put replaces any earlier record under the same pet UUID, so collaring the pet again
        // starts a new record.
        PetTracker.get(server).getTrackedMap().put(pd.uuid, pd);
        pd.trySetMode(PetData.FollowMode.COMPANION, pet);
        pd.updateEntityData(server, pet::saveWithoutId);

        // Creative players keep the collar.
        if (!player.isCreative()) {
            stack.shrink(1);
        }
        // Sends the full list of entries, not just the new record, and only to the player who
        // applied the collar.
        Net.CHANNEL.serverHandle(player).send(PetTracker.toEntries(server));
        return InteractionResult.SUCCESS;
    }

    /**
     * A new collar carrying the pet's home, or null when the pet wears no collar.
     */
    @Nullable
    public static ItemStack getCollar(Player player, LivingEntity pet, @Nullable PetData pd) {
        // Gives null only when there is no record and the entity has no mode. An entity with a
        // mode but no record still gets a collar, with no home on it.
        if (pd == null && ((TrackableEntityDecorator) pet).friendsforlife_getMode() == null) {
            return null;
        }
        ItemStack collar = new ItemStack(Items.COLLAR);
        // The home goes onto the collar only when getHomeBlock returns a value. Otherwise the
        // collar is blank and the next pet gets no home from it.
        if (pd != null && pd.getHomeBlock() != null) {
            collar.set(Components.HOME_POS, pd.homePosition.asLong());
            collar.set(Components.HOME_DIM, pd.homeDimension.location().toString());
        }
        return collar;
    }

    public static void removePet(LivingEntity pet, PetData pd) {
        MinecraftServer server = pet.getServer();
        PetTracker tracker = PetTracker.get(server);
        tracker.getTrackedMap().remove(pd.uuid);
        tracker.setDirty();
        ((TrackableEntityDecorator) pet).friendsforlife_setMode(null);
        pet.setInvulnerable(false);
        TameableWanderHelper.stopWandering(pet);

        // The owner is found from the record's ownerUuid. If that player is offline, no list is
        // sent.
        ServerPlayer owner = server.getPlayerList().getPlayer(pd.ownerUuid);
        if (owner != null) {
            Net.CHANNEL.serverHandle(owner).send(PetTracker.toEntries(server));
        }
    }
}

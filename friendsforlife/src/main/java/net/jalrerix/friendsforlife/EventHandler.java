/*
 * Server-side reactions to players using pets and to pets loading and unloading. handleEntityUse
 * runs the same sequence for owned tamable animals and owned horses: show a heart when the pet is
 * tracked, collar an untracked pet, untrack it and hand the collar back on an empty-handed sneak,
 * or pass an ocarina use on. The load and unload handlers keep each pet's PetData in step with the
 * live entity: unload stores its NBT, and load discards copies marked as replaced or else restores
 * the entity UUID, follow mode and downed flag.
 */
package net.jalrerix.friendsforlife;

import java.util.Objects;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.items.CollarItem;
import net.jalrerix.friendsforlife.items.OcarinaItem;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EventHandler {

    public static InteractionResult handleEntityUse(Player player, Level world, InteractionHand hand, Entity entity) {

        // All tracking lives in server-side PetTracker data, so on the client the interaction
        // always passes.
        if (world.isClientSide)
            return InteractionResult.PASS;

        if (entity instanceof TamableAnimal tame){

            // Only the owner can collar, uncollar or use an ocarina on the pet; PASS leaves anyone
            // else's interaction to other handlers.
            if (!tame.isOwnedBy(player))
                return InteractionResult.PASS;

            ItemStack stack = player.getItemInHand(hand);
            PetTracker tracker = PetTracker.get(player.getServer());
            // The tracker is keyed by the decorator's own UUID rather than the entity UUID; pd is
            // null when the pet is not tracked.
            PetData pd = tracker.get(((TameableEntityDecorator) tame).friendsforlife_getUuid());

            // Hearts show on every use of a tracked pet except the empty-handed sneak, which is
            // the removal gesture handled below.
            if (pd != null && (!stack.isEmpty() || !player.isShiftKeyDown())) {
                ((ServerLevel) tame.level()).sendParticles(
                        ParticleTypes.HEART,
                        tame.getX(),
                        tame.getY(1.0),
                        tame.getZ(),
                        1,
                        0.3,
                        0.3,
                        0.3,
                        0.02
                );
            }

            // A collar only applies to an untracked pet; using one on a tracked pet misses every
            // later check and ends as PASS.
            if (stack.getItem() instanceof CollarItem collarItem && pd == null){
                return collarItem.applyCollar(stack, (ServerPlayer) player, tame);
            }
            if (stack.isEmpty() && player.isShiftKeyDown()){
                // getCollar is asked before pd is checked; a null collar means there is nothing to
                // hand back and the interaction passes.
                ItemStack collar = CollarItem.getCollar(player, tame, pd);
                if (collar == null)
                    return InteractionResult.PASS;
                if (pd == null) {
                    Init.LOGGER.error("Unable to find PetData for tracked entity " + tame.getStringUUID());
                    return InteractionResult.PASS;
                }

                // removePet drops the pet's tracking, then the collar stack goes to the player and
                // CONSUME stops further handling of the click.
                CollarItem.removePet(tame, pd);

                player.addItem(collar);
                return InteractionResult.CONSUME;
            }

            if (stack.getItem() instanceof OcarinaItem ocarina && pd != null){
                return ocarina.useOcarinaFromPet(world, player, stack, pd, tame);
            }
        } else if (entity instanceof AbstractHorse horse) {

            // Horses are checked by owner UUID; Objects.equals makes an untamed horse with a null
            // owner simply pass instead of throwing.
            if (!Objects.equals(horse.getOwnerUUID(), player.getUUID()))
                return InteractionResult.PASS;

            ItemStack stack = player.getItemInHand(hand);
            PetTracker tracker = PetTracker.get(player.getServer());
            // Horses are read through TrackableEntityDecorator; from here on the branch mirrors
            // the tamable one step for step.
            PetData pd = tracker.get(((TrackableEntityDecorator) horse).friendsforlife_getUuid());

            if (pd != null && (!stack.isEmpty() || !player.isShiftKeyDown())) {
                ((ServerLevel) horse.level()).sendParticles(
                        ParticleTypes.HEART,
                        horse.getX(),
                        horse.getY(1.0),
                        horse.getZ(),
                        1,
                        0.3,
                        0.3,
                        0.3,
                        0.02
                );
            }

            if (stack.getItem() instanceof CollarItem collarItem && pd == null){
                return collarItem.applyCollar(stack, (ServerPlayer) player, horse);
            }
            if (stack.isEmpty() && player.isShiftKeyDown()){
                ItemStack collar = CollarItem.getCollar(player, horse, pd);
                if (collar == null)
                    return InteractionResult.PASS;
                if (pd == null) {
                    Init.LOGGER.error("Unable to find PetData for tracked entity " + horse.getStringUUID());
                    return InteractionResult.PASS;
                }

                CollarItem.removePet(horse, pd);

                player.addItem(collar);
                return InteractionResult.CONSUME;
            }

            if (stack.getItem() instanceof OcarinaItem ocarina && pd != null){
                return ocarina.useOcarinaFromPet(world, player, stack, pd, horse);
            }
        }

        return InteractionResult.PASS;
    }

    public static void handleEntityUnload(Entity entity, Level world) {
        // Skips entities that are not trackable or carry no tracking UUID, and anything on the
        // client.
        if (!(entity instanceof TrackableEntityDecorator trackable) || trackable.friendsforlife_getUuid() == null || world.isClientSide) return;
        PetTracker tracker = PetTracker.get(world.getServer());
        PetData pd = tracker.get(trackable.friendsforlife_getUuid());
        if (pd != null){
            // Hands over the entity's own save method so PetData can store a fresh NBT copy of the
            // pet as it leaves the world.
            pd.updateEntityData(world.getServer(), entity::saveWithoutId);
        }
    }
    public static void handleEntityLoad(Entity entity, ServerLevel world) {
        if (entity instanceof TrackableEntityDecorator trackable) {
            UUID uuid = trackable.friendsforlife_getUuid();
            PetTracker tracker = PetTracker.get(world.getServer());

            if (uuid != null) {
                // An entity whose UUID is in the recreated set is an old copy of a pet that now
                // exists elsewhere; it is taken out of the set, the tracker is marked dirty so
                // that change is saved, and the discard is queued on the server rather than run
                // inside the load event.
                if (tracker.getRecreatedEntitySet().remove(entity.getUUID())) {
                    tracker.setDirty();
                    world.getServer().execute(entity::discard);
                } else {
                    PetData pd = tracker.get(uuid);

                    if (pd != null){
                        // The entity UUID is filled in only the first time the pet loads; later
                        // loads keep the stored one.
                        if (pd.entityUuid == null){
                            pd.entityUuid = entity.getUUID();
                        }
                        // Re-applies the stored mode and downed flag to the freshly loaded entity
                        // so it matches the tracker.
                        pd.trySetMode(pd.mode, entity);
                        trackable.friendsforlife_setDowned(pd.isDowned);
                    }
                }
            }
        }
    }
}

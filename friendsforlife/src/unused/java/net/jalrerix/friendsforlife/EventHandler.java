/*
 * Links entity events to PetTracker records through static handlers. handleEntityUse has two
 * parallel branches: a class_1321 whose method_6171 accepts the player, and a class_1496 whose
 * method_6139 equals the player's method_5667. Each branch looks up the record by tracking id,
 * then applies a collar, takes it off, or passes an ocarina use on. handleEntityUnload copies the
 * entity's data into its record. handleEntityLoad either discards an entity listed in the
 * recreated set, or brings the entity in line with its record's mode and downed flag.
 */
package net.jalrerix.friendsforlife;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.items.CollarItem;
import net.jalrerix.friendsforlife.items.OcarinaItem;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6025;

public class EventHandler {
    /**
     * Every path that does nothing returns class_1269.field_5811. Collar removal returns
     * field_21466, and the collar and ocarina paths return what those item methods return. Nothing
     * below runs while world.field_9236 is true.
     */
    public static class_1269 handleEntityUse(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity) {
        if (world.field_9236) return class_1269.field_5811;

        if (entity instanceof class_1321 tame) {

            // A pet that fails the method_6171 check for this player is left alone.
            if (!tame.method_6171(player)) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            PetTracker tracker = PetTracker.get(player.method_5682());
            PetData pd = tracker.get(((TameableEntityDecorator) tame).friendsforlife_getUuid());

            // A tracked pet gets the method_14199 effect at its position on every use except an
            // empty-hand sneaking use, which is the removal case below.
            if (pd != null && (!stack.method_7960() || !player.method_5715())) {
                ((class_3218) tame.method_37908()).method_14199(class_2398.field_11201, tame.method_23317(), tame.method_23323(1.0D), tame.method_23321(), 1, 0.3D, 0.3D, 0.3D, 0.02D);
            }

            // Which case runs depends on the hand and the record: a collar on an untracked pet
            // applies it, an empty hand while sneaking removes it, and an ocarina on a tracked pet
            // is passed to the ocarina. A collar used on an already tracked pet matches none of
            // these and reaches field_5811.
            if (stack.method_7909() instanceof CollarItem collarItem && pd == null) return collarItem.applyCollar(stack, (class_3222) player, tame);
            else if (stack.method_7960() && player.method_5715()) {
                // getCollar runs before the record is checked. A null collar ends quietly, but a
                // collar found for a pet with no record is logged as an error and nothing is
                // removed.
                class_1799 collar = CollarItem.getCollar(player, tame, pd);
                if (collar == null) return class_1269.field_5811;
                if (pd == null) {
                    Init.LOGGER.error("Unable to find PetData for tracked entity " + tame.method_5845());
                    return class_1269.field_5811;
                }
                // The record is cleared first, then method_7270 hands the collar to the player.
                CollarItem.removePet(tame, pd);
                player.method_7270(collar);
                return class_1269.field_21466;
            } else if (stack.method_7909() instanceof OcarinaItem ocarina && pd != null) { return ocarina.useOcarinaFromPet(world, player, stack, pd, tame); }
        } else if (entity instanceof class_1496 horse && Objects.equals(horse.method_6139(), player.method_5667())) {
            // Repeats the pet branch for a class_1496, reading the tracking id through
            // TrackableEntityDecorator. Objects.equals lets a null method_6139 simply fail the
            // owner match.
            class_1799 stack = player.method_5998(hand);
            PetTracker tracker = PetTracker.get(player.method_5682());
            PetData pd = tracker.get(((TrackableEntityDecorator) horse).friendsforlife_getUuid());

            if (pd != null && (!stack.method_7960() || !player.method_5715())) {
                ((class_3218) horse.method_37908()).method_14199(class_2398.field_11201, horse.method_23317(), horse.method_23323(1.0D), horse.method_23321(), 1, 0.3D, 0.3D, 0.3D, 0.02D);
            }

            if (stack.method_7909() instanceof CollarItem collarItem && pd == null) return collarItem.applyCollar(stack, (class_3222) player, horse);
            else if (stack.method_7960() && player.method_5715()) {
                class_1799 collar = CollarItem.getCollar(player, horse, pd);
                if (collar == null) return class_1269.field_5811;
                if (pd == null) {
                    Init.LOGGER.error("Unable to find PetData for tracked entity " + horse.method_5845());
                    return class_1269.field_5811;
                }
                CollarItem.removePet(horse, pd);
                player.method_7270(collar);
                return class_1269.field_21466;
            } else if (stack.method_7909() instanceof OcarinaItem ocarina && pd != null) { return ocarina.useOcarinaFromPet(world, player, stack, pd, horse); }
        }
        return class_1269.field_5811;
    }

    public static void handleEntityUnload(class_1297 entity, class_1937 world) {
        // Entities without a tracking id are skipped. The record is only updated when
        // world.field_9236 is false and a record exists, with entity::method_5647 passed as the
        // writer of the entity's data.
        if (entity instanceof TrackableEntityDecorator trackable) {
            if (trackable.friendsforlife_getUuid() == null) return;

            if (!world.field_9236) {
                PetTracker tracker = PetTracker.get(world.method_8503());
                PetData pd = tracker.get(trackable.friendsforlife_getUuid());
                if (pd != null) {
                    pd.updateEntityData(world.method_8503(), entity::method_5647);
                }
            }
        }
    }

    public static void handleEntityLoad(class_1297 entity, class_3218 world) {
        if (entity instanceof class_6025 ownable) {
            UUID uuid = ((TrackableEntityDecorator) ownable).friendsforlife_getUuid();
            PetTracker tracker = PetTracker.get(world.method_8503());
            if (uuid != null) {
                // Set.remove returns true only when the UUID was listed, so a listed entity is
                // removed once and dropped from the set, and method_80 runs on the tracker.
                // method_31472 is queued through the server's execute instead of being called
                // during the load.
                Set<UUID> recreatedSet = tracker.getRecreatedEntitySet();
                if (recreatedSet.remove(entity.method_5667())) {
                    tracker.method_80();
                    world.method_8503().execute(entity::method_31472);
                } else {
                    // Otherwise, a tracked entity takes its record's state. A mode changed while
                    // it was unloaded is applied by trySetMode, and the downed flag is copied
                    // over, as PetLifecycleTest expects.
                    PetData pd = tracker.get(uuid);
                    if (pd != null) {
                        if (pd.entityUuid == null) {
                            pd.entityUuid = ((class_1297) ownable).method_5667(); // Just in case we lost it somehow
                        }

                        pd.trySetMode(pd.mode, (class_1297) ownable);

                        ((TrackableEntityDecorator) ownable).friendsforlife_setDowned(pd.isDowned);
                    }
                }
            }
        }
    }
}

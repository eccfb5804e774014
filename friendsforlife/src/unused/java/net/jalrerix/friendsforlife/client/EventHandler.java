/*
 * Routes game events for tamed pets into the mod's pet tracking. On the server, using an owned
 * tame entity can do one of three things: attach a collar to an untracked pet, remove the collar
 * from a tracked pet when the player sneaks with an empty hand, or play an ocarina on a tracked
 * pet. Tracked pets also show particles when used. When a tame entity loads, the shared PetTracker
 * either discards entities it recorded as recreated or copies its stored mode and downed state
 * onto the entity. Joining a server requests the pet and ocarina lists, and disconnecting resets
 * the client caches those lists fill.
 */
package net.jalrerix.friendsforlife.client;

import java.util.Set;
import java.util.UUID;

import net.jalrerix.friendsforlife.Init;
import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.items.CollarItem;
import net.jalrerix.friendsforlife.items.OcarinaItem;
import net.jalrerix.friendsforlife.packets.OcarinaListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetListRequestPacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class EventHandler {

    /**
     * Returns the default pass result unless the collar, uncollar or ocarina branch handles the
     * use. Only the uncollar branch builds its own result; the other two return what the item
     * returns.
     */
    public static class_1269 handleEntityUse(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity) {
        // The use logic runs only on the server side, where the PetTracker is read.
        if (world.field_9236) {
            return class_1269.field_5811;
        }
        if (entity instanceof class_1321) {
            class_1321 tame = (class_1321)entity;
            // Pets owned by another player are ignored.
            if (!tame.method_6171(player)) {
                return class_1269.field_5811;
            }
            class_1799 stack = player.method_5998(hand);
            PetTracker tracker = PetTracker.get(player.method_5682());
            PetData pd = tracker.get(((TameableEntityDecorator)tame).friendsforlife_getUuid());

            if (pd != null) {
                // Show that this pet is being tracked, unless the collar is being removed
                if (!stack.method_7960() || !player.method_5715()) {
                ((class_3218)tame.method_37908()).method_14199(
                        class_2398.field_11201,
                        tame.method_23317(), tame.method_23323(1), tame.method_23321(),
                        1, 0.3, 0.3, 0.3, 0.02);
                }
            }
            // A collar used on an already tracked pet does nothing: the else-if chain is skipped
            // and the method falls through to the pass result at the end.
            if (stack.method_7909() instanceof CollarItem) {
                if (pd == null) {
                    return ((CollarItem) stack.method_7909()).applyCollar(stack, (class_3222) player, tame);
                }
            }
            else if (stack.method_7960() && player.method_5715()) {
                // getCollar is called before the null check on pd, so it receives pd exactly as
                // found, which may be null.
                class_1799 collar = CollarItem.getCollar(player, tame, pd);
                if (collar == null) {
                    return class_1269.field_5811;
                }
                if (pd == null) {
                    Init.LOGGER.error("Unable to find PetData for tracked entity " + tame.method_5845());
                    return class_1269.field_5811;
                }
                CollarItem.removePet(tame, pd);
                // The pet is untracked first, and only then is the collar item given to the
                // player.
                player.method_7270(collar);

                return class_1269.field_21466;
            }
            else if (stack.method_7909() instanceof OcarinaItem && pd != null) {
                OcarinaItem ocarina = (OcarinaItem)stack.method_7909();
                return ocarina.useOcarinaFromPet(world, player, stack, pd, tame);
            }
        }
        return class_1269.field_5811;
    }


    public static void handleEntityLoad(class_1297 entity, class_3218 world) {
        if(entity instanceof class_1321) {
            class_1321 tame = (class_1321)entity;
            PetTracker tracker = PetTracker.get(world.method_8503());

            Set<UUID> recreatedSet = tracker.getRecreatedEntitySet();

            // If we recreated this entity in code there is no need to do anything here
            if (recreatedSet.remove(entity.method_5667())) {

                // PetTracker hasn't changed but we removed a value from its cache
                tracker.method_80();

                // Schedule the removal of the entity
                world.method_8503().execute(entity::method_31472);
            }

            else {
                // Synchronize pet entity data
                UUID uuid = ((TameableEntityDecorator) tame).friendsforlife_getUuid();
                if (uuid != null) {
                    PetData pd = tracker.get(uuid);
                    if (pd != null) {
                        // An entity UUID that is already stored is kept; only a missing one is
                        // filled in from this entity.
                        if (pd.entityUuid == null) {
                            pd.entityUuid = tame.method_5667();
                        }

                        // Ensure entity has the correct state according to PetTracker
                        pd.trySetMode(pd.mode, tame);

                        // Ensure this entity knows whether it is recovering or not
                        ((TameableEntityDecorator) tame).friendsforlife_setDowned(pd.isDowned);
                    }
                }
            }
        }
    }


    public static void handleClientJoin() {

        // The pet list request goes out first, and the ocarina registry is initialized before the
        // ocarina list is requested.
        Net.CHANNEL.clientHandle().send(new PetListRequestPacket());
        ClientHomeBlock.initialize();
        ClientOcarinaRegistry.initialize();
        Net.CHANNEL.clientHandle().send(new OcarinaListRequestPacket());
    }

    public static void handleClientDisconnect() {

        // Resets the same client-side stores that the join handler fills, so data from one session
        // does not carry into the next.
        ClientHomeBlock.reset();
        ClientPetList.reset();
        ClientOcarinaRegistry.clear();
    }

}

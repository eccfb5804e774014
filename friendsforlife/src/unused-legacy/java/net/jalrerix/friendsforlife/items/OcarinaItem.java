/*
 * Implements an item bound to one pet through an "ocarinaUuid" string stored on the stack and an
 * OcarinaRegistry that maps that id to a pet UUID. Right-click use (method_7836) acts only
 * server-side and off cooldown. Standing, it schedules the bound pet to be recreated beside the
 * player; sneaking, it recreates the pet at a home block and lets it wander. Clicking a pet while
 * sneaking goes through useOcarinaFromPet, which binds the ocarina or hands off to the sneaking
 * use path. Client-side code resolves the pet name through ClientOcarinaRegistry and ClientPetList
 * for the display name and tooltip.
 */
package net.jalrerix.friendsforlife.items;

import java.util.List;
import java.util.UUID;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.RaycastHelper;
import net.jalrerix.friendsforlife.Sounds;
import net.jalrerix.friendsforlife.TameableWanderHelper;
import net.jalrerix.friendsforlife.TaskScheduler;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetData;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.PetMissingMessagePacket;
import net.jalrerix.friendsforlife.petdatabase.OcarinaRegistry;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.CompatItemStack;
import net.jalrerix.friendsforlife.util.Item;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7919;

import org.jetbrains.annotations.NotNull;

public class OcarinaItem extends Item {

    public OcarinaItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    @Environment(EnvType.CLIENT)
    public boolean method_7886(class_1799 stack) {
        // True only when the stack carries an ocarinaUuid that the client registry maps to a pet.
        if (CompatItemStack.getTag(stack) == null || !CompatItemStack.getTag(stack).method_10545("ocarinaUuid")) {
            return false;
        }
        // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
        // UUID.
        UUID ocarinaUuid = UUID.fromString(CompatItemStack.getTag(stack).method_10558("ocarinaUuid"));
        return ClientOcarinaRegistry.hasPet(ocarinaUuid);
    }

    @NotNull
    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2561 base = super.method_7864(stack);
        String petName = getPetName(stack);
        // An empty pet name means unbound or unknown, so the base name is kept. Otherwise a base
        // of "Ocarina" and a pet named "Rex" give "Ocarina - Rex".
        return !petName.isEmpty() ?
                class_2561.method_43470(base.getString() + " - " + petName) :
                base;
    }

    @NotNull
    @Override
    public class_1271<class_1799> method_7836(@NotNull class_1937 world, class_1657 player, @NotNull class_1268 hand) {
        class_1799 stack = player.method_5998(hand); //Get the stack that was just used (to get the UUID)
        if (!player.method_7357().method_7904(this) && !world.field_9236) { //Check if the player is on a cooldown for using this item.
            // getOrCreateTag adds a tag to the stack even when the ocarina is unbound; in that
            // case ocarinaUuid is null here.
            class_2487 nbt = CompatItemStack.getOrCreateTag(stack);
            UUID ocarinaUuid = nbt.method_10545("ocarinaUuid") ?
                    UUID.fromString(nbt.method_10558("ocarinaUuid")) :
                    null;
            OcarinaRegistry registry = OcarinaRegistry.get(world.method_8503());
            UUID petUuid = registry.getPetForOcarina(ocarinaUuid);
            PetData petData = PetTracker.get(world.method_8503()).get(petUuid);

            // Not sneaking: call the bound pet to a safe block near the player.
            if (!player.method_5715() && petUuid != null && petData != null) {
                // The target is picked now, before the delay, so the pet appears where the player
                // stood when playing, not where they are when the task runs.
                class_2338 pos = RaycastHelper.getSafeBlock(player);

                // isDowned is read when the task fires after the delay of 30, so a pet downed in
                // between gets the missing message instead of being recreated.
                TaskScheduler.schedule(() -> {
                    if (petData.isDowned) {
                        Net.CHANNEL.serverHandle(player).send(new PetMissingMessagePacket(petUuid));
                    } else {
                        class_1309 tame = petData.recreateEntity(world.method_8503(), world.method_27983(), pos.method_10263(), pos.method_10264(), pos.method_10260());
                        if (tame != null) TameableWanderHelper.stopWandering(tame);
                    }
                }, 30);
            }
            // This branch cannot overlap with the call branch above, since that one needs the
            // player not sneaking and this one needs sneaking.
            if (petData != null && player.method_5715() &&
                    registry.getPetForOcarina(ocarinaUuid) != null &&
                    registry.getPetForOcarina(ocarinaUuid).equals(petData.uuid)) { // If the pet is being summoned home
                HomeBlock.HomeBlockHandle hbh = petData.getHomeBlock();
                // Without a pet-specific home block, falls back to the home registered for the
                // using player. If both are null, nothing is recreated, but the sound and cooldown
                // below still apply.
                if (hbh == null) {
                    hbh = HomeBlock.get(world.method_8503()).getHome(world.method_8503(), player.method_5667());
                }
                if (hbh != null) {
                    class_1309 tame = petData.recreateEntity(world.method_8503(), world.method_27983(), hbh.pos().method_10263(), hbh.pos().method_10264(), hbh.pos().method_10260());
                    // Only a class_1321 result is made to wander; other entities are left as
                    // recreated.
                    if (tame instanceof class_1321 animal) {
                        TameableWanderHelper.makeTameableWander(animal);
                    }
                }
            }

            //Playsound
            if (player.method_5715())
                world.method_8396(null, player.method_24515(), Sounds.OCARINA_TWO, class_3419.field_15248, 0.7F, 1.0F);
            else
                world.method_8396(null, player.method_24515(), Sounds.OCARINA, class_3419.field_15248, 0.7F, 1.0F);

            // The cooldown of 45 is applied on every server-side use that gets this far, whatever
            // happened above.
            player.method_7357().method_7906(this, 45); //set cooldown
        }
        return class_1271.method_22427(player.method_5998(hand)); //return the used item
    }

    public class_1269 useOcarinaFromPet(
            @NotNull class_1937 world,
            class_1657 player,
            class_1799 stack,
            PetData petData,
            class_1297 entity
    ) {
        // While on cooldown the click is not handled, which gives the same result as a
        // non-sneaking click at the end.
        if (player.method_7357().method_7904(this)) return class_1269.field_5811;

        // if sneaking, check whether the ocarina is already bound to the now-in-hand pet.
        //If not bound, bind it and return
        //If it is bound and the pet is now in hand, summon the pet home.
        //This is a function when you click a pet with an ocarina in your hand.
        class_2487 nbt = CompatItemStack.getOrCreateTag(stack);
        UUID ocarinaUuid = nbt.method_10545("ocarinaUuid") ?
                UUID.fromString(nbt.method_10558("ocarinaUuid")) :
                null;
        OcarinaRegistry registry = OcarinaRegistry.get(world.method_8503());
        UUID petUuid = registry.getPetForOcarina(ocarinaUuid);
        if (player.method_5715()) {
            // When already bound to this pet, this reuses the sneaking branch of method_7836,
            // which sends the pet home, and converts its holder result with method_5467.
            if (petUuid != null && petUuid.equals(petData.uuid)) {
                return this.method_7836(world, player, class_1268.field_5808).method_5467();
            } else {
                // A new random id is written only if the stack has none, so rebinding an ocarina
                // keeps its existing id and passes it to register with the clicked pet.
                if (!nbt.method_10545("ocarinaUuid")) {
                    ocarinaUuid = UUID.randomUUID();
                    nbt.method_10582("ocarinaUuid", ocarinaUuid.toString());
                }
                registry.register(ocarinaUuid, petData.uuid, world.method_8503());
                player.method_7353(class_2561.method_43471("message.friendsforlife.ocarina_bound"), true);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }


    public void method_33261(@NotNull class_1542 entity) {
        //Nothing happens when a dropped ocarina is destroyed
    }

    @Override
    @Environment(EnvType.CLIENT)
    protected void compatAppendHoverText(
            class_1799 stack,
            List<class_2561> tooltip,
            class_1836 context
    ) {
        String petName = getPetName(stack);
        if (!petName.isEmpty()) {
            tooltip.add(class_2561.method_43470(petName).method_27692(class_124.field_1075));
        }
        // When class_437.method_25442() is true, the info text is wrapped by
        // class_7919.method_47406 into lines. Each line is copied code point by code point into a
        // plain string, so its own styling is dropped and one color is applied. Otherwise a single
        // more_info hint line is shown.
        if (class_437.method_25442()) {
            List<class_5481> infoList = class_7919.method_47406(class_310.method_1551(),
                    class_2561.method_43471("tooltip.friendsforlife.ocarina.info"));
            for (class_5481 sequence : infoList) {
                StringBuilder infoString = new StringBuilder();
                sequence.accept((index, style, codePoint) -> {
                    infoString.appendCodePoint(codePoint);
                    return true;
                });
                tooltip.add(class_2561.method_43470(infoString.toString()).method_27692(class_124.field_1080));
            }
        } else {
            tooltip.add(class_2561.method_43471("tooltip.friendsforlife.more_info").method_27692(class_124.field_1080));
        }
    }

    /**
     * Follows the stack tag to the ocarina id, then the client registry, then the client pet list.
     * A break at any step returns an empty string, which callers treat as no pet.
     */
    private String getPetName(class_1799 stack) {
        var nbt = CompatItemStack.getTag(stack);
        if (nbt != null && nbt.method_10545("ocarinaUuid")) {
            UUID ocarinaUuid = UUID.fromString(nbt.method_10558("ocarinaUuid"));
            UUID petUuid = ClientOcarinaRegistry.getPet(ocarinaUuid);
            if (petUuid != null) {
                ClientPetData pd = ClientPetList.getPet(petUuid);
                if (pd != null) {
                    return pd.getName();
                }
            }
        }
        return "";
    }
}

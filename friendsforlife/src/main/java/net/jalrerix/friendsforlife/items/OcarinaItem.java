/*
 * Implements an ocarina that is bound to one pet through a UUID stored in the stack's OCARINA_UUID
 * component, which the server-side OcarinaRegistry maps to a pet UUID. Using the ocarina on a pet
 * while sneaking binds it to that pet. Using it in the air summons the bound pet near the player,
 * or, while sneaking, sends the pet to a home block to wander. Summons read PetData from
 * PetTracker, and each server-side use that is off cooldown plays a sound and starts a 45-tick
 * cooldown. The client-side name, glint and tooltip read the mirrored ClientOcarinaRegistry and
 * ClientPetList instead of server state.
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
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.PetMissingMessagePacket;
import net.jalrerix.friendsforlife.petdatabase.OcarinaRegistry;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.CompatItemStack;
import net.jalrerix.friendsforlife.util.Item;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class OcarinaItem extends Item {

    public OcarinaItem(net.minecraft.world.item.Item.Properties settings) {
        super(settings);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean isFoil(ItemStack stack) {

        // A stack with no OCARINA_UUID gets no glint; a stored string that is not a valid UUID
        // makes UUID.fromString throw IllegalArgumentException.
        String ocarinaUuidString = stack.get(Components.OCARINA_UUID);
        if(ocarinaUuidString==null){
            return false;
        }else{
            UUID ocarinaUuid = UUID.fromString(ocarinaUuidString);
            // The glint reflects whatever the client-side registry currently holds for this
            // ocarina.
            return ClientOcarinaRegistry.hasPet(ocarinaUuid);
        }

    }
    @Override
    public @NotNull Component getName(ItemStack stack) {
        // Example: a base name of "Ocarina" and a pet called "Rex" give "Ocarina - Rex". The
        // result is a new plain literal built from getString, so the base name's style is not
        // carried over. With no known pet the base name is returned unchanged.
        Component baseName = super.getName(stack);
        String name = getPetName(stack);
        if (!name.isEmpty()) {
            return Component.literal(baseName.getString() + " - " + name);
        }
        return baseName;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level world, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // All binding, summoning, sound and cooldown work happens only on the server and only
        // while the cooldown is not running; the client falls straight through to the success
        // result.
        if (!player.getCooldowns().isOnCooldown(this) && !world.isClientSide()) {

            // A missing component reads as "", which leaves ocarinaUuid null for an unbound
            // ocarina.
            String uuidString = stack.getOrDefault(Components.OCARINA_UUID, "");
            UUID ocarinaUuid = null;
            if (!uuidString.isEmpty()) {
                ocarinaUuid = UUID.fromString(uuidString);
            }

            OcarinaRegistry registry = OcarinaRegistry.get(world.getServer());
            UUID petUuid = registry.getPetForOcarina(ocarinaUuid);
            PetTracker tracker = PetTracker.get(world.getServer());
            PetData petData = tracker.get(petUuid);
            // A plain use summons only when the ocarina resolves to a pet that PetTracker still
            // has data for. Otherwise nothing is summoned, but the sound and cooldown below still
            // apply.
            if (!player.isShiftKeyDown() && petUuid != null && petData != null) {

                // The target block is picked at use time, so the pet appears where the player was
                // looking when they played, even if they move during the delay.
                BlockPos pos = RaycastHelper.getSafeBlock(player);
                // The summon is deferred by 30 through TaskScheduler, whose tick() runs on every
                // server post-tick in CommonBusHandler; the lambda captures petData and pos.
                TaskScheduler.schedule(() -> {

                    // isDowned is read when the task runs, not when the ocarina is played.
                    if(petData.isDowned){
                        // Tell the player that the pet is missing
                        Net.CHANNEL.serverHandle(player).send(new PetMissingMessagePacket(petUuid));
                    }else {

                        LivingEntity tame = petData.recreateEntity(
                                world.getServer(), world.dimension(),
                                pos.getX(), pos.getY(), pos.getZ()
                        );
                        // recreateEntity can return null, in which case nothing more is done.
                        if (tame != null) {
                            TameableWanderHelper.stopWandering(tame);
                        }
                    }

                }, 30);
            }
            // Shift clicking sends the bound pet to its home to wander
            if (petData != null && player.isShiftKeyDown()) {
                // Sending a pet home requires the tracker's record to belong to the same pet the
                // ocarina maps to.
                if(petUuid!=null && petUuid.equals(petData.uuid)) {
                    HomeBlock.HomeBlockHandle hbh = petData.getHomeBlock();
                    // When the pet has no home block of its own, this falls back to the player's
                    // default home, the one a sneaking RosterItem use sets. With neither home,
                    // nothing is recreated.
                    if (hbh == null) {
                        hbh = HomeBlock.get(world.getServer()).getHome(world.getServer(), player.getUUID());
                    }
                    if (hbh != null) {
                        // Unlike the plain summon, this runs at once instead of through the
                        // scheduler, and places the pet in the player's current dimension at the
                        // home's coordinates.
                        LivingEntity livingEntity = petData.recreateEntity(world.getServer(), world.dimension(), hbh.pos().getX(), hbh.pos().getY(), hbh.pos().getZ());
                        // Only a TamableAnimal is set to wander; any other LivingEntity is still
                        // recreated at the home but left as it is.
                        if (livingEntity instanceof TamableAnimal tame) {

                            TameableWanderHelper.makeTameableWander(tame);
                        }
                    }
                }
            }

            if (player.isShiftKeyDown()) {
                // The sneaking variant plays a different sound, whether or not a pet was actually
                // sent home.
                world.playSound(null, player.blockPosition(), Sounds.OCARINA_TWO, SoundSource.PLAYERS, 0.7F, 1);
            } else {
                world.playSound(null, player.blockPosition(), Sounds.OCARINA, SoundSource.PLAYERS, 0.7F, 1);
            }
            // The 45-tick cooldown starts after any server-side use, including one with no bound
            // pet.
            player.getCooldowns().addCooldown(this, 45);
        }
        // Success is returned on both sides, and also while the item is on cooldown.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
    /**
     * Handles a use of this ocarina on a pet's entity. Returns PASS when the player is not
     * sneaking or the item is on cooldown, so other interaction can proceed. If the ocarina is
     * already bound to this pet, it replays as a send-home; otherwise it binds the ocarina to this
     * pet.
     */
    public InteractionResult useOcarinaFromPet(Level world, Player player, ItemStack stack, PetData petData, Entity entity) {
        if (!player.getCooldowns().isOnCooldown(this)) {

            CompatItemStack.getOrCreateTag(stack);
            String ocarinaUuidString = stack.get(Components.OCARINA_UUID);
            UUID ocarinaUuid = ocarinaUuidString != null ? UUID.fromString(ocarinaUuidString) : null;
            OcarinaRegistry registry = OcarinaRegistry.get(world.getServer());
            UUID petUuid = registry.getPetForOcarina(ocarinaUuid);

            if (player.isShiftKeyDown()) {
                if (petUuid != null && petUuid.equals(petData.uuid)) {
                    // Delegates to use(), which takes the stack from the main hand rather than the
                    // stack passed here; because the player is sneaking, it follows the send-home
                    // path.
                    return this.use(world, player, InteractionHand.MAIN_HAND).getResult();
                } else {
                    // An unbound ocarina first gets a fresh random UUID written to the stack; an
                    // already-bound one keeps its UUID, which register then ties to this pet.
                    if (ocarinaUuidString == null) {
                        ocarinaUuid = UUID.randomUUID();
                        stack.set(Components.OCARINA_UUID, ocarinaUuid.toString());
                    }
                    registry.register(ocarinaUuid, petData.uuid, world.getServer());
                    player.getInventory().setChanged();
                    // The true flag shows the message above the hotbar instead of in chat.
                    player.displayClientMessage(Component.translatable("message.friendsforlife.ocarina_bound"), true);
                    // Binding adds no cooldown, unlike use().
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.PASS;
    }

    public void onDestroyed(@NotNull ItemEntity entity) {
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    protected void compatAppendHoverText(ItemStack stack, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // If the client knows the bound pet's name, it heads the tooltip in aqua.
        String name = getPetName(stack);
        if (!name.isEmpty()) {
            tooltip.add(Component.literal(name).withStyle(ChatFormatting.AQUA));
        }

        if (Screen.hasShiftDown()) {
            // splitTooltip wraps the translated text to tooltip width. Each wrapped line is then
            // rebuilt as a plain string, one code point at a time, so the GRAY style below applies
            // to the whole line and any per-character style is dropped.
            List<FormattedCharSequence> lines = Tooltip.splitTooltip(Minecraft.getInstance(),
                    Component.translatable("tooltip.friendsforlife.ocarina.info"));
            for (FormattedCharSequence line : lines) {
                StringBuilder sb = new StringBuilder();
                line.accept((index, style, codePoint) -> {
                    sb.appendCodePoint(codePoint);
                    return true;
                });
                tooltip.add(Component.literal(sb.toString()).withStyle(ChatFormatting.GRAY));
            }
        } else {
            tooltip.add(Component.translatable("tooltip.friendsforlife.more_info").withStyle(ChatFormatting.GRAY));
        }

    }

    /**
     * Resolves the ocarina UUID to a pet UUID through ClientOcarinaRegistry, then the pet UUID to
     * data through ClientPetList. Returns "" when the stack is unbound or either lookup misses,
     * and callers treat "" as no name.
     */
    private String getPetName(ItemStack stack) {
        String uuidString = stack.getOrDefault(Components.OCARINA_UUID, "");
        if (!uuidString.isEmpty()) {
            //We are only using this on the client so we are ok here
            UUID ocarinaUuid = UUID.fromString(uuidString);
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

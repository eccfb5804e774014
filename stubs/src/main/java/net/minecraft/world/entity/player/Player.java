// Stand-in for Minecraft's Player: name, game mode, inventory and hands, cooldowns, shoulders, open menu, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected GameType gameMode = GameType.SURVIVAL;
    private CompoundTag shoulderEntityLeft = new CompoundTag();
    private CompoundTag shoulderEntityRight = new CompoundTag();
    /** The menu the player has open, or null. */
    public @Nullable AbstractContainerMenu containerMenu;
    private int containerCounter;
    /** Every message this player received (chat and action bar), in order. */
    public final List<Component> messages = new ArrayList<>();

    /** A player with its own inventory, or (for the client's copy of a player) the given shared one. */
    public Player(Level level, UUID uuid, String name, @Nullable Inventory sharedInventory) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
        this.inventory = sharedInventory != null ? sharedInventory : new Inventory(this);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public float getEyeHeight() {
        return isCrouching() ? 1.27f : 1.62f;
    }

    // Game mode

    public GameType getGameMode() {
        return gameMode;
    }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    // Inventory and hands

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
        inventory.setChanged();
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** Vanilla use of the held item on an entity: the entity's own interaction, else the item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) return itemResult;
        }
        return InteractionResult.PASS;
    }

    // Shoulders

    public CompoundTag getShoulderEntityLeft() {
        return shoulderEntityLeft;
    }

    public CompoundTag getShoulderEntityRight() {
        return shoulderEntityRight;
    }

    protected void setShoulderEntityLeft(CompoundTag tag) {
        this.shoulderEntityLeft = tag;
    }

    protected void setShoulderEntityRight(CompoundTag tag) {
        this.shoulderEntityRight = tag;
    }

    /** Puts the saved entity on the free shoulder (left first); false when both are taken. */
    public boolean setEntityOnShoulder(CompoundTag tag) {
        if (shoulderEntityLeft.isEmpty()) {
            setShoulderEntityLeft(tag);
            return true;
        }
        if (shoulderEntityRight.isEmpty()) {
            setShoulderEntityRight(tag);
            return true;
        }
        return false;
    }

    // Menus

    public void openHorseInventory(AbstractHorse horse, Container container) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = new HorseInventoryMenu(containerCounter, inventory, container, horse, horse.getInventoryColumns());
    }

    public void closeContainer() {
        if (containerMenu != null) {
            AbstractContainerMenu menu = containerMenu;
            containerMenu = null;
            menu.removed(this);
        }
    }

    // Messages and sounds

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** Played for the others near the player (recorded on the player's level). */
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    // Ticking and death

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    /** A player who dies is not removed: he is back at full health (a respawn in place). */
    @Override
    public void die(DamageSource source) {
        SoundEvent sound = getDeathSound();
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
        removeAllEffects();
        setHealth(getMaxHealth());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isCreative() && !source.bypassesInvulnerability()) return false;
        return super.hurt(source, amount);
    }

    // Save and load

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("playerGameType", gameMode.getId());
        if (!shoulderEntityLeft.isEmpty()) tag.put("ShoulderEntityLeft", shoulderEntityLeft.copy());
        if (!shoulderEntityRight.isEmpty()) tag.put("ShoulderEntityRight", shoulderEntityRight.copy());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.getInt("SelectedItemSlot");
        gameMode = GameType.byId(tag.getInt("playerGameType"));
        shoulderEntityLeft = tag.getCompound("ShoulderEntityLeft").copy();
        shoulderEntityRight = tag.getCompound("ShoulderEntityRight").copy();
    }
}

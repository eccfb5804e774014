// Stand-in for Minecraft's Player: name, game mode, inventory and hands, cooldowns, shoulders, open menu, messages.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected GameType gameMode = GameType.SURVIVAL;
    private CompoundTag shoulderEntityLeft = new CompoundTag();
    private CompoundTag shoulderEntityRight = new CompoundTag();
    public @Nullable HorseInventoryMenu containerMenu;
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

    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** Vanilla use of the held item on an entity: the entity's own interaction, else the item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Unlike Minecraft, there is no spectator case, a creative player's stack is not restored
        // after use, and an emptied stack is not cleared from the hand.
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) return itemResult;
        }
        return InteractionResult.PASS;
    }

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

    public void openHorseInventory(AbstractHorse horse) {
        closeContainer();
        containerMenu = new HorseInventoryMenu(horse);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            HorseInventoryMenu menu = containerMenu;
            // Minecraft never leaves the menu null: closing falls back to the player's own
            // inventory menu.
            containerMenu = null;
            menu.removed(this);
        }
    }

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

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    /** A player who dies is not removed: he is back at full health (a respawn in place). */
    @Override
    public void die(DamageSource source) {
        // Minecraft leaves the player dead until a respawn instead of restoring health.
        SoundEvent sound = getDeathSound();
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
        removeAllEffects();
        setHealth(getMaxHealth());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Refuses all damage in creative; Minecraft still lets damage that bypasses
        // invulnerability, such as falling into the void, through.
        if (isCreative()) return false;
        return super.hurt(source, amount);
    }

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

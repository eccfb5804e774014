// Stand-in for Minecraft's AbstractHorse: a tamable mount with a saddle slot, body armour and an inventory.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    public static final int INV_SLOT_SADDLE = 0;
    private @Nullable UUID ownerUUID;
    private boolean tamed;
    /** Slot 0 is the saddle, the rest (chested horses) the chest. */
    protected SimpleContainer inventory;
    private ItemStack bodyArmorItem = ItemStack.EMPTY;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
        createInventory();
    }

    @Override
    protected float defaultMaxHealth() {
        return 15f + random.nextInt(8) + random.nextInt(9);
    }

    @Override
    public float getSpeed() {
        // Every horse kind moves at a fixed 0.225 here; Minecraft rolls a random speed for each
        // horse when it spawns.
        return 0.225f;
    }

    @Override
    public @Nullable UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID owner) {
        this.ownerUUID = owner;
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public boolean tameWithName(Player player) {
        setOwnerUUID(player.getUUID());
        // Unlike Minecraft, no taming advancement is triggered for the player.
        setTamed(true);
        return true;
    }

    protected int getInventorySize() {
        return 1 + getInventoryColumns() * 3;
    }

    public int getInventoryColumns() {
        return 0;
    }

    protected void createInventory() {
        SimpleContainer old = inventory;
        inventory = new SimpleContainer(getInventorySize());
        if (old != null) {
            for (int i = 0; i < Math.min(old.getContainerSize(), inventory.getContainerSize()); i++) inventory.setItem(i, old.getItem(i));
        }
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    public boolean isSaddleable() {
        return isAlive() && !isBaby() && isTamed();
    }

    public boolean isSaddled() {
        return !inventory.getItem(INV_SLOT_SADDLE).isEmpty();
    }

    public void equipSaddle(ItemStack stack, @Nullable SoundSource source) {
        inventory.setItem(INV_SLOT_SADDLE, stack);
        if (source != null) level().playSound(null, getX(), getY(), getZ(), SoundEvents.HORSE_SADDLE, source, 0.5f, 1f);
    }

    public boolean isBodyArmorItem(ItemStack stack) {
        return false;
    }

    public void setBodyArmorItem(ItemStack stack) {
        this.bodyArmorItem = stack;
    }

    public boolean isWearingBodyArmor() {
        return !bodyArmorItem.isEmpty();
    }

    public void equipBodyArmor(Player player, ItemStack stack) {
        if (isBodyArmorItem(stack)) {
            setBodyArmorItem(stack.copyWithCount(1));
            stack.consume(1, player);
            playSound(SoundEvents.HORSE_ARMOR, 0.5f, 1f);
        }
    }

    public void openCustomInventoryScreen(Player player) {
        // There is no rider check; Minecraft also refuses when someone other than this player is
        // riding.
        if (!level().isClientSide && isTamed()) player.openHorseInventory(this);
    }

    /** Vanilla use on a horse: sneaking opens its inventory; a saddle or armour is put on a tamed horse. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isTamed() && player.isSecondaryUseActive()) {
            openCustomInventoryScreen(player);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (!stack.isEmpty() && isTamed()) {
            if (stack.is(Items.SADDLE) && isSaddleable() && !isSaddled()) {
                if (!level().isClientSide) equipSaddle(stack.split(1), SoundSource.NEUTRAL);
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
            if (isBodyArmorItem(stack) && !isWearingBodyArmor()) {
                if (!level().isClientSide) equipBodyArmor(player, stack);
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
        }
        // Anything else falls through and passes; Minecraft feeds the horse with food and
        // otherwise mounts the player, which this stub does not do.
        return super.mobInteract(player, hand);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.HORSE_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 0.8f;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", tamed);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        if (isSaddled()) tag.put("SaddleItem", inventory.getItem(INV_SLOT_SADDLE).save(new CompoundTag()));
        if (isWearingBodyArmor()) tag.put("ArmorItem", bodyArmorItem.save(new CompoundTag()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        tamed = tag.getBoolean("Tame");
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        inventory.setItem(INV_SLOT_SADDLE, tag.contains("SaddleItem") ? ItemStack.of(tag.getCompound("SaddleItem")) : ItemStack.EMPTY);
        bodyArmorItem = tag.contains("ArmorItem") ? ItemStack.of(tag.getCompound("ArmorItem")) : ItemStack.EMPTY;
    }
}

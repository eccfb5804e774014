// Stand-in for Minecraft's AbstractChestedHorse: a horse kind (donkey, mule) that can carry a chest.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    private boolean hasChest;

    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level level) {
        super(type, level);
    }

    public boolean hasChest() {
        return hasChest;
    }

    public void setChest(boolean chested) {
        this.hasChest = chested;
        createInventory();
    }

    @Override
    public int getInventoryColumns() {
        return hasChest ? 5 : 0;
    }

    private void equipChest(Player player, ItemStack stack) {
        setChest(true);
        playSound(SoundEvents.DONKEY_CHEST, 1f, (random.nextFloat() - random.nextFloat()) * 0.2f + 1f);
        stack.consume(1, player);
    }

    /** A chest on a tamed chested horse puts the chest on; anything else is a horse's use. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isTamed() && !hasChest() && stack.is(Items.CHEST) && !isBaby()) {
            if (!level().isClientSide) equipChest(player, stack);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("ChestedHorse", hasChest);
        if (hasChest) {
            ListTag items = new ListTag();
            for (int i = 1; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    CompoundTag slot = stack.save(new CompoundTag());
                    slot.putByte("Slot", (byte) i);
                    items.add(slot);
                }
            }
            tag.put("Items", items);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        hasChest = tag.getBoolean("ChestedHorse");
        createInventory();
        super.readAdditionalSaveData(tag);
        if (hasChest) {
            ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
            for (int i = 0; i < items.size(); i++) {
                CompoundTag slot = items.getCompound(i);
                int index = slot.getByte("Slot") & 255;
                if (index >= 1 && index < inventory.getContainerSize()) inventory.setItem(index, ItemStack.of(slot));
            }
        }
    }
}

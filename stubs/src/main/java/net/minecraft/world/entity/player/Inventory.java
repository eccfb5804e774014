// Stand-in for Minecraft's Inventory: a player's 36 slots (hotbar 0-8, the selected one in hand), armour and off hand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public class Inventory {
    public static final int INVENTORY_SIZE = 36, SELECTION_SIZE = 9;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    public ItemStack getItem(int slot) {
        if (slot < items.size()) return items.get(slot);
        slot -= items.size();
        if (slot < armor.size()) return armor.get(slot);
        slot -= armor.size();
        return slot < offhand.size() ? offhand.get(slot) : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        // Past the last slot this throws, while Minecraft ignores the call.
        if (slot < items.size()) items.set(slot, stack);
        else if (slot - items.size() < armor.size()) armor.set(slot - items.size(), stack);
        else offhand.set(slot - items.size() - armor.size(), stack);
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** Moves as much of the stack as fits into the inventory (stacking first); true when any went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        // Unlike Minecraft, stacking never tries the off hand after the selected slot.
        List<Integer> order = new ArrayList<>();
        order.add(selected);
        for (int i = 0; i < items.size(); i++) if (i != selected) order.add(i);
        for (int i : order) {
            ItemStack there = items.get(i);
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack) && there.getCount() < there.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                there.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) break;
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) break;
            items.set(free, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    /**
     * Empty here; Minecraft increments the inventory's change counter.
     */
    public void setChanged() {
    }

    public ListTag save(ListTag out) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack.isEmpty()) continue;
            CompoundTag slot = stack.save(new CompoundTag());
            // Slots are written as int indices 0 to 40 here; Minecraft writes byte slots, with
            // armour from 100 and the off hand at 150.
            slot.putInt("Slot", i);
            out.add(slot);
        }
        return out;
    }

    public void load(ListTag in) {
        Collections.fill(items, ItemStack.EMPTY);
        Collections.fill(armor, ItemStack.EMPTY);
        Collections.fill(offhand, ItemStack.EMPTY);
        for (int i = 0; i < in.size(); i++) {
            CompoundTag slot = in.getCompound(i);
            int index = slot.getInt("Slot");
            if (index >= 0 && index < getContainerSize()) setItem(index, ItemStack.of(slot));
        }
    }
}

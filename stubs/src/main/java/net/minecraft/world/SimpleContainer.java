// Stand-in for Minecraft's SimpleContainer: a fixed number of slots in a list.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    /**
     * Unlike Minecraft's setItem, this does no stack-size clamping and tells no change listener.
     */
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.size()) throw new IndexOutOfBoundsException("Slot " + slot + " of " + items.size());
        items.set(slot, stack);
    }
}

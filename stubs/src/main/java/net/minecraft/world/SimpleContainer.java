// Stand-in for Minecraft's SimpleContainer: a fixed number of slots in a list, with change listeners.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;
    private final List<Consumer<SimpleContainer>> listeners = new ArrayList<>();
    private int openCount;

    public SimpleContainer(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public void addListener(Consumer<SimpleContainer> listener) {
        listeners.add(listener);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.size()) throw new IndexOutOfBoundsException("Slot " + slot + " of " + items.size());
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = getItem(slot).split(count);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public void setChanged() {
        for (Consumer<SimpleContainer> l : listeners) l.accept(this);
    }

    @Override
    public void startOpen(net.minecraft.world.entity.player.Player player) {
        openCount++;
    }

    @Override
    public void stopOpen(net.minecraft.world.entity.player.Player player) {
        openCount = Math.max(0, openCount - 1);
    }

    public int getOpenCount() {
        return openCount;
    }
}

// Stand-in for Minecraft's ItemStack: an item, a count, data components and the old NBT tag.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final @Nullable Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    private @Nullable CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    public void consume(int n, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player p) || !p.hasInfiniteMaterials()) shrink(n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        components.forEach(copy.components::put);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean hasTag() {
        return !isEmpty() && tag != null && !tag.isEmpty();
    }

    public @Nullable CompoundTag getTag() {
        return tag;
    }

    public void setTag(@Nullable CompoundTag tag) {
        if (this != EMPTY) this.tag = tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) setTag(new CompoundTag());
        return tag == null ? new CompoundTag() : tag;
    }

    public boolean isEnchanted() {
        return tag != null && !tag.getList("Enchantments", Tag.TAG_COMPOUND).isEmpty();
    }

    public boolean hasFoil() {
        return getItem().isFoil(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag save(CompoundTag out) {
        out.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
        out.putInt("count", getCount());
        if (tag != null) out.put("tag", tag.copy());
        CompoundTag comps = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            DataComponentType type = e.getKey();
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (type.codec() != null && id != null) comps.put(id.toString(), type.codec().encode(e.getValue()));
        }
        if (!comps.isEmpty()) out.put("components", comps);
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ItemStack of(CompoundTag in) {
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(in.getString("id").isEmpty() ? "air" : in.getString("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, in.contains("count") ? in.getInt("count") : in.getByte("Count"));
        if (in.contains("tag", Tag.TAG_COMPOUND)) stack.tag = in.getCompound("tag").copy();
        CompoundTag comps = in.getCompound("components");
        for (String key : comps.getAllKeys()) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(new ResourceLocation(key));
            if (type != null && type.codec() != null) stack.components.put(type, type.codec().decode(comps.get(key)));
        }
        return stack;
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, target, hand);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components) && Objects.equals(a.tag, b.tag));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}

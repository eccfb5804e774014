// Stand-in for Minecraft's CreativeModeTab: a titled tab whose items a generator (plus loader modifiers) lists.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public class CreativeModeTab {
    /** Loader hooks (Fabric's ItemGroupEvents, NeoForge's BuildCreativeModeTabContentsEvent) that add to a tab's listing. */
    public static final List<ContentsModifier> CONTENTS_MODIFIERS = new ArrayList<>();

    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    protected CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public @Nullable ResourceKey<CreativeModeTab> key() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(this).orElse(null);
    }

    /** Lists the tab's items: its own generator, then every modifier registered for its key. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        Output output = (stack, visibility) -> {
            // Only empty stacks are refused here; Minecraft also refuses counts other than one and
            // the same stack added twice, and keeps a separate search-tab list by visibility.
            if (stack.isEmpty()) throw new IllegalArgumentException("Empty stack in creative tab " + displayName.getString());
            items.add(stack);
        };
        displayItemsGenerator.accept(parameters, output);
        ResourceKey<CreativeModeTab> key = key();
        for (ContentsModifier m : List.copyOf(CONTENTS_MODIFIERS)) m.modify(key, this, parameters, output);
        this.displayItems = Collections.unmodifiableList(items);
    }

    /** Builds (for a player without operator rights) and returns the listing. */
    public Collection<ItemStack> getDisplayItems() {
        // Rebuilt on every call here; Minecraft returns the listing from the last build.
        buildContents(new ItemDisplayParameters(false, RegistryAccess.BUILT_IN));
        return displayItems;
    }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface ContentsModifier {
        void modify(@Nullable ResourceKey<CreativeModeTab> tabKey, CreativeModeTab tab, ItemDisplayParameters parameters, Output output);
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemLike item) {
            accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {
        };

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            // The supplier is ignored here; Minecraft keeps it and shows its stack as the tab's
            // icon.
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}

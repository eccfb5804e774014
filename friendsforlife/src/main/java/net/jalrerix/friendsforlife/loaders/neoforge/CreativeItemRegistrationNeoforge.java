package net.jalrerix.friendsforlife.loaders.neoforge;

import java.util.function.Supplier;

import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Client-dist entry point, so this tab is registered only on the client.
 */
@Mod(value = "friendsforlife", dist = Dist.CLIENT)
public class CreativeItemRegistrationNeoforge {
    // Create a Deferred Register for Creative Mode Tabs
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "friendsforlife");

    // Register a new creative mode tab with icons and title, and define what items it contains
    public static final Supplier<CreativeModeTab> ITEMS = CREATIVE_MODE_TABS.register("friendsforlife", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemgroup.friendsforlife")) // Translatable title
            .icon(() -> new ItemStack(Items.COLLAR)) // Set the tab's icon
            .displayItems((parameters, output) -> {
                // Add items to the tab
                output.accept(Items.COLLAR);
                // Listing order here is the order shown in the tab.
                output.accept(Items.ROSTER);
                output.accept(Items.OCARINA);
                // Dyed ocarinas follow the plain one, in the map's iteration order.
                for (Item dyed : Items.COLORED_OCARINAS.values()) {
                    output.accept(dyed);
                }
            }).build()
    );

    /**
     * Without attaching the deferred register to the mod bus, the tab is never registered.
     */
    public CreativeItemRegistrationNeoforge(IEventBus modBus) {
        CREATIVE_MODE_TABS.register(modBus);
    }
}

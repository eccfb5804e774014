/*
 * Declares the mod's creative-mode tab through a deferred register. The register is attached to
 * the mod event bus when NeoForge constructs this class. The tab itself is built only when the
 * registry fires, and then it lists the mod's items.
 */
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

// and here's a creative tab
@Mod(value = "friendsforlife", dist = Dist.CLIENT)
public class CreativeItemRegistrationNeoforge {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "friendsforlife");

    /**
     * The builder lambda runs during registration, and the supplier only yields the tab after
     * that.
     */
    public static final Supplier<CreativeModeTab> ITEMS = CREATIVE_MODE_TABS.register("friendsforlife", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemgroup.friendsforlife"))
            .icon(() -> new ItemStack(Items.COLLAR))
            .displayItems((params, output) -> {
                // Items appear in the order they are accepted: collar, roster, plain ocarina, then
                // each dyed ocarina in the map's iteration order.
                output.accept(Items.COLLAR);
                output.accept(Items.ROSTER);

                output.accept(Items.OCARINA);
                for (Item dyed : Items.COLORED_OCARINAS.values()) {
                    output.accept(dyed);
                }
            }).build()
    );

    public CreativeItemRegistrationNeoforge(IEventBus modBus) {
        // Without this call, the entries held in the deferred register never reach the creative
        // tab registry.
        CREATIVE_MODE_TABS.register(modBus);
    }
}

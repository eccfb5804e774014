// Stand-in for Minecraft's CreativeModeTabs: the vanilla tab the mod adds to (Tools & Utilities).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", "tools_and_utilities"));

    static {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TOOLS_AND_UTILITIES, CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.tools"))
                .icon(() -> new ItemStack(Items.SADDLE))
                .displayItems((parameters, output) -> {
                    // Only these five here; Minecraft's tab lists many more items.
                    output.accept(Items.SADDLE);
                    output.accept(Items.LEATHER_HORSE_ARMOR);
                    output.accept(Items.IRON_HORSE_ARMOR);
                    output.accept(Items.GOLDEN_HORSE_ARMOR);
                    output.accept(Items.DIAMOND_HORSE_ARMOR);
                })
                .build());
    }

    /** Loading this class registers the vanilla tab. */
    public static void bootstrap() {
    }
}

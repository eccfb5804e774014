// Stand-in for Fabric API's FabricItemGroupEntries: the listing of a creative tab that mods add to.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.world.item.*;

public class FabricItemGroupEntries implements CreativeModeTab.Output {
    private final CreativeModeTab.Output output;

    public FabricItemGroupEntries(CreativeModeTab.Output output) {
        this.output = output;
    }

    @Override
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        output.accept(stack, visibility);
    }
}

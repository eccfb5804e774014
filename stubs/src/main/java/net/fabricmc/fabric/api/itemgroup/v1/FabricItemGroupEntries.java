// Stand-in for Fabric API's FabricItemGroupEntries: the listing of a creative tab that mods add to.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class FabricItemGroupEntries implements CreativeModeTab.Output {
    private final CreativeModeTab.ItemDisplayParameters context;
    private final CreativeModeTab.Output output;

    public FabricItemGroupEntries(CreativeModeTab.ItemDisplayParameters context, CreativeModeTab.Output output) {
        this.context = context;
        this.output = output;
    }

    public CreativeModeTab.ItemDisplayParameters getContext() {
        return context;
    }

    @Override
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        output.accept(stack, visibility);
    }
}

/*
 * Builds the roster GUI from the client-side pet list, keeping only the local player's pets, and
 * turns each button press into a packet for the server handlers. init lays out one row of four
 * buttons per pet plus a default-home button under the last row, and subscribes a listener so any
 * pet-data update rebuilds the widgets. Target positions for summon and home come from
 * RaycastHelper.getSafeBlock on the local player. The screen never changes pet data itself; it
 * waits for server packets to update ClientPetList.
 */
package net.jalrerix.friendsforlife.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.RaycastHelper;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetData;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.client.petdatabase.PetDataUpdateEvent;
import net.jalrerix.friendsforlife.packets.DefaultSetHomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.packets.PetListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetTeleportRequestPacket;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Lists the local player's tracked pets, one row each, with buttons that ask the server to
 * summon a pet, send it home, switch its mode or set its home, and one to set the default home.
 */
public class RosterScreen extends Screen {
    /**
     * Vertical spacing per pet: the text line of row i sits at 28 + 36i, just above its buttons at
     * 40 + 36i.
     */
    private static final int ROW_HEIGHT = 36;

    /**
     * Held as one instance so the same reference can be unsubscribed; rebuildWidgets runs init
     * again.
     */
    private final PetDataUpdateEvent.IListener listener = pet -> rebuildWidgets();
    private final List<ClientPetData> pets = new ArrayList<>();
    /**
     * Maps each mode button to its pet so render can relabel it.
     */
    private final Map<Button, ClientPetData> modeButtons = new HashMap<>();

    public RosterScreen() {
        super(Component.translatable("gui.friendsforlife.roster.title"));
    }

    @Override
    protected void init() {
        // init runs again on every rebuild or resize, so unsubscribing first keeps the listener
        // from being registered twice.
        PetDataUpdateEvent.unsubscribe(listener);
        PetDataUpdateEvent.subscribe(listener);

        pets.clear();
        modeButtons.clear();
        for (ClientPetData pet : ClientPetList.getPets()) {
            if (Objects.equals(pet.getOwnerUuid(), minecraft.player.getUUID())) {
                pets.add(pet);
            }
        }
        for (int i = 0; i < pets.size(); i++) {
            ClientPetData pet = pets.get(i);
            // For the third pet (i = 2) the buttons sit at y = 40 + 2 * 36 = 112.
            int y = 40 + i * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.translatable("gui.friendsforlife.roster.summon"), b -> summon(pet))
                    .bounds(10, y, 70, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("gui.friendsforlife.roster.send_home"), b -> sendHome(pet))
                    .bounds(85, y, 80, 20).build());
            // The mode button shows the mode a click will switch to, not the current one.
            modeButtons.put(addRenderableWidget(Button.builder(modeName(nextMode(pet)), b -> setMode(pet))
                    .bounds(170, y, 80, 20).build()), pet);
            addRenderableWidget(Button.builder(Component.translatable("gui.friendsforlife.roster.set_home"), b -> setHome(pet))
                    .bounds(255, y, 90, 20).build());
        }
        // With no pets this button lands at y = 40, just under the empty-list message.
        addRenderableWidget(Button.builder(Component.translatable("gui.friendsforlife.roster.set_default_home"), b -> setDefaultHome())
                .bounds(10, 40 + pets.size() * ROW_HEIGHT, 140, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A mode update changes the pet in place, so the mode buttons are relabelled each frame.
        modeButtons.forEach((button, pet) -> button.setMessage(modeName(nextMode(pet))));
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 10, 0xFFFFFF);
        if (pets.isEmpty()) {
            graphics.drawString(font, Component.translatable("gui.friendsforlife.roster.empty"), 10, 26, 0xAAAAAA);
        }
        for (int i = 0; i < pets.size(); i++) {
            ClientPetData pet = pets.get(i);
            Component row = Component.translatable("gui.friendsforlife.roster.row", pet.getName(), pet.position, modeName(pet.mode));
            graphics.drawString(font, row, 10, 28 + i * ROW_HEIGHT, 0xFFFFFF);
            if (pet.isDowned) {
                graphics.drawString(font, Component.translatable("gui.friendsforlife.roster.downed"), 260, 28 + i * ROW_HEIGHT, 0xFF5555);
            }
        }
    }

    @Override
    public void removed() {
        // Dropping the listener on close stops update events from rebuilding a screen that is
        // gone.
        PetDataUpdateEvent.unsubscribe(listener);
    }

    private void summon(ClientPetData pet) {
        BlockPos pos = RaycastHelper.getSafeBlock(minecraft.player);
        // Summon sends shouldWander false, so the server stands the pet up and removes any forced
        // wandering.
        Net.CHANNEL.clientHandle().send(new PetTeleportRequestPacket(pet.uuid, pos, minecraft.level.dimension().location(), false));
    }

    /**
     * The pet's own home, else the player's default home; with neither nothing is sent.
     */
    private void sendHome(ClientPetData pet) {
        BlockPos pos = pet.homePosition;
        ResourceLocation dim = pet.homeDimension;
        // The pet's own home is used only when both its position and dimension are set; otherwise
        // the default home is tried.
        if (pos == null || dim == null) {
            pos = ClientHomeBlock.get();
            // A null default dimension key leaves dim null, so nothing is sent.
            dim = ClientHomeBlock.getDimKey() == null ? null : ClientHomeBlock.getDimKey().location();
        }
        if (pos != null && dim != null) {
            Net.CHANNEL.clientHandle().send(new PetTeleportRequestPacket(pet.uuid, pos, dim, true));
        }
    }

    private void setMode(ClientPetData pet) {
        // Asks for the next mode; the server may apply a different one, and the button label
        // follows on a later frame.
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(pet.uuid, nextMode(pet).id));
    }

    private void setHome(ClientPetData pet) {
        BlockPos pos = RaycastHelper.getSafeBlock(minecraft.player);
        Net.CHANNEL.clientHandle().send(new HomeSetRequestPacket(pet.uuid, pos, minecraft.level.dimension().location()));
        // The server does not report the new home, so the list is fetched again for Send home to use it.
        Net.CHANNEL.clientHandle().send(new PetListRequestPacket());
    }

    private void setDefaultHome() {
        BlockPos pos = RaycastHelper.getSafeBlock(minecraft.player);
        Net.CHANNEL.clientHandle().send(new DefaultSetHomeRequestPacket(pos, minecraft.level.dimension().location()));
    }

    /**
     * The allowed mode after the pet's current one, wrapping round.
     */
    private static PetData.FollowMode nextMode(ClientPetData pet) {
        // If the current mode is missing from the list, indexOf gives -1 and the first mode is
        // picked; with three modes and the current one at index 2, (2 + 1) % 3 = 0 wraps back to
        // the first.
        int index = pet.modes.indexOf(pet.mode);
        return pet.modes.get((index + 1) % pet.modes.size());
    }

    private static Component modeName(PetData.FollowMode mode) {
        return Component.translatable("gui.friendsforlife.mode." + mode.name().toLowerCase());
    }
}

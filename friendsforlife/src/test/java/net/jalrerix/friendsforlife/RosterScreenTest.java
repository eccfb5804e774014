/*
 * Checks the roster screen against the server on one shared Host. Pets are spawned and collared by
 * pet, and the screen is opened with the roster item. row finds a pet's line of text in a freshly
 * rendered frame, and press uses that line's y to find a button in the same row. Each press ticks
 * once, so the server handles the request and the client gets the answer before the test looks at
 * server records and the next frame.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.RosterScreen;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The roster screen's rows and buttons. */
class RosterScreenTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * host.useOn serves only the host player, so for another owner the collar use fires the Fabric
     * UseEntityCallback directly with a null hit result. The tick lets the client list learn of
     * the new pet.
     */
    static PetData pet(Player owner, String name, int x, int z) {
        Wolf wolf = host.spawnPet(EntityType.WOLF, owner, x, 64, z);
        wolf.setCustomName(Component.literal(name));
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COLLAR));
        if (owner == host.player) host.useOn(wolf);
        else UseEntityCallback.EVENT.invoker().interact(owner, owner.level(), InteractionHand.MAIN_HAND, wolf, null);
        host.tick();
        return PetTracker.get(host.server).get(((TrackableEntityDecorator) wolf).friendsforlife_getUuid());
    }

    static void openRoster() {
        host.hold(new ItemStack(Items.ROSTER));
        host.useItem();
        assertInstanceOf(RosterScreen.class, host.client.screen);
    }

    /**
     * Matching on "name at " keeps "Max" from matching a row such as "Maxine at ...". orElseThrow
     * fails the test when the row is not drawn.
     */
    static GuiGraphics.DrawnText row(String name) {
        return host.renderFrame().drawn.stream().filter(t -> t.text().startsWith(name + " at ")).findFirst().orElseThrow();
    }

    /** The button with that label in the pet's row (the screen's own button when pet is null). */
    static void press(String pet, String label) {
        // Pet buttons sit 12 pixels below their row's text, so a row drawn at y 40 has its buttons
        // at 52. With a null pet the y is unused and the label alone picks the screen's own
        // button.
        int y = pet == null ? 0 : row(pet).y() + 12;
        host.client.screen.renderables.stream()
                .filter(b -> b.getMessage().getString().equals(label) && (pet == null || b.getY() == y))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
        host.tick();
    }

    @Test
    void oneRowPerOwnPet() {
        ServerPlayer bob = host.addServerPlayer("Bob");
        // Bob's pet reaches the client list but must not get a row on the host player's roster.
        PetData fang = pet(bob, "Fang", 84, 80);
        PetData rex = pet(host.player, "Rex", 80, 80), luna = pet(host.player, "Luna", 82, 80);
        assertNotNull(ClientPetList.getPet(fang.uuid));
        openRoster();
        // Rows read "name at x, y, z, Mode", with Companion as the mode of a newly collared pet.
        assertEquals("Rex at " + rex.position.toShortString() + ", Companion", row("Rex").text());
        assertEquals("Luna at " + luna.position.toShortString() + ", Companion", row("Luna").text());
        assertTrue(host.renderFrame().texts.stream().noneMatch(t -> t.startsWith("Fang")));
    }

    @Test
    void buttonsMakeTheServerActAndTheScreenShowsIt() {
        PetData max = pet(host.player, "Max", 100, 100);
        host.teleport(100.5, 64, 95.5);
        openRoster();

        host.lookAt(new Vec3(100.5, 64, 97.5));
        // Looking at (100.5, 64, 97.5) from (100.5, 64, 95.5) puts the default home at (100, 64,
        // 97), both on the server and on the client.
        press(null, "Set Default Home Here");
        BlockPos home = new BlockPos(100, 64, 97);
        assertEquals(new HomeBlock.HomeBlockHandle(home, Level.OVERWORLD), HomeBlock.get(host.server).getHome(host.server, host.playerUuid));
        assertEquals(home, ClientHomeBlock.get());

        // Max has no home of his own yet, so Send Home takes him to the player's default home.
        press("Max", "Send Home");
        assertEquals(home, max.getEntity(host.server).blockPosition());

        host.lookAt(new Vec3(98.5, 64, 95.5));
        // A pet home set from the look target replaces the default for Send Home.
        press("Max", "Set Home Here");
        assertEquals(new HomeBlock.HomeBlockHandle(new BlockPos(98, 64, 95), Level.OVERWORLD), max.getHomeBlock());
        press("Max", "Send Home");
        assertEquals(new BlockPos(98, 64, 95), max.getEntity(host.server).blockPosition());

        host.lookAt(new Vec3(102.5, 64, 95.5));
        UUID before = max.entityUuid;
        // Summon replaces the entity: the old entityUuid no longer resolves, and the new entity
        // stands at the look target (102, 64, 95).
        press("Max", "Summon");
        assertNull(host.entity(before));
        assertEquals(new BlockPos(102, 64, 95), max.getEntity(host.server).blockPosition());
        // The row shows the new position only after these 20 ticks.
        host.tick(20);
        assertEquals("Max at " + max.position.toShortString() + ", Companion", row("Max").text());

        press("Max", "Guardian");
        assertEquals(PetData.FollowMode.GUARDIAN, max.mode);
        assertTrue(row("Max").text().endsWith(", Guardian"));

        // After a lethal hit the row gets a "Downed" label at the row's own y.
        host.hurt((LivingEntity) max.getEntity(host.server), 1000, null);
        host.tick();
        int y = row("Max").y();
        assertTrue(host.renderFrame().drawn.stream().anyMatch(t -> t.text().equals("Downed") && t.y() == y));
    }
}

/*
 * Prepares client-side pet, home block and ocarina state on joining a server and clears it on
 * disconnect. Joining requests the pet and ocarina lists from the server and initializes the home
 * block and ocarina stores. Disconnecting resets the home block, pet list and ocarina stores so
 * one session's data does not carry into the next.
 */
package net.jalrerix.friendsforlife.client;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.packets.OcarinaListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetListRequestPacket;

public class ClientEventHandler {
    public static void handleClientJoin() {
        Net.CHANNEL.clientHandle().send(new PetListRequestPacket());
        ClientHomeBlock.initialize();

        ClientOcarinaRegistry.initialize();
        Net.CHANNEL.clientHandle().send(new OcarinaListRequestPacket());
    }

    public static void handleClientDisconnect() {
        ClientHomeBlock.reset();
        ClientPetList.reset();
        ClientOcarinaRegistry.clear();
    }
}

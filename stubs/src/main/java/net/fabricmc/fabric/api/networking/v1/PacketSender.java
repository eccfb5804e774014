// Stand-in for Fabric API's PacketSender: the connection's sender, handed to connection events (the mod sends through owo instead).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}

// Stand-in for Fabric API's PacketSender: handed to packet receivers and not used.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}

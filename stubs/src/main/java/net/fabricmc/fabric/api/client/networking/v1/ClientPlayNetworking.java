// Stand-in for Fabric API's ClientPlayNetworking: the one client in this process, connected as one player of the
// server. A packet it sends is handed, as a copy of its bytes, to the server's receiver for its id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    private static class_310 client;
    private static class_3222 player;

    /**
     * The host joins the client to the server as this player.
     */
    public static void connect(class_310 client, class_3222 player) {
        ClientPlayNetworking.client = client;
        ClientPlayNetworking.player = player;
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_2960 id, class_2540 buf) {
        ServerPlayNetworking.receive(player, id, PacketByteBufs.copy(buf));
    }

    /**
     * A packet from the server arrives; one without a receiver is dropped.
     */
    public static void receive(class_2960 id, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(id);
        if (handler != null) handler.receive(client, null, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

}

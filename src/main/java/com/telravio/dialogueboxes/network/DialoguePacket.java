package com.telravio.dialogueboxes.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Base of the dialogue packets. Each one names its channel with id() and writes its body with
 * encode(); the receiver registered for that channel reads the body back.
 */
public abstract class DialoguePacket {

    protected abstract class_2960 id();

    protected abstract class_2540 encode();

    public void sendC2S() {
        ClientPlayNetworking.send(id(), encode());
    }

    public void sendS2C(class_3222 player) {
        ServerPlayNetworking.send(player, id(), encode());
    }

}

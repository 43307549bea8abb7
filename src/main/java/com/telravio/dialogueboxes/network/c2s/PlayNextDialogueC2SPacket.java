/*
 * Empty client-to-server packet, sent under the next_dialogue id, that asks the server to move the
 * player to the next dialogue event.
 */
package com.telravio.dialogueboxes.network.c2s;

import com.telravio.dialogueboxes.network.DialoguePacket;
import com.telravio.dialogueboxes.util.DataKeys;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class PlayNextDialogueC2SPacket extends DialoguePacket {

    public static final class_2960 ID = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "next_dialogue");

    @Override
    protected class_2960 id() {
        return ID;
    }

    @Override
    protected class_2540 encode() {
        // There is no payload, and onPlayNextDialogue reads nothing from its buffer.
        return PacketByteBufs.empty();
    }

}

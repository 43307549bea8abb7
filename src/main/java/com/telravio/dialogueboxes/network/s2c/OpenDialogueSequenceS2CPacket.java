/*
 * Server-to-client packet, sent under the open_dialogue_sequence id, that carries a list of
 * Dialogue lines for the client to play in a DialogueScreen.
 */
package com.telravio.dialogueboxes.network.s2c;

import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.network.DialoguePacket;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class OpenDialogueSequenceS2CPacket extends DialoguePacket {

    public static final class_2960 ID = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "open_dialogue_sequence");
    private final List<Dialogue> dialogueList;

    public OpenDialogueSequenceS2CPacket(List<Dialogue> dialogueList) {
        this.dialogueList = dialogueList;
    }

    @Override
    protected class_2960 id() {
        return ID;
    }

    @Override
    protected class_2540 encode() {
        class_2540 buf = PacketByteBufs.create();
        // The element format must stay in step with Dialogue.fromByteBuf, which the client uses to
        // read each entry; an empty list makes the client send PlayNextDialogueC2SPacket straight
        // back.
        buf.method_34062(dialogueList, (b, dialogue) -> dialogue.writeToByteBuf(b));
        return buf;
    }

}

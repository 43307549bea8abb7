/*
 * Empty server-to-client packet sent under the close_dialogue id; the id alone carries its
 * meaning.
 */
package com.telravio.dialogueboxes.network.s2c;

import com.telravio.dialogueboxes.network.DialoguePacket;
import com.telravio.dialogueboxes.util.DataKeys;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class CloseDialogueS2CPacket extends DialoguePacket {

    public static final class_2960 ID = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "close_dialogue");

    @Override
    protected class_2960 id() {
        return ID;
    }

    @Override
    protected class_2540 encode() {
        // No bytes are written, and the matching client handler, onCloseDialogue, reads none.
        return PacketByteBufs.empty();
    }

}

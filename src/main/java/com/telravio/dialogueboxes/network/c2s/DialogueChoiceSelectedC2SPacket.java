/*
 * Client-to-server packet, sent under the choice_selected id, that carries the index of the option
 * the player picked.
 */
package com.telravio.dialogueboxes.network.c2s;

import com.telravio.dialogueboxes.network.DialoguePacket;
import com.telravio.dialogueboxes.util.DataKeys;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class DialogueChoiceSelectedC2SPacket extends DialoguePacket {

    public static final class_2960 ID = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "choice_selected");
    private final int choice;

    public DialogueChoiceSelectedC2SPacket(int choice) {
        this.choice = choice;
    }

    @Override
    protected class_2960 id() {
        return ID;
    }

    @Override
    protected class_2540 encode() {
        class_2540 buf = PacketByteBufs.create();
        // A single int is the whole payload; DialogueServerPacketHandler.onDialogueChoiceSelected
        // reads it back with readInt.
        buf.writeInt(choice);
        return buf;
    }

}

/*
 * Server-to-client packet, sent under the open_choice id, that carries the text of each option as
 * a list of strings for the client to show in a ChoiceScreen.
 */
package com.telravio.dialogueboxes.network.s2c;

import com.telravio.dialogueboxes.network.DialoguePacket;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class OpenDialogueChoiceS2CPacket extends DialoguePacket {

    public static final class_2960 ID = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "open_choice");
    private final List<String> choiceText;

    public OpenDialogueChoiceS2CPacket(List<String> choiceText) {
        this.choiceText = choiceText;
    }

    @Override
    protected class_2960 id() {
        return ID;
    }

    @Override
    protected class_2540 encode() {
        class_2540 buf = PacketByteBufs.create();
        // Each string is written with method_10814, the writer Dialogue.writeToByteBuf also uses
        // for its text; the client reads each one with method_19772.
        buf.method_34062(choiceText, class_2540::method_10814);
        return buf;
    }

}

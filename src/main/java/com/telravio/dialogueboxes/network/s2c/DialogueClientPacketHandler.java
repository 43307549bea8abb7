/*
 * Client-side handlers for the three server-to-client dialogue packets. Each one decodes its
 * buffer on the calling thread and then schedules the screen change with client.execute. The
 * sequence handler opens a DialogueScreen, the choice handler a ChoiceScreen, and the close
 * handler clears the screen.
 */
package com.telravio.dialogueboxes.network.s2c;

import com.telravio.dialogueboxes.client.screen.ChoiceScreen;
import com.telravio.dialogueboxes.client.screen.DialogueScreen;
import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.network.c2s.PlayNextDialogueC2SPacket;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class DialogueClientPacketHandler {

    public void onOpenDialogueSequence(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // Decoded before scheduling, so the scheduled task works only on the finished list and not
        // on the buffer.
        List<Dialogue> dialogueList = buf.method_34066(Dialogue::fromByteBuf);
        client.execute(() -> {
            // With nothing to show, the client asks the server for the next event at once instead
            // of opening an empty screen.
            if (dialogueList.size() == 0) {
                new PlayNextDialogueC2SPacket().sendC2S();
                return;
            }
            client.method_1507(new DialogueScreen(dialogueList));
        });
    }

    public void onOpenDialogueChoice(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // Reads back the strings that OpenDialogueChoiceS2CPacket.encode writes, in the same
        // order.
        List<String> choiceText = buf.method_34066(class_2540::method_19772);
        client.execute(() -> client.method_1507(new ChoiceScreen(choiceText)));
    }

    public void onCloseDialogue(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // Passing null to method_1507 replaces the open screen with none.
        client.execute(() -> client.method_1507(null));
    }

}

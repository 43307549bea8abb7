/*
 * Handles the two client-to-server dialogue packets on the server. Each handler works on the
 * player's entry in the shared CURRENT_DIALOGUE_TRACKER and ends by calling playNextDialogue,
 * which moves the player on to the next event.
 */
package com.telravio.dialogueboxes.network.c2s;

import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.server.dialogue.event.ChoiceEvent;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueEvent;
import com.telravio.dialogueboxes.server.tracking.PlayerDialogueEventTracker;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class DialogueServerPacketHandler {

    public void onDialogueChoiceSelected(
            MinecraftServer server,
            class_3222 player,
            class_3244 handler,
            class_2540 buf,
            PacketSender responseSender
    ) {
        PlayerDialogueEventTracker playerDialogueEventTracker = DialogueBoxesServer.CURRENT_DIALOGUE_TRACKER;
        // Read as one int, matching DialogueChoiceSelectedC2SPacket.encode.
        int choice = buf.readInt();
        DialogueEvent currentDialogue = playerDialogueEventTracker.get(player.method_5667());
        // If the player's current event is not a ChoiceEvent, the packet is dropped and the
        // dialogue does not advance.
        if (!(currentDialogue instanceof ChoiceEvent choiceDialogue)) return;
        // The choice is stored on the event first; only then does the tracker move the player on.
        choiceDialogue.select(choice);
        playerDialogueEventTracker.playNextDialogue(player);
    }

    public void onPlayNextDialogue(
            MinecraftServer server,
            class_3222 player,
            class_3244 handler,
            class_2540 buf,
            PacketSender responseSender
    ) {
        // Advances with no check on the type of the current event; the buffer is never read.
        DialogueBoxesServer.CURRENT_DIALOGUE_TRACKER.playNextDialogue(player);
    }

}

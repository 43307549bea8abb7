/*
 * Tracks the dialogue event each player is currently on, keyed by the UUID from method_5667, and
 * advances it when playNextDialogue runs. Each advance first records a finished sequence in the
 * shared SEEN_DIALOGUE_TRACKER. It then either stores and plays the next event or drops the entry
 * and sends a close packet.
 */
package com.telravio.dialogueboxes.server.tracking;

import com.telravio.dialogueboxes.network.s2c.CloseDialogueS2CPacket;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueEvent;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_3222;

public class PlayerDialogueEventTracker {

    private final Map<UUID, DialogueEvent> dialogueEventMap;

    public PlayerDialogueEventTracker() {
        this.dialogueEventMap = new HashMap<>();
    }

    public void put(UUID player, DialogueEvent dialogueEvent) {
        dialogueEventMap.put(player, dialogueEvent);
    }

    public DialogueEvent get(UUID player) {
        return dialogueEventMap.get(player);
    }

    /**
     * Does nothing when the player has no stored event. For example, if the current event is a
     * sequence whose next() is empty, its id is marked seen, the entry is removed and a
     * CloseDialogueS2CPacket is sent.
     */
    public void playNextDialogue(class_3222 player) {
        DialogueEvent currentDialogue = dialogueEventMap.get(player.method_5667());
        if (currentDialogue == null) return;

        if (currentDialogue instanceof DialogueSequenceEvent sequenceEvent) {
            DialogueBoxesServer.SEEN_DIALOGUE_TRACKER.markAsSeen(player.method_5667(), sequenceEvent.getId());
        }

        Optional<DialogueEvent> nextOpt = currentDialogue.next();
        if (nextOpt.isEmpty()) {
            dialogueEventMap.remove(player.method_5667());
            new CloseDialogueS2CPacket().sendS2C(player);
        } else {
            DialogueEvent next = nextOpt.get();
            dialogueEventMap.put(player.method_5667(), next);
            next.play(player);
        }
    }

}

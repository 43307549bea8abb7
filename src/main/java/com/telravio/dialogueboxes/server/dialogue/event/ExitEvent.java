/*
 * Ends a dialogue sequence with nothing after it: play tells the client to close the dialogue, and
 * next is empty.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.network.s2c.CloseDialogueS2CPacket;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.Optional;

import net.minecraft.class_3222;

public class ExitEvent extends DialogueSequenceEndEvent {

    @Override
    public Optional<DialogueEvent> next() {
        return Optional.empty();
    }

    @Override
    public void play(class_3222 player) {
        new CloseDialogueS2CPacket().sendS2C(player);
    }

    @Override
    public JsonElement toJson() {
        final JsonObject jsonObject = new JsonObject();
        // DataKeys.NONE is the type that DialogueSequenceEndEvent.fromJson maps back to a new
        // ExitEvent.
        jsonObject.addProperty(DataKeys.DIALOGUE_SEQUENCE_END_TYPE, DataKeys.NONE);
        return jsonObject;
    }

}

/*
 * Base for events that close a dialogue sequence. The static factory picks the concrete subclass
 * from the JSON type field, and each subclass's toJson writes that same field back so the factory
 * can read it again.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.util.DataKeys;

public abstract class DialogueSequenceEndEvent implements DialogueEvent {

    public static DialogueSequenceEndEvent fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        final String type = jsonObject.get(DataKeys.DIALOGUE_SEQUENCE_END_TYPE).getAsString();
        DialogueSequenceEndEvent event;
        // Each known type string maps to its subclass; an unrecognized string throws
        // IllegalStateException with the type in the message.
        switch (type) {
            case DataKeys.DIALOGUE_SEQUENCE_END_TYPE_CHOICE -> event = ChoiceEvent.fromJson(jsonObject);
            case DataKeys.NONE -> event = new ExitEvent();
            case DataKeys.DIALOGUE_SEQUENCE_END_TYPE_COMMAND -> event = CommandEvent.fromJson(jsonObject);
            default -> throw new IllegalStateException("Unknown sequence end type: " + type);
        }
        return event;
    }

    public abstract JsonElement toJson();

}

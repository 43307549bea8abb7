package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class DialogueSequenceEndEvent implements DialogueEvent {

    /**
     * Picks the subtype from "type", using the same names each subtype's toJson writes: "choice",
     * "none" (exit) or "command". Any other value throws IllegalStateException.
     */
    public static DialogueSequenceEndEvent fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        final String type = jsonObject.get("type").getAsString();
        DialogueSequenceEndEvent event;
        switch (type) {
            case "choice" -> event = ChoiceEvent.fromJson(jsonObject);
            case "none" -> event = new ExitEvent();
            case "command" -> event = CommandEvent.fromJson(jsonObject);
            default -> throw new IllegalStateException("Unknown sequence end type: " + type);
        }
        return event;
    }

    public abstract JsonElement toJson();

}

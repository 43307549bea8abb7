package com.telravio.dialogueboxes.server.dialogue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.util.DataKeys;

/**
 * One option of a ChoiceEvent: the text shown to the player and the id of the sequence it leads to.
 * A new choice has empty text and leads nowhere until it is edited.
 */
public class Choice {

    private String text;
    private String next;

    public Choice() {
        this("", "");
    }

    public Choice(String text, String next) {
        this.text = text;
        this.next = next;
    }

    public String getText() {
        return text;
    }

    public String getNext() {
        return next;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public static Choice fromJson(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        return new Choice(
                jsonObject.get(DataKeys.CHOICE_TEXT).getAsString(),
                jsonObject.get(DataKeys.CHOICE_NEXT).getAsString()
        );
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.CHOICE_TEXT, text);
        jsonObject.addProperty(DataKeys.CHOICE_NEXT, next);
        return jsonObject;
    }

}

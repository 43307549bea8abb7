/*
 * A sequence of dialogue lines, the end event that follows them, and redirect rules that are
 * checked for each player. play either hands off to a redirect target or records itself as the
 * player's current sequence and sends the lines to the client. next then returns the end event.
 * toJson and fromJson use matching keys, so the whole structure round-trips through JSON.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.network.s2c.OpenDialogueSequenceS2CPacket;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_3222;

public class DialogueSequenceEvent implements DialogueEvent {

    private final String id;
    private DialogueSequenceEndEvent endEvent;
    private final List<Dialogue> dialogueList;
    private final DialogueSequenceRedirects redirects;

    /**
     * Builds a sequence of length blank Dialogue entries that ends with an ExitEvent and has no
     * redirect rules.
     */
    public DialogueSequenceEvent(String id, int length) {
        this.id = id;
        dialogueList = new ArrayList<>();
        for (int i = 0; i < length; i++) dialogueList.add(new Dialogue());
        this.endEvent = new ExitEvent();
        this.redirects = new DialogueSequenceRedirects();
    }

    public DialogueSequenceEvent(String id, List<Dialogue> dialogueList, DialogueSequenceEndEvent endEvent, DialogueSequenceRedirects redirects) {
        this.id = id;
        this.dialogueList = dialogueList;
        this.endEvent = endEvent;
        this.redirects = redirects;
    }

    @Override
    public Optional<DialogueEvent> next() {
        // Every call returns the end event, and that event decides whether anything comes after
        // it.
        return Optional.of(endEvent);
    }

    @Override
    public void play(class_3222 player) {
        Optional<DialogueSequenceEvent> redirect = redirects.getRedirect(player);
        // Redirects are checked before anything is recorded or sent, so when a redirect applies
        // this sequence is neither tracked nor sent.
        if (redirect.isEmpty()) {
            DialogueBoxesServer.CURRENT_DIALOGUE_TRACKER.put(player.method_5667(), this);
            new OpenDialogueSequenceS2CPacket(dialogueList).sendS2C(player);
        } else {
            // The target runs its own redirect check in turn, so redirects can chain; the tracker
            // ends up holding whichever sequence is finally shown.
            redirect.get().play(player);
        }
    }

    public JsonElement toJson() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.DIALOGUE_SEQUENCE_ID, id);
        JsonArray dialogueJson = new JsonArray();
        dialogueList.forEach(dialogue -> dialogueJson.add(dialogue.toJson()));
        jsonObject.add(DataKeys.DIALOGUE_SEQUENCE_DIALOGUE, dialogueJson);
        jsonObject.add(DataKeys.DIALOGUE_SEQUENCE_END, endEvent.toJson());
        jsonObject.add(DataKeys.DIALOGUE_SEQUENCE_REDIRECTS, redirects.toJson());
        return jsonObject;
    }

    public static DialogueSequenceEvent fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        String id = jsonObject.get(DataKeys.DIALOGUE_SEQUENCE_ID).getAsString();
        JsonArray dialogueListJson = jsonObject.getAsJsonArray(DataKeys.DIALOGUE_SEQUENCE_DIALOGUE);
        List<Dialogue> dialogueList = new ArrayList<>();
        dialogueListJson.forEach(dialogueJson -> dialogueList.add(Dialogue.fromJson(dialogueJson)));
        // DialogueSequenceEndEvent.fromJson chooses the concrete end event from the type field
        // inside this nested object.
        DialogueSequenceEndEvent endEvent = DialogueSequenceEndEvent.fromJson(jsonObject.get(DataKeys.DIALOGUE_SEQUENCE_END));
        DialogueSequenceRedirects redirects = DialogueSequenceRedirects.fromJson(jsonObject.get(DataKeys.DIALOGUE_SEQUENCE_REDIRECTS));
        return new DialogueSequenceEvent(
                id,
                dialogueList,
                endEvent,
                redirects
        );
    }

    public String getId() {
        return id;
    }

    public List<Dialogue> getDialogueList() {
        return dialogueList;
    }

    public DialogueSequenceEndEvent getEndEvent() {
        return endEvent;
    }

    public DialogueSequenceRedirects getRedirects() {
        return redirects;
    }

    /**
     * Apart from the contents of the list, this is the only mutable part; changing it changes what
     * next returns on every later call.
     */
    public void setEndEvent(DialogueSequenceEndEvent endEvent) {
        this.endEvent = endEvent;
    }

}

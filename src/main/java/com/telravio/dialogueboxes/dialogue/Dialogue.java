/*
 * Holds one line of dialogue: its text, an optional speaker and an optional audio value. It
 * converts that line to and from packet buffers and JSON. The buffer form carries lines to the
 * client, and the JSON form stores the speaker by name and resolves it through the server's
 * SPEAKER_REGISTRY, so that registry must be filled before fromJson or the name-based constructor
 * runs. A null speaker or null audio means absent in both forms.
 */
package com.telravio.dialogueboxes.dialogue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.server.dialogue.Speaker;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.Optional;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class Dialogue {

    private String text;
    private Speaker speaker;
    private class_2960 audio;

    /**
     * Empty text with null speaker and audio gives a blank line that the setters can fill in.
     */
    public Dialogue() {
        this.text = "";
        this.speaker = null;
        this.audio = null;
    }

    /**
     * Looks the speaker up by name in the shared registry; unlike fromJson, this constructor does
     * not check what the lookup returns.
     */
    public Dialogue(String text, String speakerName, class_2960 audio) {
        this.text = text;
        this.speaker = DialogueBoxesServer.SPEAKER_REGISTRY.get(speakerName);
        this.audio = audio;
    }

    public Dialogue(String text, Speaker speaker, class_2960 audio) {
        this.text = text;
        this.speaker = speaker;
        this.audio = audio;
    }

    public String getText() {
        return text;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public class_2960 getAudio() {
        return audio;
    }

    /**
     * Reads fields in the exact order writeToByteBuf writes them: text, then the optional speaker,
     * then the optional audio; an absent optional becomes null.
     */
    public static Dialogue fromByteBuf(class_2540 buf) {
        String text = buf.method_19772();
        Optional<Speaker> speaker = buf.method_37436(Speaker::fromByteBuf);
        Optional<class_2960> audio = buf.method_37436(class_2540::method_10810);
        return new Dialogue(text, speaker.orElse(null), audio.orElse(null));
    }

    /**
     * Nulls are wrapped in Optional so the reader can tell an absent speaker or audio from a
     * present one.
     */
    public void writeToByteBuf(class_2540 buf) {
        buf.method_10814(text);
        buf.method_37435(Optional.ofNullable(speaker), (b, s) -> s.writeToByteBuf(b));
        buf.method_37435(Optional.ofNullable(audio), class_2540::method_10812);
    }

    public static Dialogue fromJson(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String text = jsonObject.get(DataKeys.DIALOGUE_TEXT).getAsString();
        // The audio value is always built with DIALOGUE_BOXES_NAMESPACE, whatever string the JSON
        // holds.
        class_2960 audio = jsonObject.has(DataKeys.DIALOGUE_AUDIO) ?
                new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, jsonObject.get(DataKeys.DIALOGUE_AUDIO).getAsString()) : null;
        if (!jsonObject.has(DataKeys.DIALOGUE_SPEAKER)) {
            // The cast picks the Speaker constructor; a bare null would match both three-argument
            // constructors and not compile.
            return new Dialogue(text, (Speaker) null, audio);
        } else {
            String speakerName = jsonObject.get(DataKeys.DIALOGUE_SPEAKER).getAsString();
            Speaker speaker = DialogueBoxesServer.SPEAKER_REGISTRY.get(speakerName);
            // A name missing from the registry fails the whole parse instead of yielding a line
            // with no speaker.
            if (speaker == null) {
                throw new IllegalStateException("Speaker " + speakerName + " does not exist");
            }
            return new Dialogue(text, speaker, audio);
        }
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.DIALOGUE_TEXT, text);
        // Absent fields are left out rather than written as null, which matches the has() checks
        // in fromJson.
        if (speaker != null) {
            jsonObject.addProperty(DataKeys.DIALOGUE_SPEAKER, speaker.getName());
        }
        if (audio != null) {
            // Only method_12832 of the audio is stored; fromJson rebuilds the value with its own
            // namespace.
            jsonObject.addProperty(DataKeys.DIALOGUE_AUDIO, audio.method_12832());
        }
        return jsonObject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    public void setAudio(class_2960 audio) {
        this.audio = audio;
    }

}

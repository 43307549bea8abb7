/*
 * Ends a dialogue sequence with a list of choices: play sends the choice texts to the player's
 * client, select records which one was picked, and next looks up the sequence registered under
 * that choice's next id. select must be called with a valid index before next gives a result. The
 * selected index is per-instance state and is not written by toJson.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.network.s2c.OpenDialogueChoiceS2CPacket;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.server.dialogue.Choice;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_3222;

public class ChoiceEvent extends DialogueSequenceEndEvent {

    private final List<Choice> choices;
    /**
     * -1 means nothing has been selected yet, so next returns empty until select is given a valid
     * index.
     */
    private int selectedIndex = -1;

    public ChoiceEvent(int length) {
        choices = new ArrayList<>();
        for (int i = 0; i < length; i++) choices.add(new Choice());
    }

    public ChoiceEvent(List<Choice> choices) {
        this.choices = choices;
    }

    public void select(int index) {
        selectedIndex = index;
    }

    @Override
    public Optional<DialogueEvent> next() {
        // An out-of-range index also gives empty: with three choices, both select(3) and
        // select(-1) yield no next event.
        if (selectedIndex < 0 || selectedIndex >= choices.size()) return Optional.empty();
        // An id that is missing from the registry yields empty rather than an error.
        return Optional.ofNullable(
                DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.get(choices.get(selectedIndex).getNext())
        );
    }

    @Override
    public void play(class_3222 player) {
        new OpenDialogueChoiceS2CPacket(
                choices.stream().map(Choice::getText).collect(Collectors.toList())
        ).sendS2C(player);
    }

    @Override
    public JsonElement toJson() {
        JsonObject jsonObject = new JsonObject();
        // The type key is written here so DialogueSequenceEndEvent.fromJson can dispatch on it;
        // ChoiceEvent.fromJson itself does not read it.
        jsonObject.addProperty(DataKeys.DIALOGUE_SEQUENCE_END_TYPE, DataKeys.DIALOGUE_SEQUENCE_END_TYPE_CHOICE);
        JsonArray choicesJson = new JsonArray();
        choices.forEach(choice -> choicesJson.add(choice.toJson()));
        jsonObject.add(DataKeys.CHOICE_EVENT_CHOICES, choicesJson);
        return jsonObject;
    }

    public static ChoiceEvent fromJson(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray choicesJson = jsonObject.getAsJsonArray(DataKeys.CHOICE_EVENT_CHOICES);
        List<Choice> choices = new ArrayList<>();
        choicesJson.forEach(choiceJson -> choices.add(Choice.fromJson(choiceJson)));
        return new ChoiceEvent(choices);
    }

    public List<Choice> getChoices() {
        return choices;
    }

}

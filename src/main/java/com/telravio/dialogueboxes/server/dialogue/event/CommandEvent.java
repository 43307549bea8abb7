/*
 * Ends a dialogue sequence by running a list of commands through the server for the player and
 * then closing the dialogue, with no event after it. Commands can be loaded from JSON in either
 * single or list form, and toJson writes them as a list.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.network.s2c.CloseDialogueS2CPacket;
import com.telravio.dialogueboxes.util.DataKeys;
import com.telravio.dialogueboxes.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_3222;

public class CommandEvent extends DialogueSequenceEndEvent {

    private final List<String> commands;

    public CommandEvent(List<String> commands) {
        this.commands = commands;
    }

    @Override
    public Optional<DialogueEvent> next() {
        return Optional.empty();
    }

    @Override
    public void play(class_3222 player) {
        // Commands run in list order, and Util.replacePlayerTokens is applied to each one with
        // this player. The close packet is sent only after the loop has run all of them.
        commands.forEach(command -> Util.executeCommandAsServer(
                Util.replacePlayerTokens(command, player),
                player.field_13995
        ));
        new CloseDialogueS2CPacket().sendS2C(player);
    }

    public static CommandEvent fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        List<String> commands = new ArrayList<>();
        // When the single-command key is present, any list under the plural key is ignored.
        if (jsonObject.has(DataKeys.COMMAND_EVENT_COMMAND)) {
            // A single "command" entry is accepted as well as a "commands" list
            commands.add(jsonObject.get(DataKeys.COMMAND_EVENT_COMMAND).getAsString());
        } else {
            JsonArray commandsJson = jsonObject.getAsJsonArray(DataKeys.COMMAND_EVENT_COMMANDS);
            commandsJson.forEach(commandJson -> commands.add(commandJson.getAsString()));
        }

        return new CommandEvent(commands);
    }

    @Override
    public JsonElement toJson() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.DIALOGUE_SEQUENCE_END_TYPE, DataKeys.DIALOGUE_SEQUENCE_END_TYPE_COMMAND);
        JsonArray commandsJson = new JsonArray();
        commands.forEach(commandsJson::add);
        // A loaded single command is written back as a one-element list, so a round trip changes
        // the shape of the JSON but not what play runs.
        jsonObject.add(DataKeys.COMMAND_EVENT_COMMANDS, commandsJson);
        return jsonObject;
    }

}

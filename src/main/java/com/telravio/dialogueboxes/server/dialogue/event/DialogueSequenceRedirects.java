/*
 * Holds up to two per-player redirect rules for a dialogue sequence. One fires when
 * SEEN_DIALOGUE_TRACKER reports the condition id as seen for the player, and the other fires when
 * the player's FTB Quests team data shows a given quest as completed. getRedirect checks the rules
 * in that order and resolves the target id through the sequence registry. A rule is active only
 * when both of its fields are set, and toJson and fromJson write and read only the active rules.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.util.DataKeys;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

import java.util.Optional;

import net.minecraft.class_3222;

public class DialogueSequenceRedirects {

    private String alreadySeenCondition = null;
    private String alreadySeenRedirect = null;
    /**
     * -1 marks that no quest rule is set; getRedirect and toJson both test for this value.
     */
    private long completedQuestID = -1;
    private String completedQuestRedirect = null;

    public DialogueSequenceRedirects() {}

    public void setAlreadySeenCondition(String condition, String redirect) {
        this.alreadySeenCondition = condition;
        this.alreadySeenRedirect = redirect;
    }

    public void setQuestCompleteCondition(long questID, String redirect) {
        this.completedQuestID = questID;
        this.completedQuestRedirect = redirect;
    }

    public Optional<DialogueSequenceEvent> getRedirect(class_3222 player) {
        // The seen rule is checked first, so it wins when both rules match.
        if (
            (alreadySeenCondition != null) && (alreadySeenRedirect != null)
            && DialogueBoxesServer.SEEN_DIALOGUE_TRACKER.hasSeen(player.method_5667(), alreadySeenCondition)
        ) {
            // If the seen rule matches but its target id is not registered, the result is empty
            // and the quest rule is not tried.
            return Optional.ofNullable(
                    DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.get(alreadySeenRedirect)
            );
        } else if (
            (completedQuestID != -1) && (completedQuestRedirect != null)
            && ServerQuestFile.INSTANCE.getOrCreateTeamData(player)
                .isCompleted(ServerQuestFile.INSTANCE.getQuest(completedQuestID))
        ) {
            // If the quest rule matches but its target id is not registered, the result is also
            // empty.
            return Optional.ofNullable(
                    DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.get(completedQuestRedirect)
            );
        }
        // No rule matched, so the caller goes on to play its own sequence.
        return Optional.empty();
    }

    public static DialogueSequenceRedirects fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        DialogueSequenceRedirects redirects = new DialogueSequenceRedirects();
        if (jsonObject.has(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_ALREADY_SEEN)) {
            JsonObject alreadySeenJson = jsonObject.getAsJsonObject(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_ALREADY_SEEN);
            redirects.setAlreadySeenCondition(
                    alreadySeenJson.get(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_CONDITION).getAsString(),
                    alreadySeenJson.get(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_TARGET).getAsString()
            );
        }
        // Both blocks use the same condition and target keys; the condition is read as a string
        // for the seen rule and as a long for the quest rule.
        if (jsonObject.has(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_QUEST_COMPLETE)) {
            JsonObject questCompleteJson = jsonObject.getAsJsonObject(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_QUEST_COMPLETE);
            redirects.setQuestCompleteCondition(
                    questCompleteJson.get(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_CONDITION).getAsLong(),
                    questCompleteJson.get(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_TARGET).getAsString()
            );
        }
        return redirects;
    }

    public JsonElement toJson() {
        final JsonObject jsonObject = new JsonObject();

        // A rule with either field null is left out, in the same way that getRedirect ignores it.
        if ((alreadySeenCondition != null) && (alreadySeenRedirect != null)) {
            JsonObject alreadySeenJson = new JsonObject();
            alreadySeenJson.addProperty(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_CONDITION, alreadySeenCondition);
            alreadySeenJson.addProperty(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_TARGET, alreadySeenRedirect);
            jsonObject.add(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_ALREADY_SEEN, alreadySeenJson);
        }

        if ((completedQuestID != -1) && (completedQuestRedirect != null)) {
            JsonObject questCompleteJson = new JsonObject();
            questCompleteJson.addProperty(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_CONDITION, completedQuestID);
            questCompleteJson.addProperty(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_TARGET, completedQuestRedirect);
            jsonObject.add(DataKeys.DIALOGUE_SEQUENCE_REDIRECT_QUEST_COMPLETE, questCompleteJson);
        }

        return jsonObject;
    }

}

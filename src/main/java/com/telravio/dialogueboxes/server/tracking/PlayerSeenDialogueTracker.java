/*
 * Records which dialogue sequences each player has seen, as a map from player UUID to a set of
 * sequence names. It stores this as a JSON object keyed by the UUID string, with an array of names
 * for each player. markAsSeen and hasSeen touch memory only, so marks made after load outlast a
 * restart only if save runs. A missing file on load is replaced by an empty object, and other load
 * failures set DISABLED.
 */
package com.telravio.dialogueboxes.server.tracking;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.DialogueBoxesMod;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayerSeenDialogueTracker {

    private final Map<UUID, Set<String>> seenDialogueMap;

    public PlayerSeenDialogueTracker() {
        this.seenDialogueMap = new HashMap<>();
    }

    /**
     * A player's set is created on the first mark; marking the same name again leaves a single
     * entry because it is a set.
     */
    public void markAsSeen(UUID player, String sequence) {
        if (!seenDialogueMap.containsKey(player)) {
            seenDialogueMap.put(player, new HashSet<>());
        }
        seenDialogueMap.get(player).add(sequence);
    }

    /**
     * A player with no entry counts as having seen nothing, and no set is created for them.
     */
    public boolean hasSeen(UUID player, String sequence) {
        if (!seenDialogueMap.containsKey(player)) {
            return false;
        }
        return seenDialogueMap.get(player).contains(sequence);
    }

    public void load(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Each UUID in the file replaces whatever set memory held for it, while players absent
            // from the file keep theirs. A key that is not a valid UUID string makes
            // UUID.fromString throw, which the general catch handles.
            jsonObject.entrySet().forEach(entry -> {
                JsonArray seenJson = entry.getValue().getAsJsonArray();
                Set<String> seen = new HashSet<>();
                seenJson.forEach(s -> seen.add(s.getAsString()));
                seenDialogueMap.put(UUID.fromString(entry.getKey()), seen);
            });
        } catch (FileNotFoundException e) {
            DialogueBoxesMod.LOGGER.warn("Seen dialogue file not found, attempting to generate");
            try {
                Files.createDirectories(Paths.get(filename).getParent());
                FileWriter writer = new FileWriter(filename);
                DialogueBoxesMod.GSON.toJson(new JsonObject(), writer);
                writer.close();
            } catch (IOException ex) {
                DialogueBoxesMod.LOGGER.error("Unable to generate seen dialogue file");
                DialogueBoxesMod.DISABLED = true;
            }
        } catch (Exception e) {
            DialogueBoxesMod.LOGGER.error("Encountered an error when loading seen dialogue file");
            DialogueBoxesMod.DISABLED = true;
        }
    }

    public void save(String filename) {
        JsonObject jsonObject = new JsonObject();
        // For example, a player who has seen a and b is written as the UUID string mapped to
        // ["a","b"], in set iteration order.
        seenDialogueMap.forEach((key, value) -> {
            JsonArray seenJson = new JsonArray();
            value.forEach(seenJson::add);
            jsonObject.add(key.toString(), seenJson);
        });

        try {
            Files.createDirectories(Paths.get(filename).getParent());
            FileWriter writer = new FileWriter(filename);
            DialogueBoxesMod.GSON.toJson(jsonObject, writer);
            writer.close();
        } catch (IOException e) {
            DialogueBoxesMod.LOGGER.error("Unable to save seen dialogue to " + filename);
        }
    }
}

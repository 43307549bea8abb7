/*
 * Keeps dialogue sequence events in memory keyed by string id and stores them on disk as one JSON
 * object whose property names are the ids and whose values come from each event's toJson. load
 * parses every property back through DialogueSequenceEvent.fromJson into the map, and save
 * rebuilds the object from the map and writes it. A missing file on load is replaced by an empty
 * object, while any other load failure sets the mod-wide DISABLED flag.
 */
package com.telravio.dialogueboxes.server.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.DialogueBoxesMod;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DialogueSequenceRegistry {

    /**
     * HashMap keeps no insertion order, so a saved file can list its ids in a different order from
     * the file that was loaded.
     */
    private final Map<String, DialogueSequenceEvent> dialogueSequenceMap;

    public DialogueSequenceRegistry() {
        dialogueSequenceMap = new HashMap<>();
    }
    
    public DialogueSequenceEvent get(String sequence) {
        return dialogueSequenceMap.get(sequence);
    }

    public boolean exists(String sequence) {
        return dialogueSequenceMap.containsKey(sequence);
    }

    public void add(String id, DialogueSequenceEvent dialogueSequenceEvent) {
        // A sequence already stored under the same id is replaced.
        dialogueSequenceMap.put(id, dialogueSequenceEvent);
    }

    public void remove(String id) {
        dialogueSequenceMap.remove(id);
    }

    /**
     * The map is not cleared first, so loading two files merges them and the later file wins on a
     * duplicate id; entries parsed before an exception stay in the map.
     */
    public void load(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            for (String key : jsonObject.keySet()) {
                dialogueSequenceMap.put(key, DialogueSequenceEvent.fromJson(jsonObject.get(key)));
            }
        } catch (FileNotFoundException e) {
            DialogueBoxesMod.LOGGER.warn("Dialogue file not found, attempting to generate");
            try {
                Files.createDirectories(Paths.get(filename).getParent());
                FileWriter writer = new FileWriter(filename);
                DialogueBoxesMod.GSON.toJson(new JsonObject(), writer);
                writer.close();
            } catch (IOException ex) {
                DialogueBoxesMod.LOGGER.error("Unable to generate dialogue file");
                DialogueBoxesMod.DISABLED = true;
            }
        } catch (Exception e) {
            DialogueBoxesMod.LOGGER.error("Encountered an error when loading dialogue file");
            DialogueBoxesMod.LOGGER.error(e.getMessage());
            DialogueBoxesMod.DISABLED = true;
        }
    }

    public void save(String filename) {
        JsonObject jsonObject = new JsonObject();
        dialogueSequenceMap.forEach((key, event) -> {
            jsonObject.add(key, event.toJson());
        });

        try {
            Files.createDirectories(Paths.get(filename).getParent());
            FileWriter writer = new FileWriter(filename);
            DialogueBoxesMod.GSON.toJson(jsonObject, writer);
            writer.close();
        } catch (IOException e) {
            DialogueBoxesMod.LOGGER.error("Unable to save dialogue to " + filename);
        }
    }

    /**
     * This is the map's live key view, so removing a name through it also removes that sequence.
     */
    public Set<String> getAllSequenceNames() {
        return dialogueSequenceMap.keySet();
    }

}

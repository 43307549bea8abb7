/*
 * Holds speakers keyed by the name each one reports and stores them as a JSON array of speaker
 * objects, so on load the key is rebuilt from getName rather than read from the file. load adds
 * every parsed speaker to the map, and save serializes the map's values. A missing file is
 * replaced by an empty array, and other load failures set DISABLED.
 */
package com.telravio.dialogueboxes.server.tracking;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.DialogueBoxesMod;
import com.telravio.dialogueboxes.server.dialogue.Speaker;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class SpeakerRegistry {

    private final Map<String, Speaker> speakerMap;

    public SpeakerRegistry() {
        speakerMap = new HashMap<>();
    }

    /**
     * The key is read once here: a speaker whose name is already present replaces the earlier one,
     * and if getName later returns something else, the entry stays under the old key.
     */
    public void add(Speaker speaker) {
        speakerMap.put(speaker.getName(), speaker);
    }

    @Nullable
    public Speaker get(String name) {
        return speakerMap.get(name);
    }

    public boolean exists(String name) {
        return speakerMap.containsKey(name);
    }

    public void remove(String name) {
        speakerMap.remove(name);
    }

    public Set<String> getAllSpeakerNames() {
        // This is the map's live key view, so removing a name through it also removes that
        // speaker.
        return speakerMap.keySet();
    }

    public void load(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            // Duplicate names in the array collapse to the last one, so a save afterwards writes
            // fewer speakers than the file held. A top-level object instead of an array fails in
            // getAsJsonArray and lands in the general catch.
            jsonArray.forEach(speakerJson -> {
                Speaker speaker = Speaker.fromJson(speakerJson);
                speakerMap.put(speaker.getName(), speaker);
            });
        } catch (FileNotFoundException e) {
            DialogueBoxesMod.LOGGER.warn("Speakers file not found, attempting to generate");
            try {
                Files.createDirectories(Paths.get(filename).getParent());
                FileWriter writer = new FileWriter(filename);
                DialogueBoxesMod.GSON.toJson(new JsonArray(), writer);
                writer.close();
            } catch (IOException ex) {
                DialogueBoxesMod.LOGGER.error("Unable to generate speakers file");
                DialogueBoxesMod.DISABLED = true;
            }
        } catch (Exception e) {
            DialogueBoxesMod.LOGGER.error("Encountered an error when loading speakers file");
            DialogueBoxesMod.DISABLED = true;
        }
    }

    public void save(String filename) {
        JsonArray jsonArray = new JsonArray();
        speakerMap.values().forEach(speaker -> {
            jsonArray.add(speaker.toJson());
        });

        try {
            Files.createDirectories(Paths.get(filename).getParent());
            FileWriter writer = new FileWriter(filename);
            DialogueBoxesMod.GSON.toJson(jsonArray, writer);
            writer.close();
        } catch (IOException e) {
            DialogueBoxesMod.LOGGER.error("Unable to save speakers to " + filename);
        }
    }
    
}

/*
 * Checks the three server data files through the server start and stop events: what start loads,
 * stop writes back equal as JSON, missing files are created empty at start, and a malformed file
 * disables the mod so stop leaves every file as it was.
 */
package com.telravio.dialogueboxes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.telravio.dialogueboxes.TestHost.read;
import static com.telravio.dialogueboxes.TestHost.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerDataTest {

    private static final String SPEAKERS = "dialogueboxes/speakers.json";
    private static final String DIALOGUE = "dialogueboxes/dialogue.json";
    private static final String SEEN = "dialogueboxes/seen_dialogue.json";

    /**
     * A player other than the host, whose seen entry has to survive a load and save without that
     * player ever playing.
     */
    private static final String OTHER_PLAYER = "123e4567-e89b-12d3-a456-426614174000";

    private static final String SPEAKERS_JSON = """
            [{"name": "Alice", "texture": "alice.png"}, {"name": "Bob", "texture": "portraits/bob.png"}]""";
    /**
     * Covers each end type, both redirect kinds, lines with and without speaker and audio, and a
     * choice whose next, gone, is not a sequence here, all of which must be written back as read.
     */
    private static final String DIALOGUE_JSON = """
            {
              "ask": {"id": "ask",
                "dialogue": [{"text": "Which way?", "speaker": "Alice", "audio": "ask"}, {"text": "Left or right"}],
                "end": {"type": "choice", "choices": [{"text": "Left", "next": "left"}, {"text": "Right", "next": "gone"}]},
                "redirects": {"alreadySeen": {"condition": "left", "target": "quiet"},
                              "questComplete": {"condition": 31, "target": "left"}}},
              "left": {"id": "left", "dialogue": [{"text": "Left it is", "speaker": "Bob"}],
                "end": {"type": "command", "commands": ["say %player% went left", "db play ask %player%"]},
                "redirects": {}},
              "quiet": {"id": "quiet", "dialogue": [], "end": {"type": "none"}, "redirects": {}}
            }""";
    private static final String SEEN_JSON = "{\"" + OTHER_PLAYER + "\": [\"ask\"]}";

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    @Test
    void stopWritesBackWhatStartLoaded() throws Exception {
        write(SPEAKERS, SPEAKERS_JSON);
        write(DIALOGUE, DIALOGUE_JSON);
        write(SEEN, SEEN_JSON);

        TestHost.serverStarting();
        TestHost.serverStopping();

        assertFalse(DialogueBoxesMod.DISABLED);
        // Speakers are kept by name, so their order in the file may change
        assertEquals(elements(JsonParser.parseString(SPEAKERS_JSON)), elements(JsonParser.parseString(read(SPEAKERS))));
        // Parsed JSON objects compare regardless of key order and spacing, but every value must
        // match.
        assertEquals(JsonParser.parseString(DIALOGUE_JSON), JsonParser.parseString(read(DIALOGUE)));
        // Only the other player's entry is compared, so any entry for the host does not change the
        // result.
        assertEquals(JsonParser.parseString(SEEN_JSON).getAsJsonObject().get(OTHER_PLAYER),
                JsonParser.parseString(read(SEEN)).getAsJsonObject().get(OTHER_PLAYER));
    }

    @Test
    void missingFilesAreCreatedEmpty() throws Exception {
        // Every file is removed first, as an earlier test may have left them.
        for (String file : List.of(SPEAKERS, DIALOGUE, SEEN)) Files.deleteIfExists(Path.of(file));

        TestHost.serverStarting();

        assertFalse(DialogueBoxesMod.DISABLED);
        // The speakers file is compared as parsed JSON, while the other two must be exactly {}.
        assertEquals(new JsonArray(), JsonParser.parseString(read(SPEAKERS)));
        assertEquals("{}", read(DIALOGUE));
        assertEquals("{}", read(SEEN));
    }

    @Test
    void malformedFileDisablesTheModAndNothingIsSaved() throws Exception {
        write(SPEAKERS, SPEAKERS_JSON);
        // Cut off mid-object, so parsing fails.
        write(DIALOGUE, "{\"ask\": {\"id\": ");
        write(SEEN, SEEN_JSON);

        TestHost.serverStarting();
        TestHost.serverStopping();

        assertTrue(DialogueBoxesMod.DISABLED);
        // Exact text matches show stop wrote none of the three files, not even the two that
        // loaded.
        assertEquals(SPEAKERS_JSON, read(SPEAKERS));
        assertEquals("{\"ask\": {\"id\": ", read(DIALOGUE));
        assertEquals(SEEN_JSON, read(SEEN));
    }

    /**
     * Gathers an array's elements into a set to compare them regardless of order; duplicates count
     * once.
     */
    private static HashSet<JsonElement> elements(JsonElement array) {
        HashSet<JsonElement> set = new HashSet<>();
        array.getAsJsonArray().forEach(set::add);
        return set;
    }

}

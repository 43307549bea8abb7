/*
 * Checks how the client config file shapes the mod: defaults are written when the file is missing
 * and again when the client stops, its values change where the speaker is drawn and which row a
 * click picks, and a malformed file disables the mod. The tests share one started host, so each
 * writes the file and re-runs onInitializeClient to load it, and restoreDefaults puts the defaults
 * back afterwards.
 */
package com.telravio.dialogueboxes;

import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.client.ClientConfig;
import com.telravio.dialogueboxes.client.DialogueBoxesClient;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;

import host.Main;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.telravio.dialogueboxes.TestHost.feedback;
import static com.telravio.dialogueboxes.TestHost.isGrey;
import static com.telravio.dialogueboxes.TestHost.playerUuid;
import static com.telravio.dialogueboxes.TestHost.read;
import static com.telravio.dialogueboxes.TestHost.run;
import static com.telravio.dialogueboxes.TestHost.write;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.CURRENT_DIALOGUE_TRACKER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientConfigTest {

    private static final String CONFIG = "config/dialogueboxes/config.json";
    /**
     * Compared as parsed JSON, so key order and spacing in the written file do not matter.
     */
    private static final String DEFAULTS = """
            {"fontSize": 10, "speakerImageWidth": 100, "speakerImageHeight": 100, "speakerRenderWidth": 80,
             "speakerRenderHeight": 80, "boxBgImageWidth": 900, "boxBgImageHeight": 218}""";

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    @AfterEach
    void restoreDefaults() {
        // Saving a fresh ClientConfig and loading it means the next test, whatever the run order,
        // finds the default file and values, which the first test relies on.
        new ClientConfig().save(CONFIG);
        DialogueBoxesClient.CONFIG.load(CONFIG);
        DialogueBoxesMod.DISABLED = false;
    }

    @Test
    void generatedWithDefaultsWhenMissingAndWrittenAtStop() throws Exception {
        // The test host started the client with no config file
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(read(CONFIG)));

        // Deleting the file first shows that the CLIENT_STOPPING listener writes it anew, rather
        // than the copy made at start being left in place.
        Files.delete(Path.of(CONFIG));
        ClientLifecycleEvents.CLIENT_STOPPING.invoke(listener -> listener.onClientStopping(Main.client));
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(read(CONFIG)));
    }

    @Test
    void valuesShapeTheScreens() throws Exception {
        // Keys left out keep their defaults; 450 against the default box width of 900 makes the
        // box half as high as it is wide.
        write(CONFIG, "{\"speakerRenderWidth\": 40, \"speakerRenderHeight\": 40, \"boxBgImageHeight\": 450}");
        new DialogueBoxesClient().onInitializeClient();

        run("/db new speaker Alice alice.png", "/db new sequence look 1", "/db sequence look edit 0 speaker Alice",
                "/db play look Steve");
        // The box is half as high as it is wide (240, from y 30), the speaker 40 pixels square on it, from x 10
        assertTrue(isGrey(30, 10));
        // x 70 is past the square's right edge at 10 + 40 = 50.
        assertFalse(isGrey(70, 10));
        // y 40 lies in the box, which starts at y 30, below the speaker.
        assertFalse(isGrey(30, 40));
    }

    @Test
    void fontSizeScalesTheRowsThatChoicesAreClickedOn() throws Exception {
        write(CONFIG, "{\"fontSize\": 18}");
        new DialogueBoxesClient().onInitializeClient();
        // Only East gets a next sequence; North and South keep the empty one a new Choice has.
        feedback("/db new sequence way 0", "/db sequence way set end choice 3",
                "/db sequence way edit choice 0 text North", "/db sequence way edit choice 1 text South",
                "/db sequence way edit choice 2 text East", "/db sequence way edit choice 2 next east",
                "/db new sequence east 1");

        // At twice the font height the rows are 22 pixels apart from y 170, so East sits on 214 to 236
        run("/db play way Steve", "click 240 225");
        // The click on the third row sent East's choice, so the tracker now holds the east
        // sequence for the player.
        assertEquals("east", ((DialogueSequenceEvent) CURRENT_DIALOGUE_TRACKER.get(playerUuid())).getId());
    }

    @Test
    void malformedConfigDisablesTheMod() throws Exception {
        write(CONFIG, "{\"fontSize\": ");
        new DialogueBoxesClient().onInitializeClient();

        // The truncated JSON sets the flag instead of throwing out of onInitializeClient.
        assertTrue(DialogueBoxesMod.DISABLED);
    }

}

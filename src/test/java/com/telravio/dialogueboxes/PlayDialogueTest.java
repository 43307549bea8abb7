/*
 * Plays sequences to the host player Steve and drives the opened screens with host lines such as
 * click, checking which screen is open, which sounds play, the pixels of the last drawn screen and
 * the server's trackers of current and seen sequences. It covers moving through lines, picking
 * choices, command and choice ends, redirects, and keeping seen sequences across a server stop and
 * start.
 */
package com.telravio.dialogueboxes;

import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.client.screen.ChoiceScreen;
import com.telravio.dialogueboxes.client.screen.DialogueScreen;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;

import host.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.telravio.dialogueboxes.TestHost.feedback;
import static com.telravio.dialogueboxes.TestHost.isGrey;
import static com.telravio.dialogueboxes.TestHost.playerUuid;
import static com.telravio.dialogueboxes.TestHost.run;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.CURRENT_DIALOGUE_TRACKER;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.SEEN_DIALOGUE_TRACKER;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.SPEAKER_REGISTRY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The screen is 480x270 and the box's text starts at y 170, in rows 12 pixels apart. A click above
 * the box moves a dialogue on; a click on a row picks a choice.
 */
class PlayDialogueTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    @Test
    void dialogueScreenShowsEachLineWithItsSpeakerAndAudio() throws Exception {
        // Two lines, each with its own speaker and audio, so a click can be seen changing both.
        feedback(
                "/db new speaker Alice alice.png", "/db new speaker Bob bob.png", "/db new sequence talk 2",
                "/db sequence talk edit 0 speaker Alice", "/db sequence talk edit 0 audio hello",
                "/db sequence talk edit 1 speaker Bob", "/db sequence talk edit 1 audio reply"
        );

        // run keeps the screen line, and screen.png is the image isGrey reads.
        assertEquals(List.of("Played sequence to Steve", "Screen open: DialogueScreen (screen.png)"),
                run("/db play talk Steve"));
        // Only the first line's audio is playing when the screen opens.
        assertEquals(List.of("dialogueboxes:hello"), playingSounds());
        // The speaker (a grey placeholder here) stands above the box on the left
        assertTrue(isGrey(50, 110));
        assertFalse(isGrey(430, 110));

        run("click 240 100");
        assertEquals(List.of("dialogueboxes:reply"), playingSounds());
        assertFalse(isGrey(50, 110));
        assertTrue(isGrey(430, 110));
        // A sequence is not counted as seen until its last line is clicked past.
        assertFalse(SEEN_DIALOGUE_TRACKER.hasSeen(playerUuid(), "talk"));

        // Clicking past the last line closes the screen, stops its sound and marks talk as seen.
        assertEquals(List.of("No screen open"), run("click 240 100"));
        assertEquals(List.of(), playingSounds());
        assertTrue(SEEN_DIALOGUE_TRACKER.hasSeen(playerUuid(), "talk"));
    }

    @Test
    void clickedChoicePlaysItsNextSequenceOnce() {
        String longChoice = "I would like to hear the whole story from the very beginning, every part of it, and leave nothing out";
        // Choice 0 leads back to menu itself, so picking it opens a new ChoiceScreen for the same
        // sequence.
        feedback(
                "/db new sequence menu 0", "/db sequence menu set end choice 2",
                "/db sequence menu edit choice 0 text \"" + longChoice + "\"", "/db sequence menu edit choice 0 next menu",
                "/db sequence menu edit choice 1 text Leave", "/db sequence menu edit choice 1 next bye",
                "/db new sequence bye 1"
        );

        // A sequence of length 0 goes straight on to its end
        run("/db play menu Steve");
        class_437 first = assertInstanceOf(ChoiceScreen.class, Main.client.currentScreen);

        // Rows start at y 170, 12 pixels apart, so y 175 falls in row 0, the long choice.
        run("click 100 175");
        class_437 second = assertInstanceOf(ChoiceScreen.class, Main.client.currentScreen);
        assertNotSame(first, second);
        // The first screen has sent its selection already
        first.method_25402(100, 197, 0);
        // The click on the stale screen started nothing: the second screen is still the one open.
        assertSame(second, Main.client.currentScreen);

        // The first choice wraps onto two rows, so the second choice starts on row 2
        run("click 100 197");
        // With rows at 170, 182 and 194, y 197 falls in row 2, where Leave begins, and its next
        // sequence bye opens a DialogueScreen.
        assertInstanceOf(DialogueScreen.class, Main.client.currentScreen);
        assertEquals("bye", currentSequence());
    }

    @Test
    void choiceLeadingToAnUnknownSequenceClosesTheDialogue() {
        feedback("/db new sequence lost 0", "/db sequence lost set end choice 1",
                "/db sequence lost edit choice 0 next nowhere");

        run("/db play lost Steve");
        // The missing target closes the screen and clears the player's current dialogue.
        assertEquals(List.of("No screen open"), run("click 100 175"));
        assertNull(CURRENT_DIALOGUE_TRACKER.get(playerUuid()));
    }

    @Test
    void commandEndRunsEachCommandForThePlayerAndCloses() {
        // %player% becomes Steve, so the first command adds a speaker named Steve, while db
        // nonsense is not a valid command.
        feedback("/db new sequence reward 1",
                "/db sequence reward set end command \"db new speaker %player% portrait.png\" \"db nonsense\"");
        run("/db play reward Steve");

        // System.err is captured so the logged failure can be checked, and restored in finally so
        // later output is not lost.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(List.of("No screen open"), run("click 240 100"));
        } finally {
            System.setErr(err);
        }
        // The failing second command does not stop the first from taking effect.
        assertTrue(SPEAKER_REGISTRY.exists("Steve"));
        assertTrue(log.toString().contains("Could not run: db nonsense"), log.toString());
    }

    @Test
    void redirectsPlayTheirTargetInstead() {
        feedback(
                "/db new sequence base 1", "/db new sequence prereq 1",
                "/db new sequence afterSeen 1", "/db new sequence afterQuest 1",
                "/db sequence base set ifalreadyseen prereq afterSeen",
                "/db sequence base set ifquestcomplete 7A1 afterQuest"
        );

        run("/db play base Steve");
        // Neither condition holds yet, so base plays itself.
        assertEquals("base", currentSequence());

        // complete marks quest 7A1 done for the player, so base now redirects to afterQuest.
        run("complete 7A1", "/db play base Steve");
        assertEquals("afterQuest", currentSequence());

        // Once prereq is seen both conditions hold and afterSeen plays, so the already-seen
        // redirect is checked first.
        run("/db play prereq Steve", "click 240 100", "/db play base Steve");
        assertEquals("afterSeen", currentSequence());
    }

    @Test
    void seenSequencesAreSavedAtStopAndCountAfterStart() throws Exception {
        feedback("/db new sequence first 1", "/db new sequence gate 1", "/db new sequence inside 1");
        run("/db play first Steve", "click 240 100");

        TestHost.serverStopping();
        String uuid = playerUuid().toString();
        // The seen file maps the player's UUID to an array of sequence ids.
        assertTrue(JsonParser.parseString(TestHost.read("dialogueboxes/seen_dialogue.json"))
                .getAsJsonObject().getAsJsonArray(uuid).toString().contains("\"first\""));

        // Overwriting the file before start shows seen sequences are read from it: gate only
        // reaches inside if elsewhere is loaded as seen.
        TestHost.write("dialogueboxes/seen_dialogue.json", "{\"" + uuid + "\": [\"elsewhere\"]}");
        TestHost.serverStarting();
        run("/db sequence gate set ifalreadyseen elsewhere inside", "/db play gate Steve");
        assertEquals("inside", currentSequence());
    }

    private static String currentSequence() {
        return ((DialogueSequenceEvent) CURRENT_DIALOGUE_TRACKER.get(playerUuid())).getId();
    }

    /**
     * Ids of the sounds the client lists as playing, in its order.
     */
    private static List<String> playingSounds() {
        return Main.client.method_1483().getPlaying().stream().map(sound -> sound.getId().toString()).toList();
    }

}

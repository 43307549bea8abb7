/*
 * Types /db commands through TestHost.feedback, which drops the screen lines, and checks both the
 * messages and the speaker and sequence registries they change. The tests cover creating and
 * deleting, editing lines, end events and choices, redirects, the dialoguebox alias, permission
 * and disabled checks, syntax errors, tab completion, and saving at server stop then loading at
 * start. Each test starts from empty registries, since TestHost.reset clears them.
 */
package com.telravio.dialogueboxes;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.server.dialogue.event.ChoiceEvent;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;
import com.telravio.dialogueboxes.server.dialogue.event.ExitEvent;

import host.Main;

import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.telravio.dialogueboxes.TestHost.feedback;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY;
import static com.telravio.dialogueboxes.server.DialogueBoxesServer.SPEAKER_REGISTRY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    @Test
    void newAndDeleteSpeaker() {
        // The second add with the same name is refused, so the texture checked next is still the
        // first one's.
        assertEquals(List.of("Added new speaker: Alice", "Speaker Alice already exists"),
                feedback("/db new speaker Alice alice.png", "/db new speaker Alice other.png"));
        assertEquals("alice.png", SPEAKER_REGISTRY.get("Alice").getTexture().method_12832());

        // Only one message comes back for two deletes: the first, which succeeds, prints nothing.
        assertEquals(List.of("Speaker Alice does not exist"),
                feedback("/db delete speaker Alice", "/db delete speaker Alice"));
        assertFalse(SPEAKER_REGISTRY.exists("Alice"));
    }

    @Test
    void newAndDeleteSequence() {
        // For intro with -1 the name clash is reported rather than the negative length, so the
        // existence check runs first.
        assertEquals(List.of("Added new sequence: intro", "Sequence intro already exists", "Length cannot be negative"),
                feedback("/db new sequence intro 2", "/db new sequence intro -1", "/db new sequence other -1"));
        assertEquals(2, DIALOGUE_SEQUENCE_REGISTRY.get("intro").getDialogueList().size());
        // The rejected negative length leaves no sequence behind.
        assertFalse(DIALOGUE_SEQUENCE_REGISTRY.exists("other"));

        assertEquals(List.of("Sequence intro does not exist"),
                feedback("/db delete sequence intro", "/db delete sequence intro"));
        assertFalse(DIALOGUE_SEQUENCE_REGISTRY.exists("intro"));
    }

    @Test
    void editDialogueLines() {
        feedback("/db new speaker Alice alice.png", "/db new sequence intro 2");

        // A quoted argument reads as one string with its space, and audio none clears the audio
        // that greeting set, as the null checked below shows.
        assertEquals(List.of(
                "Set dialogue text to: Hello there",
                "Set dialogue speaker to: Alice",
                "Set dialogue audio to: greeting",
                "Set dialogue audio to: none",
                "Set dialogue audio to: hum"
        ), feedback(
                "/db sequence intro edit 1 text \"Hello there\"",
                "/db sequence intro edit 1 speaker Alice",
                "/db sequence intro edit 1 audio greeting",
                "/db sequence intro edit 1 audio none",
                "/db sequence intro edit 0 audio hum"
        ));
        Dialogue line = DIALOGUE_SEQUENCE_REGISTRY.get("intro").getDialogueList().get(1);
        assertEquals("Hello there", line.getText());
        assertEquals("Alice", line.getSpeaker().getName());
        assertNull(line.getAudio());
        // A bare audio name is stored under the dialogueboxes namespace.
        assertEquals("dialogueboxes:hum", DIALOGUE_SEQUENCE_REGISTRY.get("intro").getDialogueList().get(0).getAudio().toString());

        // With two lines the valid indices are 0 and 1, so 2 is too high; each refused edit leaves
        // the sequence as it was.
        assertEquals(List.of(
                "Sequence nope does not exist",
                "Index cannot be negative",
                "Index 2 is too high",
                "Speaker Carl does not exist"
        ), feedback(
                "/db sequence nope edit 0 text x",
                "/db sequence intro edit -1 text x",
                "/db sequence intro edit 2 speaker Alice",
                "/db sequence intro edit 0 speaker Carl"
        ));
        assertNull(DIALOGUE_SEQUENCE_REGISTRY.get("intro").getDialogueList().get(0).getSpeaker());
    }

    @Test
    void setEndAndEditChoices() {
        feedback("/db new sequence intro 0");
        // Choice edits need a choice end, which a new sequence does not have.
        assertEquals(List.of("Sequence does not end with a choice"), feedback("/db sequence intro edit choice 0 text x"));

        // Each quoted phrase is one command, echoed on its own line, and %player% is stored as
        // typed.
        assertEquals(List.of("Set sequence end to commands:", "say hi", "db play intro %player%"),
                feedback("/db sequence intro set end command \"say hi\" \"db play intro %player%\""));
        assertEquals(JsonParser.parseString("{\"type\": \"command\", \"commands\": [\"say hi\", \"db play intro %player%\"]}"),
                DIALOGUE_SEQUENCE_REGISTRY.get("intro").getEndEvent().toJson());

        // set end choice 2 makes choices 0 and 1, so editing index 2 is too high.
        assertEquals(List.of(
                "Set sequence end to choice",
                "Set choice text to: Leave now",
                "Set choice next sequence to: outro",
                "Index 2 is too high"
        ), feedback(
                "/db sequence intro set end choice 2",
                "/db sequence intro edit choice 1 text \"Leave now\"",
                "/db sequence intro edit choice 1 next outro",
                "/db sequence intro edit choice 2 next outro"
        ));
        ChoiceEvent choice = assertInstanceOf(ChoiceEvent.class, DIALOGUE_SEQUENCE_REGISTRY.get("intro").getEndEvent());
        assertEquals(2, choice.getChoices().size());
        assertEquals("Leave now", choice.getChoices().get(1).getText());
        assertEquals("outro", choice.getChoices().get(1).getNext());

        assertEquals(List.of("Set sequence end to none"), feedback("/db sequence intro set end none"));
        assertInstanceOf(ExitEvent.class, DIALOGUE_SEQUENCE_REGISTRY.get("intro").getEndEvent());
    }

    @Test
    void setAndClearRedirects() {
        feedback("/db new sequence intro 1");

        // The already-seen condition is a sequence id; the quest id is read as hex, so 1F is
        // stored as the number 31 in the JSON below.
        assertEquals(List.of(
                "Set to redirect to later if intro already seen",
                "Set to redirect to done if quest 1F completed"
        ), feedback(
                "/db sequence intro set ifalreadyseen intro later",
                "/db sequence intro set ifquestcomplete 1F done"
        ));
        assertEquals(JsonParser.parseString("""
                {"alreadySeen": {"condition": "intro", "target": "later"},
                 "questComplete": {"condition": 31, "target": "done"}}"""),
                DIALOGUE_SEQUENCE_REGISTRY.get("intro").getRedirects().toJson());

        // A quest id that is not hex is reported by the command itself
        assertEquals(List.of("Quest ID XYZ is not valid hex"), feedback("/db sequence intro set ifquestcomplete XYZ done"));

        // Each redirect is removed with none, after which the redirects serialize to an empty
        // object.
        assertEquals(List.of("Removed if already seen redirect", "Removed if quest complete redirect"), feedback(
                "/db sequence intro set ifalreadyseen none",
                "/db sequence intro set ifquestcomplete none"
        ));
        assertEquals(JsonParser.parseString("{}"), DIALOGUE_SEQUENCE_REGISTRY.get("intro").getRedirects().toJson());
    }

    @Test
    void aliasPermissionDisabledAndSyntaxErrors() {
        // The dialoguebox root runs the same commands as db.
        assertEquals(List.of("Added new speaker: Bob"), feedback("/dialoguebox new speaker Bob bob.png"));

        // The dispatcher leaves out any node whose requirement fails for the source, so for this
        // source neither root is found, parsing stops at position 0 and the message is Unknown
        // command; execute takes the input without its leading slash.
        class_2168 belowOperator = new class_2168(Main.server, 2, message -> { });
        for (String command : List.of("db new speaker Carl c.png", "dialoguebox new speaker Carl c.png")) {
            CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                    () -> Main.server.method_3734().method_9235().execute(command, belowOperator));
            assertTrue(e.getMessage().startsWith("Unknown command"), e.getMessage());
        }

        // Parsing ends on the speaker literal, which has no command of its own.
        assertTrue(feedback("/db new speaker").get(0).startsWith("Unknown or incomplete command"));
        // The length argument fails on y, and the dispatcher rethrows that parse error.
        assertTrue(feedback("/db new sequence x y").get(0).startsWith("Expected integer"));

        // While the flag is set the roots act as absent, giving the unknown-command message and
        // adding nothing.
        DialogueBoxesMod.DISABLED = true;
        assertTrue(feedback("/db new speaker Carl c.png").get(0).startsWith("Unknown command"));
        assertFalse(SPEAKER_REGISTRY.exists("Carl"));
    }

    @Test
    void tabCompletesWordsAndNames() {
        feedback("/db new speaker Alice alice.png", "/db new sequence intro 1");

        // Each tab line lists completions for its last word, a trailing space asking for the next
        // word: the root's children, sequence names, speaker names, only none for audio, and set
        // for s after the alias, whose redirect goes on with db's children.
        assertEquals(List.of(
                "new  delete  sequence  play",
                "intro", "intro", "intro",
                "Alice", "Alice",
                "none",
                "set"
        ), feedback(
                "tab db ",
                "tab db sequence ", "tab db play ", "tab db delete sequence ",
                "tab db delete speaker ", "tab db sequence intro edit 0 speaker ",
                "tab db sequence intro edit 0 audio ",
                "tab dialoguebox sequence intro s"
        ));
    }

    /**
     * The edits put a speaker on a line and a choice end with one choice edited, so the saved
     * files must carry each kind of data.
     */
    @Test
    void editsAreSavedAtStopAndLoadAgainAtStart() {
        feedback(
                "/db new speaker Alice alice.png",
                "/db new sequence intro 1",
                "/db sequence intro edit 0 speaker Alice",
                "/db sequence intro set end choice 2",
                "/db sequence intro edit choice 0 next outro"
        );
        // Saving happens at stop; clearing the registries afterwards means everything checked
        // below can only have come back from the files read at start.
        TestHost.serverStopping();
        SPEAKER_REGISTRY.getAllSpeakerNames().clear();
        DIALOGUE_SEQUENCE_REGISTRY.getAllSequenceNames().clear();
        TestHost.serverStarting();

        // Loading the files it saved itself leaves the mod enabled.
        assertFalse(DialogueBoxesMod.DISABLED);
        DialogueSequenceEvent intro = DIALOGUE_SEQUENCE_REGISTRY.get("intro");
        assertEquals("Alice", intro.getDialogueList().get(0).getSpeaker().getName());
        ChoiceEvent choice = assertInstanceOf(ChoiceEvent.class, intro.getEndEvent());
        assertEquals("outro", choice.getChoices().get(0).getNext());
        // The choice that was never edited
        assertEquals("", choice.getChoices().get(1).getText());
    }

}

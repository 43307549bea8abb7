/*
 * Builds a Brigadier command tree under "db" and its alias "dialoguebox" that creates and deletes
 * speakers and dialogue sequences, edits a sequence's dialogue lines and choices, sets what
 * happens at its end and its conditional redirects, and plays a sequence to a chosen player. Every
 * handler resolves its target through the shared helpers getTargetedSequence, getTargetedDialogue,
 * getTargetedChoice and getIndex. When a name or index is bad, these send a message to the source
 * and return an empty Optional, and the handler then returns -1 instead of 1. All state lives in
 * DialogueBoxesServer.SPEAKER_REGISTRY and DIALOGUE_SEQUENCE_REGISTRY, and edits are made on
 * objects fetched from them. Choice edits only work after "set end choice" has given the sequence
 * a ChoiceEvent.
 */
package com.telravio.dialogueboxes.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.telravio.dialogueboxes.DialogueBoxesMod;
import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.server.DialogueBoxesServer;
import com.telravio.dialogueboxes.server.dialogue.Choice;
import com.telravio.dialogueboxes.server.dialogue.Speaker;
import com.telravio.dialogueboxes.server.dialogue.event.ChoiceEvent;
import com.telravio.dialogueboxes.server.dialogue.event.CommandEvent;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEndEvent;
import com.telravio.dialogueboxes.server.dialogue.event.DialogueSequenceEvent;
import com.telravio.dialogueboxes.server.dialogue.event.ExitEvent;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;

/**
 * Holds no fields, so one instance can serve any dispatcher, and its handlers read only the
 * registries and the parsed arguments.
 */
public class DialogueBoxCommand {

    /**
     * Every text argument uses string(), which takes one word or a quoted phrase, so dialogue text
     * with spaces must be quoted, e.g. "db sequence intro edit 0 text "Hello there"". Each "index"
     * argument comes from the dialogue or the choice branch, so getIndex can read it under one
     * name.
     */
    public void register(CommandDispatcher<class_2168> dispatcher) {

        // The returned root node is kept so the alias below can redirect to it and reuse its
        // requirement. The requirement lambda reads DialogueBoxesMod.DISABLED each time it runs,
        // so the whole tree stops being usable as soon as that flag is set.
        LiteralCommandNode<class_2168> rootNode = dispatcher.register(
        LiteralArgumentBuilder.<class_2168>literal("db")
            .requires(source -> source.method_9259(4) && !DialogueBoxesMod.DISABLED)
            .then(LiteralArgumentBuilder.<class_2168>literal("new")
                .then(LiteralArgumentBuilder.<class_2168>literal("speaker")
                    .then(RequiredArgumentBuilder.<class_2168, String>argument("name", string())
                        .then(RequiredArgumentBuilder.<class_2168, String>argument("image", string())
                            .executes(this::newSpeaker))
                    )
                )
                .then(LiteralArgumentBuilder.<class_2168>literal("sequence")
                    .then(RequiredArgumentBuilder.<class_2168, String>argument("id", string())
                        .then(RequiredArgumentBuilder.<class_2168, Integer>argument("length", integer())
                            .executes(this::newSequence))
                    )
                )
            )
            .then(LiteralArgumentBuilder.<class_2168>literal("delete")
                .then(LiteralArgumentBuilder.<class_2168>literal("speaker")
                    .then(RequiredArgumentBuilder.<class_2168, String>argument("name", string())
                        .suggests(this::speakerNames)
                        .executes(this::deleteSpeaker))
                )
                .then(LiteralArgumentBuilder.<class_2168>literal("sequence")
                    .then(RequiredArgumentBuilder.<class_2168, String>argument("id", string())
                        .suggests(this::sequenceNames)
                        .executes(this::deleteSequence))
                )
            )
            .then(LiteralArgumentBuilder.<class_2168>literal("sequence")
                .then(RequiredArgumentBuilder.<class_2168, String>argument("sequence", string())
                    .suggests(this::sequenceNames)
                    .then(LiteralArgumentBuilder.<class_2168>literal("edit")
                        .then(RequiredArgumentBuilder.<class_2168, Integer>argument("index", integer())
                            .then(LiteralArgumentBuilder.<class_2168>literal("text")
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("text", string())
                                    .executes(this::sequenceEditText))
                            )
                            .then(LiteralArgumentBuilder.<class_2168>literal("speaker")
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("speaker", string())
                                    .suggests(this::speakerNames)
                                    .executes(this::sequenceEditSpeaker))
                            )
                            .then(LiteralArgumentBuilder.<class_2168>literal("audio")
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("audio", string())
                                    .suggests(this::canBeNone)
                                    .executes(this::sequenceEditAudio))
                            )
                        )
                        .then(LiteralArgumentBuilder.<class_2168>literal("choice")
                            .then(RequiredArgumentBuilder.<class_2168, Integer>argument("index", integer())
                                .then(LiteralArgumentBuilder.<class_2168>literal("text")
                                    .then(RequiredArgumentBuilder.<class_2168, String>argument("text", string())
                                        .executes(this::sequenceEditChoiceText))
                                )
                                .then(LiteralArgumentBuilder.<class_2168>literal("next")
                                    .then(RequiredArgumentBuilder.<class_2168, String>argument("next", string())
                                        .executes(this::sequenceEditChoiceNext))
                                )
                            )
                        )
                    )
                    .then(LiteralArgumentBuilder.<class_2168>literal("set")
                        .then(LiteralArgumentBuilder.<class_2168>literal("end")
                            // Does not end with a choice
                            .then(LiteralArgumentBuilder.<class_2168>literal("command")
                                .then(RequiredArgumentBuilder.<class_2168, List<String>>argument("commands", new StringListArgumentType())
                                    .executes(this::sequenceSetEndCommand))
                            )
                            // Does end with a choice
                            .then(LiteralArgumentBuilder.<class_2168>literal("choice")
                                .then(RequiredArgumentBuilder.<class_2168, Integer>argument("length", integer())
                                    .executes(this::sequenceSetEndChoice))
                            )
                            // Does nothing at sequence end
                            .then(LiteralArgumentBuilder.<class_2168>literal("none")
                                .executes(this::sequenceSetEndNone))
                        )
                        .then(LiteralArgumentBuilder.<class_2168>literal("ifalreadyseen")
                            .then(RequiredArgumentBuilder.<class_2168, String>argument("condition", string())
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("redirect", string())
                                    .executes(this::sequenceIfAlreadySeen))
                            )
                            .then(LiteralArgumentBuilder.<class_2168>literal("none")
                                .executes(this::sequenceIfAlreadySeenNone))
                        )
                        .then(LiteralArgumentBuilder.<class_2168>literal("ifquestcomplete")
                            .then(RequiredArgumentBuilder.<class_2168, String>argument("questID", string())
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("redirect", string())
                                    .executes(this::sequenceIfQuestComplete))
                            )
                            .then(LiteralArgumentBuilder.<class_2168>literal("none")
                                .executes(this::sequenceIfQuestCompleteNone))
                        )
                    )
                )
            )
            .then(LiteralArgumentBuilder.<class_2168>literal("play")
                .then(RequiredArgumentBuilder.<class_2168, String>argument("sequence", string())
                    .suggests(this::sequenceNames)
                    .then(RequiredArgumentBuilder.<class_2168, class_2186>argument("player", class_2186.method_9305())
                        .executes(this::playSequence))
                )
            )
        );

        // The alias needs the same requirement, since a redirect skips the target node's own check
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("dialoguebox").requires(rootNode.getRequirement()).redirect(rootNode));

    }

    /**
     * Offers every registered sequence name for the "id" and "sequence" arguments, and buildFuture
     * returns the finished suggestions at once.
     */
    private CompletableFuture<Suggestions> sequenceNames(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.getAllSequenceNames().forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Offers every registered speaker name for the delete and edit-speaker arguments, read from
     * the registry at the moment of the request.
     */
    private CompletableFuture<Suggestions> speakerNames(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        DialogueBoxesServer.SPEAKER_REGISTRY.getAllSpeakerNames().forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Offers only the literal "none", which sequenceEditAudio turns into clearing the audio,
     * though any other id may still be typed.
     */
    private CompletableFuture<Suggestions> canBeNone(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        builder.suggest("none");
        return builder.buildFuture();
    }

    /**
     * The existence check runs before the image is read, so a duplicate name returns -1 and leaves
     * the stored speaker unchanged.
     */
    private int newSpeaker(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String name = getString(ctx, "name");
        if (DialogueBoxesServer.SPEAKER_REGISTRY.exists(name)) {
            source.method_9213(class_2561.method_43470("Speaker " + name + " already exists"));
            return -1;
        }
        String image = getString(ctx, "image");
        DialogueBoxesServer.SPEAKER_REGISTRY.add(new Speaker(name, image));
        source.method_45068(class_2561.method_43470("Added new speaker: " + name));
        return 1;
    }

    /**
     * Returns -1 with a message for an unknown name, and removes it otherwise without sending a
     * success message.
     */
    private int deleteSpeaker(CommandContext<class_2168> ctx) {
        String name = getString(ctx, "name");
        if (!DialogueBoxesServer.SPEAKER_REGISTRY.exists(name)) {
            ctx.getSource().method_9213(class_2561.method_43470("Speaker " + name + " does not exist"));
            return -1;
        }
        DialogueBoxesServer.SPEAKER_REGISTRY.remove(name);
        return 1;
    }

    /**
     * Behaves like deleteSpeaker, but on the sequence registry, keyed by the sequence id.
     */
    private int deleteSequence(CommandContext<class_2168> ctx) {
        String id = getString(ctx, "id");
        if (!DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.exists(id)) {
            ctx.getSource().method_9213(class_2561.method_43470("Sequence " + id + " does not exist"));
            return -1;
        }
        DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.remove(id);
        return 1;
    }

    /**
     * A duplicate id is reported before the length is read. Zero passes the check and only
     * negative lengths are refused, e.g. "db new sequence intro 3" stores
     * DialogueSequenceEvent("intro", 3) under "intro".
     */
    private int newSequence(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String id = getString(ctx, "id");
        if (DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.exists(id)) {
            source.method_9213(class_2561.method_43470("Sequence " + id + " already exists"));
            return -1;
        }
        int length = getInteger(ctx, "length");
        if (length < 0) {
            source.method_9213(class_2561.method_43470("Length cannot be negative"));
            return -1;
        }
        DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.add(id, new DialogueSequenceEvent(id, length));
        source.method_45068(class_2561.method_43470("Added new sequence: " + id));
        return 1;
    }

    /**
     * Accepts only 0 through size-1 and reads the collection's size at call time. With three
     * dialogues, index 2 passes, while index 3 gives "Index 3 is too high". An empty collection
     * rejects every index.
     */
    private Optional<Integer> getIndex(CommandContext<class_2168> ctx, Collection<?> collection) {
        int index = getInteger(ctx, "index");
        if (index < 0) {
            ctx.getSource().method_9213(class_2561.method_43470("Index cannot be negative"));
            return Optional.empty();
        }
        if (index >= collection.size()) {
            ctx.getSource().method_9213(class_2561.method_43470("Index " + index + " is too high"));
            return Optional.empty();
        }
        return Optional.of(index);
    }

    /**
     * Reads the "sequence" argument, which is only defined under the "sequence" and "play"
     * branches, and checks exists before get so that get is only called for a known id.
     */
    private Optional<DialogueSequenceEvent> getTargetedSequence(CommandContext<class_2168> ctx) {
        String sequence = getString(ctx, "sequence");
        if (!DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.exists(sequence)) {
            ctx.getSource().method_9213(class_2561.method_43470("Sequence " + sequence + " does not exist"));
            return Optional.empty();
        }
        return Optional.of(DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.get(sequence));
    }

    /**
     * @param ctx Has dialogue sequence and index nodes
     * @return The dialogue at the specified index on the specified sequence, or empty if invalid
     */
    private Optional<Dialogue> getTargetedDialogue(CommandContext<class_2168> ctx) {
        // The sequence is resolved first, so an unknown sequence is reported and the index is
        // never read or checked.
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return Optional.empty();
        }
        // The index is checked against this same list, so the later get cannot go out of range,
        // and edits go through the Dialogue object it returns.
        List<Dialogue> dialogueList = dialogueSequenceEventOptional.get().getDialogueList();
        Optional<Integer> indexOptional = getIndex(ctx, dialogueList);
        return indexOptional.map(dialogueList::get);
    }

    /**
     * The text is stored exactly as typed, with no length or content check, and is echoed back to
     * the source.
     */
    private int sequenceEditText(CommandContext<class_2168> ctx) {
        Optional<Dialogue> dialogueOptional = getTargetedDialogue(ctx);
        if (dialogueOptional.isEmpty()) {
            return -1;
        }

        Dialogue dialogue = dialogueOptional.get();
        String text = getString(ctx, "text");
        dialogue.setText(text);
        ctx.getSource().method_45068(class_2561.method_43470("Set dialogue text to: " + text));
        return 1;
    }

    /**
     * The dialogue is resolved before the speaker, so a bad sequence or index is reported even
     * when the speaker name is also wrong.
     */
    private int sequenceEditSpeaker(CommandContext<class_2168> ctx) {
        Optional<Dialogue> dialogueOptional = getTargetedDialogue(ctx);
        if (dialogueOptional.isEmpty()) {
            return -1;
        }

        String speakerName = getString(ctx, "speaker");
        if (!DialogueBoxesServer.SPEAKER_REGISTRY.exists(speakerName)) {
            ctx.getSource().method_9213(class_2561.method_43470("Speaker " + speakerName + " does not exist"));
            return -1;
        }
        // Fetches the Speaker object from the registry instead of storing the name, so the
        // dialogue holds what the registry returned.
        Speaker speaker = DialogueBoxesServer.SPEAKER_REGISTRY.get(speakerName);
        Dialogue dialogue = dialogueOptional.get();
        dialogue.setSpeaker(speaker);
        ctx.getSource().method_45068(class_2561.method_43470("Set dialogue speaker to: " + speakerName));
        return 1;
    }

    private int sequenceEditAudio(CommandContext<class_2168> ctx) {
        Optional<Dialogue> dialogueOptional = getTargetedDialogue(ctx);
        if (dialogueOptional.isEmpty()) {
            return -1;
        }

        Dialogue dialogue = dialogueOptional.get();
        String audioID = getString(ctx, "audio");
        // The exact string "none" clears the audio to null. Any other id is combined with
        // DataKeys.DIALOGUE_BOXES_NAMESPACE, so typing "greeting" refers to "greeting" inside that
        // namespace.
        dialogue.setAudio(audioID.equals("none") ? null : new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, audioID));
        ctx.getSource().method_45068(class_2561.method_43470("Set dialogue audio to: " + audioID));
        return 1;
    }

    /**
     * Replaces the sequence's end event with a CommandEvent holding the parsed list, then echoes a
     * header and one message per command.
     */
    private int sequenceSetEndCommand(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        // StringListArgumentType parses the "commands" argument into a list, and getStrings reads
        // that parsed list back from the context.
        List<String> commands = StringListArgumentType.getStrings(ctx, "commands");
        sequence.setEndEvent(new CommandEvent(commands));
        ctx.getSource().method_45068(class_2561.method_43470("Set sequence end to commands:"));
        commands.forEach(command -> ctx.getSource().method_45068(class_2561.method_43470(command)));
        return 1;
    }

    /**
     * Setting a choice end replaces the current end event with a new ChoiceEvent of the given
     * length, so choices edited on an earlier ChoiceEvent are no longer reachable from the
     * sequence.
     */
    private int sequenceSetEndChoice(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        int length = getInteger(ctx, "length");
        sequence.setEndEvent(new ChoiceEvent(length));
        ctx.getSource().method_45068(class_2561.method_43470("Set sequence end to choice"));
        return 1;
    }

    /**
     * The "none" option is stored as an ExitEvent, which replaces any command or choice end set
     * before.
     */
    private int sequenceSetEndNone(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        sequence.setEndEvent(new ExitEvent());
        ctx.getSource().method_45068(class_2561.method_43470("Set sequence end to none"));
        return 1;
    }

    /**
     * @param ctx Has dialogue sequence and index nodes
     * @return The choice at the specified index on the specified sequence, or empty if invalid
     */
    private Optional<Choice> getTargetedChoice(CommandContext<class_2168> ctx) {
        // Checks the sequence first, then the type of its end event, then the index, and sends one
        // message for the first check that fails.
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return Optional.empty();
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        DialogueSequenceEndEvent endEvent = sequence.getEndEvent();
        // Only a ChoiceEvent has choices, so "edit choice" fails with a message until "set end
        // choice" has been run on this sequence.
        if (!(endEvent instanceof ChoiceEvent choiceEvent)) {
            ctx.getSource().method_9213(class_2561.method_43470("Sequence does not end with a choice"));
            return Optional.empty();
        }
        // The index is checked against the choice list of this same ChoiceEvent, so a choice end
        // of length 2 accepts only choices 0 and 1.
        List<Choice> choices = choiceEvent.getChoices();
        Optional<Integer> indexOptional = getIndex(ctx, choices);
        return indexOptional.map(choices::get);
    }

    /**
     * Sets the text of the selected choice as typed and echoes it, and returns -1 with no change
     * when the sequence, end type or index is invalid.
     */
    private int sequenceEditChoiceText(CommandContext<class_2168> ctx) {
        Optional<Choice> choiceOptional = getTargetedChoice(ctx);
        if (choiceOptional.isEmpty()) {
            return -1;
        }

        String text = getString(ctx, "text");
        choiceOptional.get().setText(text);
        ctx.getSource().method_45068(class_2561.method_43470("Set choice text to: " + text));
        return 1;
    }

    /**
     * The next sequence id is stored as typed and is not looked up in the sequence registry here.
     */
    private int sequenceEditChoiceNext(CommandContext<class_2168> ctx) {
        Optional<Choice> choiceOptional = getTargetedChoice(ctx);
        if (choiceOptional.isEmpty()) {
            return -1;
        }

        String next = getString(ctx, "next");
        choiceOptional.get().setNext(next);
        ctx.getSource().method_45068(class_2561.method_43470("Set choice next sequence to: " + next));
        return 1;
    }
    /**
     * Both the condition and the redirect are stored as plain strings through the sequence's
     * redirects object, with no registry check.
     */
    private int sequenceIfAlreadySeen(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        String condition = getString(ctx, "condition");
        String redirect = getString(ctx, "redirect");
        sequence.getRedirects().setAlreadySeenCondition(condition, redirect);
        ctx.getSource().method_45068(class_2561.method_43470("Set to redirect to " + redirect + " if " + condition + " already seen"));
        return 1;
    }

    /**
     * Clears the already-seen redirect by passing null for both the condition and the target.
     */
    private int sequenceIfAlreadySeenNone(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        sequence.getRedirects().setAlreadySeenCondition(null, null);
        ctx.getSource().method_45068(class_2561.method_43470("Removed if already seen redirect"));
        return 1;
    }

    /**
     * The sequence is resolved before the quest ID is parsed, so an unknown sequence is reported
     * even when the hex is also invalid.
     */
    private int sequenceIfQuestComplete(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        String questIDString = getString(ctx, "questID");
        // The quest ID is typed as bare hex and "0x" is prepended, so "1F" becomes 31. A leading
        // sign or a value above Long.MAX_VALUE, such as "8000000000000000", makes Long.decode
        // throw NumberFormatException. So does any non-hex character. Each is reported as an error.
        long questID;
        try {
            questID = Long.decode("0x" + questIDString);
        } catch (NumberFormatException e) {
            ctx.getSource().method_9213(class_2561.method_43470("Quest ID " + questIDString + " is not valid hex"));
            return -1;
        }
        // The redirect is only read once parsing has succeeded, and the message echoes the quest
        // ID as it was typed, not the parsed number.
        String redirect = getString(ctx, "redirect");
        sequence.getRedirects().setQuestCompleteCondition(questID, redirect);
        ctx.getSource().method_45068(class_2561.method_43470("Set to redirect to " + redirect + " if quest " + questIDString + " completed"));
        return 1;
    }

    /**
     * Clears the quest-complete redirect by passing -1L and null to the same setter that
     * sequenceIfQuestComplete uses.
     */
    private int sequenceIfQuestCompleteNone(CommandContext<class_2168> ctx) {
        Optional<DialogueSequenceEvent> dialogueSequenceEventOptional = getTargetedSequence(ctx);
        if (dialogueSequenceEventOptional.isEmpty()) {
            return -1;
        }
        DialogueSequenceEvent sequence = dialogueSequenceEventOptional.get();
        sequence.getRedirects().setQuestCompleteCondition(-1L, null);
        ctx.getSource().method_45068(class_2561.method_43470("Removed if quest complete redirect"));
        return 1;
    }

    /**
     * The player argument is resolved before the sequence. If no player matches, a
     * CommandSyntaxException is thrown and leaves this method before the sequence name is checked.
     */
    private int playSequence(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(ctx, "player");
        Optional<DialogueSequenceEvent> dialogueSequenceEvent = getTargetedSequence(ctx);
        if (dialogueSequenceEvent.isEmpty()) {
            return -1;
        }
        // Calls play on the registered sequence object with the resolved player, and only then
        // sends the confirmation that names that player.
        dialogueSequenceEvent.get().play(player);
        ctx.getSource().method_45068(class_2561.method_43470("Played sequence to " + player.method_5477().getString()));
        return 1;
    }

}

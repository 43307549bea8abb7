/*
 * Contract for one dialogue step: play acts for a player and next yields the step that follows, if
 * any.
 */
package com.telravio.dialogueboxes.server.dialogue.event;

import java.util.Optional;

import net.minecraft.class_3222;

public interface DialogueEvent {
    Optional<DialogueEvent> next();
    void play(class_3222 player);
}

/*
 * Holds string constants grouped by name prefix: a namespace, speaker fields, dialogue fields,
 * sequence fields with their end types and redirect kinds, choice and command fields, a none
 * marker and client layout settings. Every member is a public static final String initialised by a
 * literal, so Java inlines it as a compile-time constant into each class that reads it, and any
 * class using a changed value needs recompiling.
 */
package com.telravio.dialogueboxes.util;

public class DataKeys {
    public static final String DIALOGUE_BOXES_NAMESPACE = "dialogueboxes";

    public static final String SPEAKER_NAME = "name";
    public static final String SPEAKER_TEXTURE = "texture";

    /**
     * CHOICE_TEXT has the same value "text", so the two constants cannot be told apart by value.
     */
    public static final String DIALOGUE_TEXT = "text";
    public static final String DIALOGUE_SPEAKER = "speaker";
    public static final String DIALOGUE_AUDIO = "audio";

    public static final String DIALOGUE_SEQUENCE_ID = "id";
    public static final String DIALOGUE_SEQUENCE_DIALOGUE = "dialogue";
    public static final String DIALOGUE_SEQUENCE_END = "end";
    public static final String DIALOGUE_SEQUENCE_END_TYPE = "type";
    /**
     * COMMAND_EVENT_COMMAND has the same value, and COMMAND_EVENT_COMMANDS differs from it only by
     * a trailing s.
     */
    public static final String DIALOGUE_SEQUENCE_END_TYPE_COMMAND = "command";
    public static final String DIALOGUE_SEQUENCE_END_TYPE_CHOICE = "choice";
    public static final String DIALOGUE_SEQUENCE_REDIRECTS = "redirects";
    public static final String DIALOGUE_SEQUENCE_REDIRECT_ALREADY_SEEN = "alreadySeen";
    public static final String DIALOGUE_SEQUENCE_REDIRECT_QUEST_COMPLETE = "questComplete";
    public static final String DIALOGUE_SEQUENCE_REDIRECT_CONDITION = "condition";
    public static final String DIALOGUE_SEQUENCE_REDIRECT_TARGET = "target";

    public static final String CHOICE_EVENT_CHOICES = "choices";
    public static final String CHOICE_TEXT = "text";
    public static final String CHOICE_NEXT = "next";

    public static final String COMMAND_EVENT_COMMAND = "command";
    public static final String COMMAND_EVENT_COMMANDS = "commands";

    public static final String NONE= "none";

    public static final String CLIENT_CONFIG_FONT_SIZE = "fontSize";
    public static final String CLIENT_CONFIG_SPEAKER_IMAGE_WIDTH = "speakerImageWidth";
    public static final String CLIENT_CONFIG_SPEAKER_IMAGE_HEIGHT = "speakerImageHeight";
    public static final String CLIENT_CONFIG_SPEAKER_RENDER_WIDTH = "speakerRenderWidth";
    public static final String CLIENT_CONFIG_SPEAKER_RENDER_HEIGHT = "speakerRenderHeight";
    public static final String CLIENT_CONFIG_BOXBG_IMAGE_WIDTH = "boxBgImageWidth";
    public static final String CLIENT_CONFIG_BOXBG_IMAGE_HEIGHT = "boxBgImageHeight";

}

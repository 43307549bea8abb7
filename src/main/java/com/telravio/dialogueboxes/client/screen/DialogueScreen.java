/*
 * Shows a list of Dialogue entries one at a time. Each left click moves to the next entry, and a
 * click on the last entry stops its audio and sends one PlayNextDialogueC2SPacket. For each entry
 * it draws the speaker image above the box, on a side that flips whenever the speaker changes,
 * then the box and the text. Each entry's audio plays as a DialogueSoundInstance, and starting a
 * new one first stops the previous one.
 */
package com.telravio.dialogueboxes.client.screen;

import com.telravio.dialogueboxes.client.DialogueBoxesClient;
import com.telravio.dialogueboxes.client.DialogueSoundInstance;
import com.telravio.dialogueboxes.dialogue.Dialogue;
import com.telravio.dialogueboxes.network.c2s.PlayNextDialogueC2SPacket;
import com.telravio.dialogueboxes.server.dialogue.Speaker;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class DialogueScreen extends DialogueBoxScreen {

    private static final int SPEAKER_PAD = 10;

    private final int speakerTextureWidth;
    private final int speakerTextureHeight;

    private final int speakerRenderWidth;
    private final int speakerRenderHeight;

    private final List<Dialogue> dialogueList;
    /**
     * Index of the entry being shown. It only grows and stays within the list, so the list must be
     * non-empty.
     */
    private int dialogueIndex = 0;

    private boolean speakerIsOnLeft = true;
    private String currentSpeaker;

    private DialogueSoundInstance dialogueSoundInstance;

    private boolean initialised = false;

    /**
     * Set once the end packet is sent, after which clicks neither advance nor resend.
     */
    private boolean ended = false;

    public DialogueScreen(List<Dialogue> dialogueList) {
        super();
        this.dialogueList = dialogueList;
        this.speakerTextureWidth = DialogueBoxesClient.CONFIG.getSpeakerImageWidth();
        this.speakerTextureHeight = DialogueBoxesClient.CONFIG.getSpeakerImageHeight();
        this.speakerRenderWidth = DialogueBoxesClient.CONFIG.getSpeakerRenderWidth();
        this.speakerRenderHeight = DialogueBoxesClient.CONFIG.getSpeakerRenderHeight();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Keeps the first entry's speaker and audio setup to one run even if method_25426 is
        // called again.
        if (!initialised) {
            Dialogue firstDialogue = this.dialogueList.get(this.dialogueIndex);
            Speaker firstSpeaker = firstDialogue.getSpeaker();
            this.currentSpeaker = firstSpeaker == null ? null : firstSpeaker.getName();
            this.playNextAudio(firstDialogue.getAudio());
            initialised = true;
        }
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        super.method_25394(drawContext, mouseX, mouseY, delta);

        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_18670(false);
        }

        Dialogue dialogue = this.dialogueList.get(this.dialogueIndex);
        Speaker speaker = dialogue.getSpeaker();

        if (speaker != null) {
            int speakerX;
            int trimWidth;
            float scaleX;
            drawContext.method_51448().method_22903();
            // On the left, the image is drawn at SPEAKER_PAD. On the right, the x scale and region
            // width are both negated and the origin is placed so the image ends SPEAKER_PAD from
            // the right edge, for example at 450 - 10 - 80 = 360 with the default 80 render width.
            if (speakerIsOnLeft) {
                trimWidth = speakerTextureWidth;
                speakerX = SPEAKER_PAD;
                scaleX = (float) speakerRenderWidth / speakerTextureWidth;
            } else {
                trimWidth = -speakerTextureWidth;
                speakerX = this.field_22789 - SPEAKER_PAD - speakerRenderWidth;
                scaleX = -(float) speakerRenderWidth / speakerTextureWidth;
            }
            // The image's bottom edge sits on the top of the box.
            drawContext.method_51448().method_46416(speakerX,  this.field_22790 - this.boxHeight - this.speakerRenderHeight, 0f);
            drawContext.method_51448().method_22905(scaleX, (float) speakerRenderHeight / speakerTextureHeight, 1f);
            drawContext.method_25290(
                    speaker.getTexture(),
                    0,
                    0,
                    0f,
                    0f,
                    trimWidth,
                    speakerTextureHeight,
                    speakerTextureWidth,
                    speakerTextureHeight
            );
            drawContext.method_51448().method_22909();
        }

        this.renderBox(drawContext);
        this.drawTextLine(drawContext, dialogue.getText());

    }

    @Override
    protected void onClickLine(int i) { }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {

        // The base handler runs first, and for a left click on a row it calls the empty
        // onClickLine.
        boolean result = super.method_25402(mouseX, mouseY, button);

        if (button != 0) {
            return result;
        }

        if (!ended) {
            if (this.dialogueIndex < this.dialogueList.size() - 1) {
                this.dialogueIndex += 1;
                Dialogue dialogue = this.dialogueList.get(this.dialogueIndex);

                // Change of speaker, swap L<->R
                Speaker newSpeaker = dialogue.getSpeaker();
                String newSpeakerName = newSpeaker == null ? null : newSpeaker.getName();
                // Objects.equals treats two null speakers as the same, so the side flips only on a
                // real change: speakers A, A, B, none are drawn left, left, right, left.
                if (!Objects.equals(newSpeakerName, this.currentSpeaker)) {
                    speakerIsOnLeft = !speakerIsOnLeft;
                }
                this.currentSpeaker = newSpeakerName;

                this.playNextAudio(dialogue.getAudio());
            } else {
                // End of dialogue
                this.stopCurrentAudio();
                new PlayNextDialogueC2SPacket().sendC2S();
                this.ended = true;
            }
        }

        return result;
    }

    private void playNextAudio(class_2960 audio) {

        if (this.field_22787 == null) {
            // Unclear when this could be the case
            return;
        }

        // The previous sound is stopped first, so an entry with no audio also silences the one
        // before it.
        this.stopCurrentAudio();

        if (audio == null) {
            return;
        }

        this.dialogueSoundInstance = new DialogueSoundInstance(audio);
        this.field_22787.method_1483().method_4873(this.dialogueSoundInstance);

    }

    private void stopCurrentAudio() {

        if (this.field_22787 == null) {
            // Unclear when this could be the case
            return;
        }

        if (this.dialogueSoundInstance == null) {
            // No audio to stop
            return;
        }

        // stop() marks the instance done before it is passed to method_4870.
        this.dialogueSoundInstance.stop();
        this.field_22787.method_1483().method_4870(this.dialogueSoundInstance);

    }

}

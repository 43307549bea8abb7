package com.telravio.dialogueboxes.client.screen;

import com.telravio.dialogueboxes.network.c2s.DialogueChoiceSelectedC2SPacket;

import java.util.List;

import net.minecraft.class_332;

public class ChoiceScreen extends DialogueBoxScreen {

    private final List<String> choiceText;

    private boolean selected = false;

    public ChoiceScreen(List<String> choiceText) {
        super();
        this.choiceText = choiceText;
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        super.method_25394(drawContext, mouseX, mouseY, delta);
        this.renderBox(drawContext);
        // Each choice is one entry. A long choice wraps, and only its first row is clickable.
        this.choiceText.forEach(choice -> this.drawTextLine(drawContext, choice));
        this.renderLineHoverHighlight(drawContext, mouseX, mouseY);
    }

    @Override
    protected void onClickLine(int index) {
        // index is the entry under the mouse, one per choice, so it is sent to the server as the
        // choice index. Only the first selection is sent.
        if (!selected) {
            new DialogueChoiceSelectedC2SPacket(index).sendC2S();
            selected = true;
        }
    }

}

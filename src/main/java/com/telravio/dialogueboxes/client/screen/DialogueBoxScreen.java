/*
 * Base for the dialogue screens. It sizes a box across the full field_22789 width at the bottom of
 * the screen, keeping the background texture's aspect ratio, then draws the box and wraps scaled
 * text into it. Subclasses call renderBox and drawTextLine after this class's method_25394, which
 * resets the row bookkeeping that drawTextLine fills in. method_25402 reads that bookkeeping from
 * the last draw and passes the clicked entry's index to onClickLine.
 */
package com.telravio.dialogueboxes.client.screen;

import com.telravio.dialogueboxes.client.DialogueBoxesClient;
import com.telravio.dialogueboxes.util.DataKeys;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5225;
import net.minecraft.class_5348;

public abstract class DialogueBoxScreen extends class_437 {

    protected static final int LINE_GAP = 2;
    private static final class_2960 BOX_TEXTURE_FILE = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "boxbg.png");

    // From config
    private final int fontSize;
    private final int boxTextureWidth;
    private final int boxTextureHeight;
    protected int boxWidth = 100;
    protected int boxHeight = 25;

    private int lineY = 0;
    /**
     * Height of one row in screen pixels, used both to pick the row under the mouse and to size
     * the highlight.
     */
    private int lineHeight = 1;
    private int margin = 15;
    private float textScaleFactor = 1f;

    /**
     * Row index at which each entry drawn this pass starts; the position in this list is the entry
     * index passed to onClickLine.
     */
    private final List<Integer> lineStarts = new ArrayList<>();
    private int lineIndex = 0;

    protected DialogueBoxScreen() {
        super(class_2561.method_43473());
        this.fontSize = DialogueBoxesClient.CONFIG.getFontSize();
        this.boxTextureWidth = DialogueBoxesClient.CONFIG.getBoxBgImageWidth();
        this.boxTextureHeight = DialogueBoxesClient.CONFIG.getBoxBgImageHeight();
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.boxWidth = this.field_22789;
        // Worked numbers with the default 900 by 218 texture, field_22789 = 450 and fontSize 10:
        // boxHeight = 218 / 900 * 450 = 109, margin = 109 / 7 = 15, textScaleFactor = 10 / 9 ≈
        // 1.11, and lineHeight = 11 * 1.11 = 12.
        this.boxHeight = (int) (((float) this.boxTextureHeight / this.boxTextureWidth) * boxWidth);
        // 9 is the font height of the text renderer
        this.textScaleFactor = this.fontSize / 9f;
        // The row height on screen is 11 (9 + 2) scaled like the text, and the click handler uses
        // it too.
        this.lineHeight = (int) ((9 + LINE_GAP) * textScaleFactor);
        this.margin = (int) (this.boxHeight / 7f);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        super.method_25394(drawContext, mouseX, mouseY, delta);
        // Clearing here ties lineStarts to the current pass, so entries must be drawn after this
        // call or clicks match nothing.
        lineStarts.clear();
        lineIndex = 0;
        lineY = field_22790 - boxHeight + margin;
    }

    protected void renderLineHoverHighlight(class_332 drawContext, int mouseX, int mouseY) {
        // Highlight the line the mouse is hovering over
        if (mouseX > (field_22789 - boxWidth) / 2.0 + margin
                && mouseX < field_22789 - margin - (field_22789 - boxWidth) / 2.0
                && mouseY > field_22790 - boxHeight + margin
        ) {
            // Integer division gives the row under the mouse, and a row is highlighted only if
            // some entry starts on it.
            int line = (mouseY - (field_22790 - boxHeight + margin)) / lineHeight;
            for (int lineStart : lineStarts) {
                if (line == lineStart) {
                    drawContext.method_51448().method_22903();
                    drawContext.method_51448().method_46416((int) ((field_22789 - boxWidth) / 2.0) + margin, (field_22790 - boxHeight) + margin + (line * lineHeight), 0f);
                    drawContext.method_25294(0, 0, field_22789 - (int) ((field_22789 - boxWidth) / 2.0) - margin * 2, lineHeight, 0x33000000);
                    drawContext.method_51448().method_22909();
                    break;
                }
            }
        }
    }

    protected void renderBox(class_332 drawContext) {

        // Dark background
        drawContext.method_25294(0, 0, field_22789, field_22790, 0x22000000);

        // Box bg
        drawContext.method_51448().method_22903();
        // The box is centred horizontally and rests on the bottom edge. The scale stretches the
        // whole texture to boxWidth by boxHeight, for example 450 / 900 = 0.5 on both axes with
        // the defaults.
        drawContext.method_51448().method_22904((field_22789 - boxWidth) / 2.0,  field_22790 - boxHeight, 0.0);
        drawContext.method_51448().method_22905((float) boxWidth / boxTextureWidth, (float) boxHeight / boxTextureHeight, 1f);
        drawContext.method_25290(BOX_TEXTURE_FILE, 0, 0, 0f, 0f, boxTextureWidth, boxTextureHeight, boxTextureWidth, boxTextureHeight);
        drawContext.method_51448().method_22909();

    }

    protected void drawTextLine(class_332 drawContext, String text) {

        lineStarts.add(lineIndex);

        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_46416((int) ((field_22789 - boxWidth) / 2.0) + margin, lineY, 0f);
        drawContext.method_51448().method_22905(textScaleFactor, textScaleFactor, 1f);
        // Each glyph is measured with textScaleFactor applied, so the wrap width boxWidth - 2 *
        // margin is in screen pixels and matches the scaled text.
        List<class_5348> lines = new class_5225(
                (codePoint, style) -> field_22793.method_1727(Character.toString(codePoint)) * textScaleFactor
        ).method_27498(text, boxWidth - margin * 2, class_2583.field_24360);
        int yOffset = 0;
        for (class_5348 wrappedLine : lines) {
            drawContext.method_51433(field_22793, wrappedLine.getString(), 0, yOffset, 0xFF000000, false);
            // The offset is in unscaled units because the matrix already applies textScaleFactor,
            // and each wrapped row also advances lineIndex by one.
            yOffset += 9 + LINE_GAP;
            lineIndex += 1;
        }
        // lineY is in screen pixels, so it moves by the scaled offset before the next entry.
        lineY += (int) (yOffset * textScaleFactor);

        drawContext.method_51448().method_22909();

    }

    protected abstract void onClickLine(int index);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Only clicks within the box's left and right margins and below its top margin are mapped
        // to a row.
        if (mouseX > (field_22789 - boxWidth) / 2.0 + margin
                && mouseX < field_22789 - margin - (field_22789 - boxWidth) / 2.0
                && mouseY > field_22790 - boxHeight + margin
        ) {
            int line = (int) ((mouseY - (field_22790 - boxHeight + margin)) / lineHeight);
            for (int lineStart : lineStarts) {
                if (line == lineStart) {
                    // The entry index is the position of the matching start in lineStarts. With
                    // entries wrapping to 2 and 1 rows, lineStarts is [0, 2], so a click on row 2
                    // gives index 1 and a click on row 1 matches no start.
                    onClickLine(lineStarts.indexOf(lineStart));
                    break;
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

}

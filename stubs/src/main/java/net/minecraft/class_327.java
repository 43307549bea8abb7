// Stand-in for Minecraft's class_327 (TextRenderer): a small sans-serif font about 9 pixels high.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {

    public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);

    private final FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

}

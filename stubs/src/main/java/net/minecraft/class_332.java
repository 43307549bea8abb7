// Stand-in for Minecraft's class_332 (DrawContext): draws with java.awt onto an image, through the current
// transform of its matrix stack. Textures load from the classpath (assets/<namespace>/<path>); a missing one
// draws as a grey placeholder rectangle.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

public class class_332 {

    private static final Map<class_2960, Optional<BufferedImage>> TEXTURES = new HashMap<>();

    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(BufferedImage target) {
        this.graphics = target.createGraphics();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private Graphics2D transformed(int argb) {
        graphics.setTransform(matrices.peek());
        graphics.setColor(new Color(argb, true));
        return graphics;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transformed(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Draws the part of the texture from (u, v), width by height texels of a texture taken to be
     * textureWidth by textureHeight, at (x, y). A negative width draws it mirrored, to the left.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        Optional<BufferedImage> image = TEXTURES.computeIfAbsent(texture, class_332::load);
        Graphics2D g = transformed(0xFF808080);
        if (image.isEmpty()) {
            g.fillRect(Math.min(x, x + width), y, Math.abs(width), height);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(Math.min(x, x + width), y, Math.abs(width), height);
            return;
        }
        BufferedImage img = image.get();
        float sx = (float) img.getWidth() / textureWidth;
        float sy = (float) img.getHeight() / textureHeight;
        g.drawImage(img, x, y, x + width, y + height,
                Math.round((u + Math.max(-width, 0)) * sx), Math.round(v * sy),
                Math.round((u + Math.max(width, 0)) * sx), Math.round((v + height) * sy), null);
    }

    /**
     * Each character is placed at the width the text renderer gives it, so text is as wide as measured.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = transformed(color);
        g.setFont(class_327.FONT);
        for (char c : text.toCharArray()) {
            g.drawString(String.valueOf(c), x, y + g.getFontMetrics().getAscent());
            x += textRenderer.method_1727(String.valueOf(c));
        }
        return x;
    }

    private static Optional<BufferedImage> load(class_2960 texture) {
        String path = "/assets/" + texture.method_12836() + "/" + texture.method_12832();
        try (InputStream in = class_332.class.getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

}

// Stand-in for Minecraft's class_5225 (TextHandler): measures text with a width per character and wraps it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5225 {

    private final WidthRetriever widthRetriever;

    public class_5225(WidthRetriever widthRetriever) {
        this.widthRetriever = widthRetriever;
    }

    /**
     * Breaks the text into rows no wider than maxWidth, at the last space that fits; a word longer
     * than a row is cut.
     */
    public List<class_5348> method_27498(String text, int maxWidth, class_2583 style) {
        List<class_5348> lines = new ArrayList<>();
        int start = 0;
        while (true) {
            int end = start;
            int lastSpace = -1;
            float width = 0;
            while (end < text.length() && width + widthRetriever.getWidth(text.charAt(end), style) <= maxWidth) {
                if (text.charAt(end) == ' ') lastSpace = end;
                width += widthRetriever.getWidth(text.charAt(end), style);
                end++;
            }
            if (end == text.length()) {
                String line = text.substring(start);
                lines.add(() -> line);
                return lines;
            }
            if (text.charAt(end) != ' ' && lastSpace > start) end = lastSpace;
            if (end == start) end++;
            String line = text.substring(start, end);
            lines.add(() -> line);
            start = text.charAt(end) == ' ' ? end + 1 : end;
        }
    }

    public interface WidthRetriever {
        float getWidth(int codePoint, class_2583 style);
    }

}

package com.valrovex.fontyfied.client.render;

/**
 * A run of text drawn in one style, as the parser emits it.
 */
public class TextSegment {

    /**
     * May hold § codes; drawing and visibleLength skip each code together with its character.
     */
    public final String text;
    public final TextStyle style;

    public TextSegment(String text, TextStyle style) {
        this.text = text;
        this.style = style;
    }

    /**
     * Counts the characters that are drawn: a section sign with a character after it counts as
     * none, and so does that character.
     */
    public int visibleLength() {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // A § at the very end has no code after it, so it counts: "§la§" has length 2.
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i++;
                continue;
            }
            length++;
        }
        return length;
    }
}

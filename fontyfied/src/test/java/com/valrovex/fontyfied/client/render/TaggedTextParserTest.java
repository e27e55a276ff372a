/*
 * Checks how the parser splits tagged text into styled segments for nesting, bad tags, resets and
 * gradients.
 */
package com.valrovex.fontyfied.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.StringJoiner;

import org.junit.jupiter.api.Test;

class TaggedTextParserTest {

    private final TaggedTextParser parser = new TaggedTextParser();

    /**
     * Each segment as text|colour|prefix, with a G for a gradient.
     */
    private String parse(String text, int defaultColor) {
        StringJoiner out = new StringJoiner(" ");
        for (TextSegment segment : parser.parse(text, defaultColor)) {
            TextStyle style = segment.style;
            out.add(String.format("%s|%06X|%s%s", segment.text, style.color, style.toVanillaPrefix(),
                    style.gradient ? "G" : ""));
        }
        return out.toString();
    }

    @Test
    void closingTagsPopInStackOrder() {
        // A closing tag pops the latest open style, whatever its name; with nothing open it is
        // ignored.
        assertEquals("a|FFFFFF| b|FF5555|§l c|FF5555| d|FFFFFF|",
                parse("</red>a<red><bold>b</red>c</bold>d", 0xFFFFFF));
    }

    @Test
    void unknownAndUnclosedTagsStayText() {
        // Tags are case-sensitive but section codes are not; an unclosed tag and a trailing § stay
        // as text.
        assertEquals("<nope><RED>|FFFFFF| x|FF5555| <red §|FF5555|§l",
                parse("<nope><RED>§Cx§L<red §", 0xFFFFFF));
    }

    @Test
    void sectionResetGoesToCallerColourAndResetTagToWhite() {
        // §r returns to the caller's colour, while the reset tag goes to white.
        assertEquals("a|FF5555| b|123456| c|FFFFFF|", parse("<red>a§rb<reset>c", 0x123456));
    }

    @Test
    void gradientNeedsTwoColours() {
        // With one colour the tag has no effect; #0 and #1 still count as two colours.
        assertEquals("a|FFFFFF| b|FFFFFF|G", parse("<gradient:#FF0000>a</gradient><gradient:#0:#1>b", 0xFFFFFF));
    }
}

/*
 * Splits text containing tags such as <red>, <#RRGGBB>, <bold>, <font:name>, <gradient:a:b> or
 * <rainbow>, plus § codes, into segments. Each segment is a string paired with a snapshot of its
 * style. An opening tag pushes a modified copy of the current style onto a stack, and any closing
 * tag pops one. A § code replaces the top style instead. Buffered text is flushed as a segment
 * whenever the style is about to change, and once more at the end.
 */
package com.valrovex.fontyfied.client.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class TaggedTextParser {

    /**
     * Holds the same sixteen RGB values that TextStyle assigns to the § digit and a–f codes.
     */
    private final Map<String, Integer> colors = new HashMap<>();

    public TaggedTextParser() {
        colors.put("black", 0x000000);
        colors.put("dark_blue", 0x0000AA);
        colors.put("dark_green", 0x00AA00);
        colors.put("dark_aqua", 0x00AAAA);
        colors.put("dark_red", 0xAA0000);
        colors.put("dark_purple", 0xAA00AA);
        colors.put("gold", 0xFFAA00);
        colors.put("gray", 0xAAAAAA);
        colors.put("dark_gray", 0x555555);
        colors.put("blue", 0x5555FF);
        colors.put("green", 0x55FF55);
        colors.put("aqua", 0x55FFFF);
        colors.put("red", 0xFF5555);
        colors.put("light_purple", 0xFF55FF);
        colors.put("yellow", 0xFFFF55);
        colors.put("white", 0xFFFFFF);
    }

    /**
     * The base style holds the caller's default color and is never popped. Empty text yields an
     * empty list.
     */
    public List<TextSegment> parse(String text, int defaultColor) {
        List<TextSegment> segments = new ArrayList<>();

        Stack<TextStyle> stack = new Stack<>();
        TextStyle base = new TextStyle();
        base.color = defaultColor;
        stack.push(base);

        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);

            // A trailing § with nothing after it falls through and is kept as text.
            if (c == '§' && i + 1 < text.length()) {
                flush(segments, buffer, stack.peek());

                // Vanilla codes modify the current style in place instead of nesting
                char code = Character.toLowerCase(text.charAt(i + 1));
                // Replacing the top entry means a later closing tag also discards the § change.
                // For "<red>a§lb</>c", the "b" is red and bold, and the "c" returns to the base
                // style.
                TextStyle style = stack.peek().copy();
                style.applyVanillaCode(code, defaultColor);
                stack.pop();
                stack.push(style);

                i += 2;
                continue;
            }

            if (c == '<') {
                // If there is no '>' or the tag is unknown, the '<' is kept as text and scanning
                // resumes at the next character. So "1 < 2" and "<foo>" stay literal.
                int end = text.indexOf('>', i);

                if (end != -1) {
                    String tag = text.substring(i + 1, end).trim();

                    if (isKnownTag(tag)) {
                        flush(segments, buffer, stack.peek());

                        // Any tag beginning with "/" closes the innermost open tag regardless of
                        // its name. Extra closers are ignored because the base style stays on the
                        // stack.
                        if (tag.startsWith("/")) {
                            if (stack.size() > 1) {
                                stack.pop();
                            }
                        } else {
                            TextStyle current = stack.peek();
                            stack.push(applyTag(current, tag));
                        }

                        i = end + 1;
                        continue;
                    }
                }
            }

            buffer.append(c);
            i++;
        }

        flush(segments, buffer, stack.peek());
        return segments;
    }

    /**
     * Decides whether bracketed text is consumed as markup. Matching is case-sensitive, unlike §
     * codes, which are lowercased. "<#zzzzzz>" counts as known; it keeps the current color but
     * clears rainbow and gradient.
     */
    private boolean isKnownTag(String tag) {
        if (tag.startsWith("/")) return true;
        if (tag.equals("rainbow")) return true;
        if (tag.startsWith("gradient:")) return true;
        if (tag.startsWith("font:")) return true;
        if (tag.equals("bold")) return true;
        if (tag.equals("obfuscated")) return true;
        if (tag.equals("strikethrough")) return true;
        if (tag.equals("underline")) return true;
        if (tag.equals("italic")) return true;
        if (tag.equals("reset")) return true;
        if (tag.startsWith("#") && tag.length() == 7) return true;

        return colors.containsKey(tag);
    }

    /**
     * Returns a modified copy, so the style below it on the stack is left unchanged for when this
     * tag is closed.
     */
    private TextStyle applyTag(TextStyle base, String tag) {
        TextStyle style = base.copy();

        if (tag.startsWith("font:")) {
            String rawFont = tag.substring("font:".length());
            style.font = FontAtlasResolver.resolve(rawFont);
            return style;
        }

        if (tag.equals("rainbow")) {
            style.rainbow = true;
            style.gradient = false;
            return style;
        }

        if (tag.startsWith("gradient:")) {
            // Exactly three parts are required, as in <gradient:red:#0000FF>. Any other count
            // consumes the tag without changing the style. An unparsable endpoint falls back to
            // the current color.
            String[] split = tag.split(":");
            if (split.length == 3) {
                style.gradient = true;
                style.rainbow = false;
                style.gradientStart = parseColor(split[1], style.color);
                style.gradientEnd = parseColor(split[2], style.color);
            }
            return style;
        }

        if (tag.equals("bold")) {
            style.bold = true;
            return style;
        }

        if (tag.equals("obfuscated")) {
            style.obfuscated = true;
            return style;
        }

        if (tag.equals("strikethrough")) {
            style.strikethrough = true;
            return style;
        }

        if (tag.equals("underline")) {
            style.underline = true;
            return style;
        }

        if (tag.equals("italic")) {
            style.italic = true;
            return style;
        }

        if (tag.equals("reset")) {
            // Resets to white rather than the caller's default, and clears the font. Because the
            // result is pushed, the closing tag restores the earlier style.
            style.reset(0xFFFFFF);
            return style;
        }

        // Only color names and #hex values reach this point. Setting a color clears rainbow and
        // gradient.
        style.color = parseColor(tag, style.color);
        style.rainbow = false;
        style.gradient = false;
        return style;
    }

    private int parseColor(String value, int fallback) {
        if (colors.containsKey(value)) {
            return colors.get(value);
        }

        if (value.startsWith("#") && value.length() == 7) {
            try {
                // "#FF8800" parses to 0xFF8800.
                return Integer.parseInt(value.substring(1), 16);
            } catch (Exception ignored) {
                return fallback;
            }
        }

        return fallback;
    }

    /**
     * Copies the style so later changes to stack entries cannot alter segments already emitted. An
     * empty buffer emits nothing, so adjacent tags produce no empty segments.
     */
    private void flush(List<TextSegment> segments, StringBuilder buffer, TextStyle style) {
        if (buffer.length() == 0) {
            return;
        }
        segments.add(new TextSegment(buffer.toString(), style.copy()));
        buffer.setLength(0);
    }
}

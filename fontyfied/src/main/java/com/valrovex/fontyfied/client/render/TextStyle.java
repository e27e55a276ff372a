/*
 * A mutable bundle describing the look of one run of text: a color, rainbow or gradient mode with
 * gradient endpoints, an optional font atlas, and five format flags. The parser copies and changes
 * it for each tag or § code. The renderer reads the color and modes directly and turns the flags
 * into a § prefix.
 */
package com.valrovex.fontyfied.client.render;

import net.minecraft.util.ResourceLocation;

public class TextStyle {

    /**
     * A 24-bit RGB value with no alpha byte; white by default.
     */
    public int color = 0xFFFFFF;

    public boolean rainbow = false;
    public boolean gradient = false;
    public int gradientStart = 0xFFFFFF;
    public int gradientEnd = 0xFFFFFF;

    public ResourceLocation font = null;

    public boolean obfuscated = false;
    public boolean bold = false;
    public boolean strikethrough = false;
    public boolean underline = false;
    public boolean italic = false;

    /**
     * Expects a lowercase code. A color code also clears all flags and modes, so "§l§c" ends up
     * not bold, while "§c§l" is bold. Unknown codes change nothing.
     */
    public void applyVanillaCode(char code, int defaultColor) {
        switch (code) {
            case '0':
                setColor(0x000000);
                break;
            case '1':
                setColor(0x0000AA);
                break;
            case '2':
                setColor(0x00AA00);
                break;
            case '3':
                setColor(0x00AAAA);
                break;
            case '4':
                setColor(0xAA0000);
                break;
            case '5':
                setColor(0xAA00AA);
                break;
            case '6':
                setColor(0xFFAA00);
                break;
            case '7':
                setColor(0xAAAAAA);
                break;
            case '8':
                setColor(0x555555);
                break;
            case '9':
                setColor(0x5555FF);
                break;
            case 'a':
                setColor(0x55FF55);
                break;
            case 'b':
                setColor(0x55FFFF);
                break;
            case 'c':
                setColor(0xFF5555);
                break;
            case 'd':
                setColor(0xFF55FF);
                break;
            case 'e':
                setColor(0xFFFF55);
                break;
            case 'f':
                setColor(0xFFFFFF);
                break;
            case 'k':
                obfuscated = true;
                break;
            case 'l':
                bold = true;
                break;
            case 'm':
                strikethrough = true;
                break;
            case 'n':
                underline = true;
                break;
            case 'o':
                italic = true;
                break;
            case 'r':
                reset(defaultColor);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the font and the gradient endpoints; only the color, the modes and the flags change.
     */
    private void setColor(int newColor) {
        this.color = newColor;
        this.rainbow = false;
        this.gradient = false;
        this.obfuscated = false;
        this.bold = false;
        this.strikethrough = false;
        this.underline = false;
        this.italic = false;
    }

    /**
     * Clearing the font sends the segment back to the default atlas. Gradient endpoints are kept,
     * but the gradient stays off until a new gradient tag sets it again.
     */
    public void reset(int defaultColor) {
        this.color = defaultColor;
        this.rainbow = false;
        this.gradient = false;
        this.obfuscated = false;
        this.bold = false;
        this.strikethrough = false;
        this.underline = false;
        this.italic = false;
        this.font = null;
    }

    /**
     * Emits only the format flags, in the fixed order k, l, m, n, o. Bold plus italic gives
     * "§l§o", and no flags gives an empty string. Color is left out because the renderer passes it
     * as a separate argument.
     */
    public String toVanillaPrefix() {
        StringBuilder out = new StringBuilder();

        if (obfuscated) {
            out.append('§').append('k');
        }
        if (bold) {
            out.append('§').append('l');
        }
        if (strikethrough) {
            out.append('§').append('m');
        }
        if (underline) {
            out.append('§').append('n');
        }
        if (italic) {
            out.append('§').append('o');
        }

        return out.toString();
    }

    /**
     * Copies all eleven fields, with the font shared by reference. A newly added field must also
     * be copied here, or styles will lose it on every tag and flush.
     */
    public TextStyle copy() {
        TextStyle copy = new TextStyle();
        copy.color = this.color;
        copy.rainbow = this.rainbow;
        copy.gradient = this.gradient;
        copy.gradientStart = this.gradientStart;
        copy.gradientEnd = this.gradientEnd;
        copy.font = this.font;

        copy.obfuscated = this.obfuscated;
        copy.bold = this.bold;
        copy.strikethrough = this.strikethrough;
        copy.underline = this.underline;
        copy.italic = this.italic;

        return copy;
    }
}

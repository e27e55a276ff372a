// Stand-in of the game's font renderer (Minecraft 1.7.10): it measures glyphs from the atlas image
// but draws nothing; a draw prints one line to standard output instead. Only what the mod calls.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class FontRenderer {

    private final ResourceLocation atlas;
    private final int[] glyphWidths = new int[256];
    private boolean unicodeFlag;
    private boolean bidiFlag;

    public FontRenderer(GameSettings settings, ResourceLocation atlas, TextureManager textureManager, boolean unicode) {
        this.atlas = atlas;
        this.unicodeFlag = unicode;
    }

    public void func_78264_a(boolean unicode) {
        // Only stored; widths here never use it, unlike the game's unicode fallback.
        this.unicodeFlag = unicode;
    }

    public void func_78275_b(boolean bidi) {
        this.bidiFlag = bidi;
    }

    /**
     * Reads the atlas, a 16×16 grid of glyph cells: a glyph is one past its rightmost column with a
     * non-transparent pixel wide, plus one for spacing; the space is 4.
     */
    public void func_110549_a(IResourceManager resourceManager) {
        BufferedImage image;
        try (InputStream in = resourceManager.func_110536_a(atlas).func_110527_b()) {
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read font atlas " + atlas, e);
        }
        if (image == null) {
            throw new RuntimeException("Font atlas is no image: " + atlas);
        }

        int cellWidth = image.getWidth() / 16;
        int cellHeight = image.getHeight() / 16;
        for (int glyph = 0; glyph < 256; glyph++) {
            int left = (glyph % 16) * cellWidth;
            int top = (glyph / 16) * cellHeight;
            int width = 0;
            for (int column = 0; column < cellWidth; column++) {
                for (int row = 0; row < cellHeight; row++) {
                    if ((image.getRGB(left + column, top + row) >>> 24) != 0) {
                        width = column + 1;
                    }
                }
            }
            glyphWidths[glyph] = width + 1;
        }
        glyphWidths[' '] = 4;
    }

    /**
     * A section code takes no width; after §l each glyph is one wider, until §r or a colour code.
     * Characters outside the atlas take none.
     */
    public int func_78256_a(String text) {
        // A null text throws here; the game's renderer returns 0.
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') {
                    bold = true;
                } else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) {
                    bold = false;
                }
                continue;
            }
            // Indexes glyphs by character code; the game looks characters up in its own
            // atlas-order table.
            if (c < 256) {
                width += glyphWidths[c] + (bold ? 1 : 0);
            }
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return func_85187_a(text, x, y, color, false);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return func_85187_a(text, x, y, color, true);
    }

    /**
     * Prints the draw instead of drawing it, and returns x past the text.
     */
    public int func_85187_a(String text, int x, int y, int color, boolean dropShadow) {
        System.out.println(String.format("draw %s x=%d y=%d #%06X shadow=%b %s",
                atlas, x, y, color & 0xFFFFFF, dropShadow, text));
        return x + func_78256_a(text);
    }
}

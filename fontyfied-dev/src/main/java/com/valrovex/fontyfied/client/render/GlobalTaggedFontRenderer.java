/*
 * Draws and measures text that contains style tags. The parser splits a string into segments, and
 * each segment's font picks a per-atlas renderer from a cache. Plain segments are drawn in one
 * call, while rainbow or gradient segments are drawn one character at a time with a computed
 * color. The cursor advances by each piece's measured width, and getStringWidth sums the same
 * widths so layout matches drawing. A reload empties the caches so renderers are rebuilt against
 * the current resource manager.
 */
package com.valrovex.fontyfied.client.render;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class GlobalTaggedFontRenderer extends FontRenderer {
    private final GameSettings settings;
    private final TextureManager textureManager;
    private final ResourceLocation defaultFont;
    private final TaggedTextParser parser = new TaggedTextParser();
    private final Map<ResourceLocation, AtlasFontRenderer> rendererCache = new HashMap<>();
    private final Set<ResourceLocation> invalidFonts = new HashSet<>();
    /**
     * Set on each reload; getRenderer falls back to the game's own resource manager while this is
     * still null.
     */
    private IResourceManager lastResourceManager;

    public GlobalTaggedFontRenderer(GameSettings settings,
                                    ResourceLocation defaultFont,
                                    TextureManager textureManager) {

        super(settings, defaultFont, textureManager, false);

        this.settings = settings;
        this.defaultFont = defaultFont;
        this.textureManager = textureManager;

        this.setUnicodeFlag(false);
        this.setBidiFlag(false);
    }

    @Override
    public void onResourceManagerReload(IResourceManager resourceManager) {
        super.onResourceManagerReload(resourceManager);
        this.lastResourceManager = resourceManager;

        // Clearing invalidFonts lets an atlas that failed before be tried again after resources
        // change.
        rendererCache.clear();
        invalidFonts.clear();
        System.gc();

        // Preloads the default font; if its texture is missing, this throws out of the reload.
        getRenderer(defaultFont);
    }

    public int drawString(String text, int x, int y, int color) {
        return drawTaggedString(text, x, y, color, false);
    }

    public int drawStringWithShadow(String text, int x, int y, int color) {
        return drawTaggedString(text, x, y, color, true);
    }

    @Override
    public int drawString(String text, int x, int y, int color, boolean shadow) {
        return drawTaggedString(text, x, y, color, shadow);
    }

    private int drawTaggedString(String text, int x, int y, int defaultColor, boolean shadow) {

        // A null string draws nothing and returns the starting x.
        if (text == null) return x;

        List<TextSegment> segments = parser.parse(text, defaultColor);

        int cursorX = x;

        for (TextSegment segment : segments) {

            TextStyle style = segment.style;
            ResourceLocation atlas = (style.font != null) ? style.font : defaultFont;

            AtlasFontRenderer renderer = getRenderer(atlas);

            if (!style.rainbow && !style.gradient) {

                // The style's vanilla formatting prefix is measured together with the text, so the
                // advance matches what was drawn.
                String vanillaText = style.toVanillaPrefix() + segment.text;

                renderer.drawString(vanillaText, cursorX, y, style.color, shadow);
                cursorX += renderer.getStringWidth(vanillaText);

            } else {
                cursorX = drawDynamicSegment(renderer, segment, cursorX, y, shadow);
            }
        }

        return cursorX;
    }

    private int drawDynamicSegment(AtlasFontRenderer renderer,
                                   TextSegment segment,
                                   int x,
                                   int y,
                                   boolean shadow) {

        int cursorX = x;
        int visibleIndex = 0;

        for (int i = 0; i < segment.text.length(); i++) {

            char c = segment.text.charAt(i);

            // Skip formatting codes together with their code character
            if (c == '§' && i + 1 < segment.text.length()) {
                // Stepping past the code character keeps it out of both the drawing and
                // visibleIndex, so the color sequence counts only shown characters; a lone
                // trailing '§' is drawn as an ordinary character.
                i++;
                continue;
            }

            int color = resolveDynamicColor(segment, visibleIndex);

            // Each character is drawn by its own call, so the style prefix is added to every one.
            String text = segment.style.toVanillaPrefix() + c;

            renderer.drawString(text, cursorX, y, color, shadow);
            cursorX += renderer.getStringWidth(text);

            visibleIndex++;
        }

        return cursorX;
    }

    private int resolveDynamicColor(TextSegment segment, int index) {

        TextStyle style = segment.style;

        if (style.rainbow) {

            // Example: 1500 ms into the 3000 ms cycle, character 5 gets 0.5 + 0.30 = 0.80; the
            // modulo below wraps sums past 1.0.
            float hue =
                    ((System.currentTimeMillis() % 3000L) / 3000.0f)
                            + (index * 0.06f);

            hue %= 1.0f;

            // Time-cycling hue, shifted per character
            return Color.HSBtoRGB(hue, 0.8f, 1.0f) & 0xFFFFFF;
        }

        if (style.gradient) {

            // With a visibleLength() of 5, indices 0 to 4 give progress 0, 0.25, 0.5, 0.75 and 1,
            // so the ends take gradientStart and gradientEnd; the max of 1 keeps a one-character
            // segment from dividing by zero.
            int max = Math.max(1, segment.visibleLength() - 1);
            float progress = (float) index / max;

            return lerpColor(style.gradientStart, style.gradientEnd, progress);
        }

        return style.color;
    }

    /**
     * Interpolates each 8-bit channel linearly and drops any alpha byte; for example, 0xFF0000 to
     * 0x0000FF at 0.5 gives r=127 and b=127, which is 0x7F007F.
     */
    private int lerpColor(int start, int end, float progress) {

        int sr = (start >> 16) & 0xFF;
        int sg = (start >> 8) & 0xFF;
        int sb = start & 0xFF;

        int er = (end >> 16) & 0xFF;
        int eg = (end >> 8) & 0xFF;
        int eb = end & 0xFF;

        int r = (int) (sr + (er - sr) * progress);
        int g = (int) (sg + (eg - sg) * progress);
        int b = (int) (sb + (eb - sb) * progress);

        return (r << 16) | (g << 8) | b;
    }

    /**
     * Returns the cached renderer for an atlas, or falls back to the default font. A missing atlas
     * other than the default is remembered in invalidFonts so its lookup is not repeated on every
     * draw.
     */
    private AtlasFontRenderer getRenderer(ResourceLocation atlas) {

        AtlasFontRenderer cached = rendererCache.get(atlas);
        if (cached != null) return cached;

        if (invalidFonts.contains(atlas) && !atlas.equals(defaultFont)) {
            return getRenderer(defaultFont);
        }

        try {

            IResourceManager resourceManager = lastResourceManager;
            if (resourceManager == null) {
                resourceManager = Minecraft.getMinecraft().getResourceManager();
            }

            // Throws if the atlas texture does not exist; the stream the lookup opened is closed.
            resourceManager.getResource(atlas).getInputStream().close();

            AtlasFontRenderer renderer =
                    new AtlasFontRenderer(settings, atlas, textureManager);

            // Reloading loads the new renderer's glyph widths before it is cached.
            renderer.onResourceManagerReload(resourceManager);

            rendererCache.put(atlas, renderer);

            return renderer;

        } catch (Exception e) {

            // Marked before falling back; the default font is never redirected, so if it fails
            // the recursion ends at the throw below instead of looping.
            invalidFonts.add(atlas);

            if (!atlas.equals(defaultFont)) {
                return getRenderer(defaultFont);
            }

            throw new RuntimeException(
                    "Default font missing: " + defaultFont, e);
        }
    }

    @Override
    public int getStringWidth(String text) {

        if (text == null) return 0;

        // The default color passed here plays no part in the summed widths.
        List<TextSegment> segments = parser.parse(text, 0xFFFFFF);

        int width = 0;

        for (TextSegment segment : segments) {

            ResourceLocation atlas =
                    (segment.style.font != null)
                            ? segment.style.font
                            : defaultFont;

            AtlasFontRenderer renderer = getRenderer(atlas);

            // Uses the same prefix-plus-text measure as the plain drawing branch, so the
            // per-segment widths add up like the drawing cursor does.
            width += renderer.getStringWidth(
                    segment.style.toVanillaPrefix() + segment.text);
        }

        return width;
    }
}

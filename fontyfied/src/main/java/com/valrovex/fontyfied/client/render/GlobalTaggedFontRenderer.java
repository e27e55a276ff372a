/*
 * Replaces plain string drawing with tag-aware drawing. Each draw or width call parses the text
 * into styled segments and picks an AtlasFontRenderer for each segment's font, using the default
 * atlas when none is set. Segments are drawn left to right, advancing a cursor by each one's
 * width. Rainbow and gradient segments are drawn one character at a time with a computed color.
 * Renderers are cached per atlas, and failed atlases fall back to the default. The reload hook
 * clears both caches and rebuilds the default renderer.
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
    /**
     * Unknown or broken atlases are kept in invalidFonts, so each failed lookup other than the
     * default's is tried once per resource reload.
     */
    private final Map<ResourceLocation, AtlasFontRenderer> rendererCache = new HashMap<>();
    private final Set<ResourceLocation> invalidFonts = new HashSet<>();

    /**
     * Set by the reload hook; while it is still null, getRenderer asks Minecraft for the resource
     * manager instead.
     */
    private IResourceManager lastResourceManager;

    public GlobalTaggedFontRenderer(GameSettings settings, ResourceLocation defaultFont, TextureManager textureManager) {
        super(settings, defaultFont, textureManager, false);
        this.settings = settings;
        this.defaultFont = defaultFont;
        this.textureManager = textureManager;
        this.func_78264_a(false);
        this.func_78275_b(false);
    }

    @Override
    public void func_110549_a(IResourceManager resourceManager) {
        super.func_110549_a(resourceManager);
        this.lastResourceManager = resourceManager;
        rendererCache.clear();
        invalidFonts.clear();
        System.gc();

        // Rebuilding the default renderer immediately makes a missing default atlas fail during
        // the reload rather than at the first draw.
        getRenderer(defaultFont);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return drawTaggedString(text, x, y, color, false);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return drawTaggedString(text, x, y, color, true);
    }

    @Override
    public int func_85187_a(String text, int x, int y, int color, boolean dropShadow) {
        return drawTaggedString(text, x, y, color, dropShadow);
    }

    /**
     * Returns the x just past the last segment drawn; null text draws nothing and returns x
     * unchanged.
     */
    private int drawTaggedString(String text, int x, int y, int defaultColor, boolean shadow) {
        if (text == null) {
            return x;
        }

        List<TextSegment> segments = parser.parse(text, defaultColor);
        int cursorX = x;

        for (TextSegment segment : segments) {
            TextStyle style = segment.style;
            ResourceLocation atlas = style.font != null ? style.font : defaultFont;
            AtlasFontRenderer renderer = getRenderer(atlas);

            if (style.rainbow || style.gradient) {
                cursorX = drawDynamicSegment(renderer, segment, cursorX, y, shadow);
            } else {
                // The prefix carries only the format flags, and the color is passed separately.
                // The width added therefore covers exactly the string the atlas renderer drew.
                String vanillaText = style.toVanillaPrefix() + segment.text;
                renderer.func_85187_a(vanillaText, cursorX, y, style.color, shadow);
                cursorX += renderer.func_78256_a(vanillaText);
            }
        }

        return cursorX;
    }

    /**
     * Counts only visible characters, so § codes neither take a gradient step nor shift the
     * rainbow offset.
     */
    private int drawDynamicSegment(AtlasFontRenderer renderer, TextSegment segment, int x, int y, boolean shadow) {
        int cursorX = x;
        int visibleIndex = 0;

        for (int i = 0; i < segment.text.length(); i++) {
            char c = segment.text.charAt(i);

            // Skip formatting codes so they don't take a color step
            if (c == '§' && i + 1 < segment.text.length()) {
                i++;
                continue;
            }

            int color = resolveDynamicColor(segment, visibleIndex);
            // The format prefix is repeated for every character because each character is a
            // separate draw call.
            String text = segment.style.toVanillaPrefix() + c;

            renderer.func_85187_a(text, cursorX, y, color, shadow);
            cursorX += renderer.func_78256_a(text);

            visibleIndex++;
        }

        return cursorX;
    }

    private int resolveDynamicColor(TextSegment segment, int index) {
        TextStyle style = segment.style;

        if (style.rainbow) {
            // Hue cycles every 3 seconds, offset per character
            float hue = (System.currentTimeMillis() % 3000L) / 3000.0f + (index * 0.06f);
            hue %= 1.0f;
            // HSBtoRGB sets the alpha byte to 0xFF; the mask keeps only RGB. For example, at 1500
            // ms into the cycle and index 5, the hue is 0.5 + 0.30 = 0.8.
            return Color.HSBtoRGB(hue, 0.8f, 1.0f) & 0x00FFFFFF;
        }

        if (style.gradient) {
            // With 5 visible characters, max is 4, so the progress values are 0, 0.25, 0.5, 0.75
            // and 1. The first character gets the start color and the last gets the end color. A
            // single character gets max 1 and progress 0, which is the start color.
            int max = Math.max(1, segment.visibleLength() - 1);
            float progress = index / (float) max;
            return lerpColor(style.gradientStart, style.gradientEnd, progress);
        }

        return style.color;
    }

    /**
     * Interpolates each 8-bit channel linearly and truncates toward zero. Red going from 0x00 to
     * 0xFF at progress 0.5 gives 127. The input alpha bits are dropped.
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
     * Checks the cache first, then redirects atlases already marked invalid, and otherwise probes
     * the texture and builds and caches a new renderer.
     */
    private AtlasFontRenderer getRenderer(ResourceLocation atlas) {
        AtlasFontRenderer cached = rendererCache.get(atlas);
        if (cached != null) {
            return cached;
        }

        // The default font is not redirected but tried again below, so this redirect cannot loop.
        if (invalidFonts.contains(atlas) && !atlas.equals(defaultFont)) {
            return getRenderer(defaultFont);
        }

        try {
            IResourceManager resourceManager = lastResourceManager;
            if (resourceManager == null) {
                resourceManager = Minecraft.func_71410_x().func_110442_L();
            }

            // Throws if the atlas texture does not exist; the stream the lookup opened is closed.
            resourceManager.func_110536_a(atlas).func_110527_b().close();

            AtlasFontRenderer renderer = new AtlasFontRenderer(settings, atlas, textureManager);
            // The new renderer gets the same reload as its parent before it is cached, so it is
            // ready to draw when returned.
            renderer.func_110549_a(resourceManager);
            rendererCache.put(atlas, renderer);
            return renderer;
        } catch (Exception e) {
            // Marking the atlas before falling back means later lookups skip the probe until the
            // next reload clears the set.
            invalidFonts.add(atlas);

            if (!atlas.equals(defaultFont)) {
                return getRenderer(defaultFont);
            }

            // For the default atlas, a failure is rethrown on every lookup until a reload, because
            // the default is never redirected.
            throw new RuntimeException("Default font missing: " + defaultFont, e);
        }
    }

    /**
     * Parses with white as the default color, since color does not affect width. It sums each
     * segment's width with its format prefix, as the plain draw path does.
     */
    @Override
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }

        List<TextSegment> segments = parser.parse(text, 0xFFFFFF);
        int width = 0;

        for (TextSegment segment : segments) {
            ResourceLocation atlas = segment.style.font != null ? segment.style.font : defaultFont;
            AtlasFontRenderer renderer = getRenderer(atlas);
            width += renderer.func_78256_a(segment.style.toVanillaPrefix() + segment.text);
        }

        return width;
    }
}

/*
 * A FontRenderer bound to a single atlas texture, which it keeps so callers can read it back.
 * GlobalTaggedFontRenderer creates one per atlas, runs its reload hook and caches it until the
 * next reload.
 */
package com.valrovex.fontyfied.client.render;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class AtlasFontRenderer extends FontRenderer {

    private final ResourceLocation atlas;

    public AtlasFontRenderer(GameSettings settings, ResourceLocation atlas, TextureManager textureManager) {
        super(settings, atlas, textureManager, false);
        this.atlas = atlas;
        this.func_78264_a(false);
        this.func_78275_b(false);
    }

    public ResourceLocation getAtlas() {
        return atlas;
    }
}

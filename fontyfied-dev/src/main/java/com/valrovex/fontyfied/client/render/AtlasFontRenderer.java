/*
 * Wraps a vanilla font renderer bound to a single font atlas texture, with unicode and
 * bidirectional handling switched off, and keeps the atlas location so callers can read which
 * texture it draws from.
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
        this.setUnicodeFlag(false);
        this.setBidiFlag(false);
    }

    public ResourceLocation getAtlas() {
        return atlas;
    }
}

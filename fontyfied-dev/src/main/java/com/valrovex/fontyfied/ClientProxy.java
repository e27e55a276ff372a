/*
 * On client initialization, builds a tag-aware font renderer over the vanilla ASCII font atlas and
 * swaps it into the game's private fontRenderer field by reflection. Every later text draw and
 * width query made through that field then goes through the tag-aware renderer.
 */
package com.valrovex.fontyfied;

import com.valrovex.fontyfied.client.render.GlobalTaggedFontRenderer;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.relauncher.ReflectionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class ClientProxy extends CommonProxy {
    @Override
    public void init(FMLInitializationEvent event) {
        replaceFontRenderer();
    }

    public static void replaceFontRenderer() {
        Minecraft mc = Minecraft.getMinecraft();
        GlobalTaggedFontRenderer renderer = new GlobalTaggedFontRenderer(
                mc.gameSettings,
                new ResourceLocation("minecraft", "textures/font/ascii.png"),
                mc.getTextureManager()
        );
        // The glyph widths are read on reload, so this runs before the instance is installed.
        renderer.onResourceManagerReload(mc.getResourceManager());
        ReflectionHelper.setPrivateValue(
                Minecraft.class,
                mc,
                renderer,
                "fontRenderer", "field_71466_p"
        );
        System.out.println("Replaced font renderer: " + mc.fontRenderer.getClass().getName());
        System.out.println("Width test: " + mc.fontRenderer.getStringWidth("Hello"));
    }
}

/*
 * Installs a tag-aware font renderer on the client during the init event. It builds a
 * GlobalTaggedFontRenderer on the default ascii atlas and runs its reload hook with the game's
 * resource manager. It then writes the renderer into Minecraft's private font renderer field and
 * prints its class name and the width it reports for "Hello".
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
        Minecraft mc = Minecraft.func_71410_x();

        GlobalTaggedFontRenderer renderer = new GlobalTaggedFontRenderer(
                mc.field_71474_y,
                new ResourceLocation("minecraft", "textures/font/ascii.png"),
                mc.func_110434_K()
        );

        // Run before installing, so the default atlas renderer is already built and cached, and a
        // missing default atlas throws here.
        renderer.func_110549_a(mc.func_110442_L());

        // Two candidate field names are given, and ReflectionHelper uses whichever one exists in
        // the running game.
        ReflectionHelper.setPrivateValue(
                Minecraft.class,
                mc,
                renderer,
                "fontRenderer",
                "field_71466_p"
        );

        System.out.println("Replaced font renderer: " + mc.field_71466_p.getClass().getName());
        System.out.println("Width test: " + mc.field_71466_p.func_78256_a("Hello"));
    }
}

// Stand-in of the game's client (Minecraft 1.7.10): holds its settings, managers and font
// renderer, and draws nothing. Only what the mod and the stand-in start call.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class Minecraft {

    private static Minecraft instance;

    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p;

    private final TextureManager textureManager = new TextureManager();
    private final IResourceManager resourceManager;

    /**
     * Makes itself the instance and, as the game does, creates its plain font renderer on the
     * ASCII atlas and loads it.
     */
    public Minecraft(IResourceManager resourceManager) {
        instance = this;
        this.resourceManager = resourceManager;
        // Built here; the game builds its font renderer during start-up, not in its constructor.
        field_71466_p = new FontRenderer(field_71474_y, new ResourceLocation("minecraft", "textures/font/ascii.png"),
                textureManager, false);
        field_71466_p.func_110549_a(resourceManager);
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }
}

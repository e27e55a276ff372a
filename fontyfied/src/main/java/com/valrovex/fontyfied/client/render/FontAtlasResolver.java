/*
 * Turns the name from a font tag into a texture ResourceLocation. An optional "domain:" prefix
 * sets the domain, which is "minecraft" otherwise, and the textures/font/ folder and .png suffix
 * are filled in as needed.
 */
package com.valrovex.fontyfied.client.render;

import net.minecraft.util.ResourceLocation;

public final class FontAtlasResolver {

    private FontAtlasResolver() {
    }

    public static ResourceLocation resolve(String raw) {
        String domain = "minecraft";
        String path = raw;

        // Only the first colon splits, so "a:b:c" gives domain "a" and path "b:c".
        int colon = raw.indexOf(':');
        if (colon >= 0) {
            domain = raw.substring(0, colon);
            path = raw.substring(colon + 1);
        }

        // A path ending in .png is used unchanged, even without a textures/ folder.
        if (path.endsWith(".png")) {
            return new ResourceLocation(domain, path);
        }

        if (path.startsWith("textures/")) {
            return new ResourceLocation(domain, path + ".png");
        }

        // "font/comic" becomes textures/font/comic.png.
        if (path.startsWith("font/")) {
            return new ResourceLocation(domain, "textures/" + path + ".png");
        }

        // A bare name such as "comic" becomes minecraft:textures/font/comic.png.
        return new ResourceLocation(domain, "textures/font/" + path + ".png");
    }
}

// Stand-in of the game's interface (Minecraft 1.7.10): only what the mod calls.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {

    /**
     * Throws an IOException when the resource does not exist.
     */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}

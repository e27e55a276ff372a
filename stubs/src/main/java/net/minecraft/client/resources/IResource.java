// Stand-in of the game's interface (Minecraft 1.7.10): only what the font renderer calls.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {

    InputStream func_110527_b();
}

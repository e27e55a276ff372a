package com.valrovex.fontyfied;

import cpw.mods.fml.common.event.FMLInitializationEvent;

/**
 * Server-side proxy; the mod's work is all on the client, so its init does nothing.
 */
public class CommonProxy {

    /**
     * Left empty; ClientProxy overrides it to replace the font renderer.
     */
    public void init(FMLInitializationEvent event) {
    }
}

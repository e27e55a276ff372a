package com.valrovex.fontyfied;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;

/**
 * The class Forge loads; it hands the init event to the side's proxy.
 */
@Mod(modid = "fontyfied", name = "Fontyfied", version = Tags.VERSION)
public class Fontyfied {

    /**
     * Forge fills this with the class named for the running side before init is called.
     */
    @SidedProxy(clientSide = "com.valrovex.fontyfied.ClientProxy", serverSide = "com.valrovex.fontyfied.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // On the client this swaps the font renderer; on a server it does nothing.
        proxy.init(event);
    }
}

// Stand-in of Forge's class (FML for Minecraft 1.7.10): the mod only receives it.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}

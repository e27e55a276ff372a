// Stand-in of the game's class (Minecraft 1.7.10): the mod only hands it on.
package net.minecraft.client.settings;

public class GameSettings {
}

/*
 * Checks that a colour code sets its colour and clears bold and rainbow but keeps the font, while
 * §r sets the caller's colour and drops the font.
 */
package com.valrovex.fontyfied.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.minecraft.util.ResourceLocation;

class TextStyleTest {

    @Test
    void colourCodeClearsFormatsAndKeepsFontWhileResetDropsIt() {
        TextStyle style = new TextStyle();
        style.font = new ResourceLocation("mod", "textures/font/a.png");
        // Bold is set through a code and rainbow directly, so the colour code below must clear
        // both.
        style.applyVanillaCode('l', 0xFFFFFF);
        style.rainbow = true;

        style.applyVanillaCode('c', 0xFFFFFF);
        assertEquals(0xFF5555, style.color);
        assertEquals("", style.toVanillaPrefix());
        assertFalse(style.rainbow);
        assertEquals(new ResourceLocation("mod", "textures/font/a.png"), style.font);

        style.applyVanillaCode('r', 0x123456);
        assertEquals(0x123456, style.color);
        assertNull(style.font);
    }
}

/*
 * Checks font names turned into atlas locations: bare names go to minecraft's textures/font, font/
 * gains textures/, textures/ paths gain only .png, names ending .png stay as given, and only the
 * first colon splits off the domain.
 */
package com.valrovex.fontyfied.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FontAtlasResolverTest {

    @Test
    void resolvesEachPathForm() {
        assertEquals("minecraft:textures/font/foo.png", FontAtlasResolver.resolve("foo").toString());
        assertEquals("mod:textures/font/bar.png", FontAtlasResolver.resolve("mod:font/bar").toString());
        assertEquals("mod:textures/gui/bar.png", FontAtlasResolver.resolve("mod:textures/gui/bar").toString());
        assertEquals("mod:other/bar.png", FontAtlasResolver.resolve("mod:other/bar.png").toString());
        assertEquals("mod:textures/font/a:b.png", FontAtlasResolver.resolve("mod:a:b").toString());
    }
}

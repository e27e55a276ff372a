/*
 * Runs the mod's client start end to end: a Minecraft client over PNG atlases made in memory, then
 * init through the client proxy, then checks on the font renderer that init leaves, read from
 * standard output where each draw prints one line. Widths follow from the atlases: 6 per glyph in
 * ascii, 8 in big, 4 for a space, and one more per bold glyph.
 */
package com.valrovex.fontyfied;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.valrovex.fontyfied.client.render.GlobalTaggedFontRenderer;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * The mod's jobs, run as the client runs them: the Minecraft stand-in over atlases made here, the
 * mod's init through its client proxy, and the draws that the stand-in prints.
 */
class FontyfiedTest {

    private static final String ASCII = "minecraft:textures/font/ascii.png";
    private static final String BIG = "minecraft:textures/font/big.png";

    /**
     * Keyed by location, which compares by domain and path, so a location built anew finds its
     * bytes; a test may add atlases here before reloading.
     */
    private final Map<ResourceLocation, byte[]> atlases = new HashMap<>();
    /**
     * Counts streams handed out and not yet closed; the font test expects zero after the loads and
     * a reload.
     */
    private final AtomicInteger openStreams = new AtomicInteger();
    // As in the game, a looked-up resource's stream is open until someone closes it.
    private final IResourceManager resources = location -> {
        byte[] png = atlases.get(location);
        if (png == null) {
            throw new FileNotFoundException(location.toString());
        }
        openStreams.incrementAndGet();
        InputStream in = new ByteArrayInputStream(png) {
            @Override
            public void close() {
                openStreams.decrementAndGet();
            }
        };
        return () -> in;
    };
    private final ByteArrayOutputStream drawn = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private FontRenderer renderer;

    @BeforeEach
    void startClient() throws IOException {
        // Glyphs are one column wider than they are drawn: 6 in ascii, 8 in big.
        atlases.put(new ResourceLocation("minecraft", "textures/font/ascii.png"), atlas(5));
        atlases.put(new ResourceLocation("minecraft", "textures/font/big.png"), atlas(7));
        Minecraft mc = new Minecraft(resources);
        Fontyfied.proxy = new ClientProxy();
        System.setOut(new PrintStream(drawn, true, "UTF-8"));
        new Fontyfied().init(new FMLInitializationEvent());
        // Init swaps the client's renderer field, so the field is read only after init.
        renderer = mc.field_71466_p;
        // Clears whatever init printed, so draws() sees only the test's own draws.
        drawn.reset();
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    /**
     * Lights the columns below glyphColumns in every 8-pixel cell on all rows, so all 256 glyphs
     * share one width: atlas(5) lights columns 0 to 4, giving width 5 + 1 = 6.
     */
    private static byte[] atlas(int glyphColumns) throws IOException {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                if (x % 8 < glyphColumns) {
                    image.setRGB(x, y, 0xFFFFFFFF);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private String[] draws() {
        String text = new String(drawn.toByteArray(), StandardCharsets.UTF_8);
        drawn.reset();
        // Empty output gives no draws rather than one empty string.
        return text.isEmpty() ? new String[0] : text.split(System.lineSeparator());
    }

    @Test
    void initInstallsTaggedRendererMeasuringByTheLoadedAtlas() {
        assertEquals(GlobalTaggedFontRenderer.class, renderer.getClass());
        assertEquals(30, renderer.func_78256_a("Hello"));
    }

    @Test
    void drawsOneStyledSegmentAtATime() {
        // From x=2: Hi is 12 wide to 14, the space 4 to 18, bold A 7 to 25, and bold stays on
        // across §o, so b ends at 32; each style starts a new draw.
        assertEquals(32, renderer.func_78276_b("<red>Hi</red> §lA<italic>b</italic>", 2, 0, 0xFFFFFF));
        assertArrayEquals(new String[] {
                "draw " + ASCII + " x=2 y=0 #FF5555 shadow=false Hi",
                "draw " + ASCII + " x=14 y=0 #FFFFFF shadow=false  ",
                "draw " + ASCII + " x=18 y=0 #FFFFFF shadow=false §lA",
                "draw " + ASCII + " x=25 y=0 #FFFFFF shadow=false §l§ob",
        }, draws());

        assertEquals(6, renderer.func_78261_a("<#FF8800>x", 0, 10, 0xFFFFFF));
        // A trailing tag with no text draws nothing: only y is drawn, from 6 to 12, in the
        // caller's colour.
        assertEquals(12, renderer.func_85187_a("y<gold>", 6, 10, 0xAAAAAA, false));
        assertArrayEquals(new String[] {
                "draw " + ASCII + " x=0 y=10 #FF8800 shadow=true x",
                "draw " + ASCII + " x=6 y=10 #AAAAAA shadow=false y",
        }, draws());

        // Null text draws nothing and returns x.
        assertEquals(7, renderer.func_85187_a(null, 7, 0, 0xFFFFFF, true));
        assertEquals(0, draws().length);
    }

    @Test
    void gradientAndRainbowDrawEachCharacter() {
        // Each character gets its own colour: red runs 0, then the midpoint 7F, then FF across the
        // three characters.
        assertEquals(18, renderer.func_78276_b("<gradient:#000000:#FF0000>abc</gradient>", 0, 0, 0xFFFFFF));
        assertArrayEquals(new String[] {
                "draw " + ASCII + " x=0 y=0 #000000 shadow=false a",
                "draw " + ASCII + " x=6 y=0 #7F0000 shadow=false b",
                "draw " + ASCII + " x=12 y=0 #FF0000 shadow=false c",
        }, draws());

        assertEquals(16, renderer.func_78276_b("<rainbow>a b</rainbow>", 0, 0, 0xFFFFFF));
        String[] rainbow = draws();
        // Rainbow colours are checked only for form, but positions are fixed, with b at 10 after
        // the space's 4.
        assertEquals(3, rainbow.length);
        assertTrue(rainbow[0].matches("draw " + ASCII + " x=0 y=0 #[0-9A-F]{6} shadow=false a"), rainbow[0]);
        assertTrue(rainbow[1].matches("draw " + ASCII + " x=6 y=0 #[0-9A-F]{6} shadow=false  "), rainbow[1]);
        assertTrue(rainbow[2].matches("draw " + ASCII + " x=10 y=0 #[0-9A-F]{6} shadow=false b"), rainbow[2]);
    }

    @Test
    void fontTagPicksItsAtlasAndFallsBackUntilReloaded() {
        // A font not yet loaded falls back to ascii: ab in big is 16 wide, so c sits at 16, and d,
        // asking for late, sits at 22 in ascii.
        renderer.func_78276_b("<font:big>ab</font>c<font:late>d</font>", 0, 0, 0xFFFFFF);
        assertArrayEquals(new String[] {
                "draw " + BIG + " x=0 y=0 #FFFFFF shadow=false ab",
                "draw " + ASCII + " x=16 y=0 #FFFFFF shadow=false c",
                "draw " + ASCII + " x=22 y=0 #FFFFFF shadow=false d",
        }, draws());

        atlases.put(new ResourceLocation("minecraft", "textures/font/late.png"), atlases.get(
                new ResourceLocation("minecraft", "textures/font/big.png")));
        // Reloading picks up atlases added since, so the same tag now draws with late.png.
        renderer.func_110549_a(resources);
        renderer.func_78276_b("<font:late>d", 0, 0, 0xFFFFFF);
        assertArrayEquals(new String[] {"draw minecraft:textures/font/late.png x=0 y=0 #FFFFFF shadow=false d"},
                draws());
        // Every stream opened by setup and by the reload has been closed.
        assertEquals(0, openStreams.get());
    }

    @Test
    void widthEqualsDrawnAdvance() {
        String text = "<font:big>ab</font>§lc<rainbow>d</rainbow>";
        // ab in big is 16, bold c is 7, and d stays bold inside the rainbow for 7 more: 30, the
        // same measured as drawn.
        assertEquals(30, renderer.func_78256_a(text));
        assertEquals(30, renderer.func_78276_b(text, 0, 0, 0xFFFFFF));
        assertEquals(0, renderer.func_78256_a(null));
    }

    @Test
    void reloadWithoutDefaultAtlasFails() {
        // The base renderer reads the default atlas first; the pack is gone after that read.
        AtomicInteger lookups = new AtomicInteger();
        IResourceManager vanishing = location -> {
            if (lookups.getAndIncrement() > 0) {
                throw new FileNotFoundException(location.toString());
            }
            return resources.func_110536_a(location);
        };
        RuntimeException e = assertThrows(RuntimeException.class, () -> renderer.func_110549_a(vanishing));
        assertEquals("Default font missing: " + ASCII, e.getMessage());
        // The failure sticks: a later draw throws the same message.
        e = assertThrows(RuntimeException.class, () -> renderer.func_78276_b("a", 0, 0, 0xFFFFFF));
        assertEquals("Default font missing: " + ASCII, e.getMessage());
    }
}

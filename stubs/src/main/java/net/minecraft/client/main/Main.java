// Stand-in of the game client's start (Minecraft 1.7.10 with Forge): it loads one mod as Forge
// does on a client, then draws each line of standard input with the client's font renderer, which
// prints its draws instead of drawing them.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import net.minecraft.client.Minecraft;

public class Main {

    /**
     * Takes the mod class's name. Resources are found at assets/DOMAIN/PATH on the classpath, so a
     * resource-pack folder put first on the classpath is searched first.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        ClassLoader loader = Main.class.getClassLoader();

        Minecraft mc = new Minecraft(location -> {
            // A location prints as domain:path, and a domain holds no colon.
            String name = "assets/" + location.toString().replaceFirst(":", "/");
            URL url = loader.getResource(name);
            if (url == null) {
                throw new FileNotFoundException(name);
            }
            InputStream in = url.openStream();
            return () -> in;
        });

        Class<?> modClass = Class.forName(args[0]);
        Mod mod = modClass.getAnnotation(Mod.class);
        Object instance = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                // Any field is set; Forge injects proxies only into static fields and fails
                // otherwise.
                field.set(instance, Class.forName(proxy.clientSide()).newInstance());
            }
        }
        System.out.println("Loaded mod " + mod.modid() + " " + mod.version());

        FMLInitializationEvent event = new FMLInitializationEvent();
        // Only the init event is sent; Forge also sends pre- and post-init events.
        for (Method method : modClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && Arrays.equals(method.getParameterTypes(), new Class<?>[] {FMLInitializationEvent.class})) {
                method.invoke(instance, event);
            }
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int y = 0;
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("x = " + mc.field_71466_p.func_78261_a(line, 2, y, 0xFFFFFF));
            y += 10;
        }
    }
}

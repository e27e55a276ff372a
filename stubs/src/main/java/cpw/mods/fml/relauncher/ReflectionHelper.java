// Stand-in of Forge's class (FML for Minecraft 1.7.10): only what the mod calls.
package cpw.mods.fml.relauncher;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ReflectionHelper {

    /**
     * Sets the first of the named fields that the class declares; the names are tried in order,
     * since a field has a development name and a run-time name.
     */
    public static void setPrivateValue(Class<?> classToAccess, Object instance, Object value, String... fieldNames) {
        for (String name : fieldNames) {
            Field field;
            try {
                field = classToAccess.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(instance, value);
                return;
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot set " + name + " of " + classToAccess.getName(), e);
            }
        }
        // Plain RuntimeException here; Forge throws its own UnableToFindFieldException.
        throw new RuntimeException("None of " + Arrays.toString(fieldNames) + " in " + classToAccess.getName());
    }
}

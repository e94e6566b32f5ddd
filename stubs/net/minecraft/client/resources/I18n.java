// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// No language files are loaded, so a key stands for its own translation.
package net.minecraft.client.resources;

public class I18n {
    public static String format(String key, Object... parameters) {
        return String.format(key, parameters);
    }
}

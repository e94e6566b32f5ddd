// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String getUnformattedText() {
        return text;
    }

    @Override
    public String getFormattedText() {
        // Unlike the game, adds no style or reset codes.
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChatComponentText && text.equals(((ChatComponentText) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}

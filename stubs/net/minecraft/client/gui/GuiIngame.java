// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.gui;

public class GuiIngame extends Gui {
    private final GuiNewChat persistantChatGUI = new GuiNewChat();
    /** The title and subtitle shown in the middle of the screen. */
    public String displayedTitle = "", displayedSubTitle = "";

    public GuiNewChat getChatGUI() {
        return persistantChatGUI;
    }

    /**
     * Timings are ignored: titles stay until replaced.
     */
    public void displayTitle(String title, String subTitle, int fadeIn, int stay, int fadeOut) {
        if (title != null) {
            displayedTitle = title;
        }
        if (subTitle != null) {
            displayedSubTitle = subTitle;
        }
    }
}

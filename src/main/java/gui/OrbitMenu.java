package gui;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import gui.annotations.OrbitCustomUI;
import gui.color.ColorPalette;
import gui.components.AreaComponent;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.PredicatedTexture;
import gui.components.RectComponent;
import gui.components.Texture;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.KeyEventListener;
import gui.pages.EnumPage;
import gui.pages.GuiPage;
import gui.pages.GuiPageCosmetics;
import gui.pages.GuiPageMods;
import gui.pages.GuiPageSettings;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.type.DontRenderHud;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Consumer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The menu Right Shift opens: a tab for each page that exists, the selected page below, and a
 * search box whose text goes to the page's search callback while the box has focus (a click on it
 * gives focus, a click elsewhere takes it). A changed module is saved when the click or key that
 * changed it ends, and every module is saved when the menu closes.
 */
@OrbitCustomUI(name = "orbitmenu")
public class OrbitMenu extends CustomGui implements DontRenderHud {

    /**
     * Static like the pages' own category and search, so reopening shows the same page.
     */
    private static EnumPage selectedPage = EnumPage.MODS;
    private static String search = "";

    private final Map<EnumPage, GuiPage> pages = new LinkedHashMap<>();
    private final LinkedList<Component> background = new LinkedList<>();
    private final LinkedList<Component> bar = new LinkedList<>();
    private boolean searchFocused = false;
    private LabelComponent searchLabel;
    private JsonObject saved;

    public OrbitMenu() {
        this.pages.put(EnumPage.MODS, new GuiPageMods());
        this.pages.put(EnumPage.SETTINGS, new GuiPageSettings());
        this.pages.put(EnumPage.COSMETICS, new GuiPageCosmetics());
    }

    @Override
    protected void init() {
        this.pages.values().forEach(GuiPage::init);
        // A snapshot of every module's settings; saveChanged compares against it to find what a
        // click or key changed.
        this.saved = modules().getCombinedJson();

        Vec2f center = this.getCenter();
        this.background.clear();
        this.background.add(new Texture(new GuiRegion(center.x - 295f, center.y - 243f, 860f, 546f), EnumResource.GUI_BACKGROUND));

        // The bar sits above the pages, which start 213 above the center.
        this.bar.clear();
        // Tabs start 185 left of center and step 120 (110 wide plus a 10 gap), in insertion order:
        // MODS, SETTINGS, COSMETICS.
        float x = center.x - 185f;
        for (EnumPage page : this.pages.keySet()) {
            GuiRegion tabRegion = new GuiRegion(x, center.y - 240f, 110f, 24f);
            AreaComponent tab = new AreaComponent(tabRegion);
            // The highlight's predicate compares this tab's page with the static selectedPage.
            tab.addChildren(new PredicatedTexture<>(tabRegion, EnumResource.SELECTED_PAGE, page, selected -> selected == selectedPage),
                    new LabelComponent(tabRegion, page.toString()).setFontAndSize(GuiFont.MONTSERRAT_REGULAR, 16));
            tab.addListener(new ClickEventListener(comp -> {
                // The listener checks the mouse itself and returns false for a click outside the
                // tab.
                if (comp.isMouseOver()) {
                    selectedPage = page;
                    return true;
                }
                return false;
            }));
            this.bar.add(tab);
            x += tabRegion.width + 10f;
        }

        // The box starts 30 pixels after the last tab's right edge: the loop's 10 plus 20 more.
        GuiRegion searchRegion = new GuiRegion(x + 20f, center.y - 240f, 200f, 24f);
        this.searchLabel = new LabelComponent(searchRegion.offset(8f, 0f), "").setFontAndSize(GuiFont.ROBOTO, 16).setHorizontalAlignment(TextAlignment.Horizontal.LEFT);
        RectComponent searchBox = new RectComponent(searchRegion, ColorPalette.DARK_GRAY);
        searchBox.addChildren(this.searchLabel);
        // Every click sets focus: inside gives it and outside takes it. The assignment's value is
        // returned, so only a click on the box counts as handled.
        searchBox.addListener(new ClickEventListener(comp -> this.searchFocused = comp.isMouseOver()));
        searchBox.addListener((KeyEventListener) comp -> this.typed());
        this.bar.add(searchBox);
    }

    /**
     * Background first and the bar last, so the bar gets clicks before the page.
     */
    @Override
    protected LinkedList<Component>[] getComponents() {
        return new LinkedList[] {this.background, this.pages.get(selectedPage).getComponents(), this.bar};
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // SEARCH shows only while the text is empty and unfocused; a trailing underscore marks
        // focus.
        this.searchLabel.setText(search.isEmpty() && !this.searchFocused ? "SEARCH" : search + (this.searchFocused ? "_" : ""));
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Printable characters and backspace edit the search while it has focus; other keys, Escape
     * among them, are left to the rest of the menu.
     */
    private boolean typed() {
        // Key releases are ignored, so each press edits the search once.
        if (!this.searchFocused || !Keyboard.getEventKeyState()) {
            return false;
        }
        char character = Keyboard.getEventCharacter();
        // Backspace on an empty search falls through to the character checks below.
        if (Keyboard.getEventKey() == Keyboard.KEY_BACK && !search.isEmpty()) {
            search = search.substring(0, search.length() - 1);
        } else if (character >= ' ' && character != 127) {
            search += character;
        } else {
            return false;
        }
        // Only the selected page gets the search text; a page without a callback ignores it.
        Consumer<String> callBack = this.pages.get(selectedPage).getSearchCallBack();
        if (callBack != null) {
            callBack.accept(search);
        }
        return true;
    }

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        // Saves after a button release, once the click that may have changed a setting has been
        // handled.
        if (Mouse.getEventButton() != -1 && !Mouse.getEventButtonState()) {
            this.saveChanged();
        }
    }

    @Override
    public void handleKeyboardInput() throws IOException {
        super.handleKeyboardInput();
        // Only key presses save. The save is skipped once the key has closed the menu, because
        // onGuiClosed then saves every module.
        if (Keyboard.getEventKeyState() && this.mc.currentScreen == this) {
            this.saveChanged();
        }
    }

    /**
     * Writes the modules whose settings differ from what was last saved.
     */
    private void saveChanged() {
        JsonObject now = modules().getCombinedJson();
        for (OrbitModule module : modules().getOrbitModules()) {
            String key = module.getClass().getSimpleName();
            // Gson compares JSON elements by content, so only modules whose settings changed are
            // written. A module missing from the last snapshot counts as changed.
            if (now.has(key) && !now.get(key).equals(this.saved.get(key))) {
                modules().saveModule(module);
            }
        }
        // The new snapshot becomes the base, so each change is saved only once.
        this.saved = now;
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
        modules().saveAllModules();
    }

    private static ModuleManager modules() {
        return Manager.getManager(ModuleManager.class);
    }
}

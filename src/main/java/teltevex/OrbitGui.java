/*
 * Builds the client's menu screen as a tree of Rows and Columns sized in display pixels,
 * rebuilding the whole tree and every page each time initGui runs. A top bar gets one clickable
 * label per page. Clicking a label stores that page in the static selectedPage and calls
 * switchPage, which puts the page's main element into the content slot mainElement and publishes
 * its search callback. Because selectedPage is static, the last chosen page is shown again when
 * the screen reopens.
 */
package teltevex;

import com.valdelin.orbitloader.OrbitLoader;

import dev.weltavio.gui.BasicGuiHandler;
import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.elements.Column;
import dev.weltavio.gui.elements.LabelElement;
import dev.weltavio.gui.elements.Row;
import dev.weltavio.gui.listeners.ClickListener;
import dev.weltavio.gui.util.Alignment;
import dev.weltavio.gui.util.ColorHover;

import gui.color.ColorPalette;
import gui.pages.EnumPage;

import teltevex.elements.TopBarRow;
import teltevex.fonts.OrbitFonts;
import teltevex.pages.CosmeticsPage;
import teltevex.pages.GroupsPage;
import teltevex.pages.MacrosPage;
import teltevex.pages.ModulesPage;
import teltevex.pages.ProfilesPage;
import teltevex.pages.SettingsPage;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class OrbitGui extends BasicGuiHandler {

    public static boolean renderDebug = true;
    /**
     * A linked map keeps insertion order, so the top bar lists the pages in the order
     * initializePages puts them.
     */
    private final Map<EnumPage, Page> pages = new Object2ObjectLinkedOpenHashMap<>();
    public static EnumPage selectedPage = EnumPage.MODS;

    private BasicElement<?> mainElement;

    boolean initialized;

    int lastWidth;
    int lastHeight;
    @Override
    public void initGui() {
        if (!initialized || lastWidth != this.width || lastHeight != this.height || OrbitLoader.devEnvironment) {

        }

        this.lastWidth = this.width;
        this.lastHeight = this.height;
        // Cleared first because initGui runs again on reopen and resize; without this, each build
        // would stack another full tree on top of the last.
        this.elements.clear();

        Row row; //Entire gui (main row)
        // Sized with mc.displayWidth and displayHeight, the raw window pixels, rather than the
        // screen's scaled width and height. The side columns each take 19% of this width, and the
        // top and bottom fillers each take 18% of the height.
        this.elements.add(
                row = (Row) new Row()
                        .setDimensions(0, 0, this.mc.displayWidth, this.mc.displayHeight)
        );

        Column leftFiller = (Column) new Column().setPaddingTB(100, 0).setPaddingLR(20, 20).setWidthPercent(0.19f);

        // Dev-only: a half-width, half-height box in the left column that flips the static
        // renderDebug flag on each click.
        if (OrbitLoader.devEnvironment) {
            Row elementDebugToggle = (Row) new Row().setHeightPercent(0.5f).setWidthPercent(0.5f)
                    .setColor(ColorPalette.BLACK_GRAY)
                    .addListener(new ColorHover(ColorPalette.BLACK_GRAY, ColorPalette.DARK_GRAY))
                    .addListener(new ClickListener() {
                        @Override
                        public boolean onClick(BasicElement<?> clickedElement) {
                            OrbitGui.renderDebug = !OrbitGui.renderDebug;
                            return true;
                        }
                    });

            leftFiller.addChildren(
                    elementDebugToggle
            );
        }

        Column rightFiller = (Column) new Column().setWidthPercent(0.19f);
        Column center = new Column();

        Row topFiller = (Row) new Row().setHeightPercent(0.18f);
        Column generalArea = (Column) new Column().setColor(ColorPalette.LIGHT_GRAY_90).setRounding(20);
        Row bottomFiller = (Row) new Row().setHeightPercent(0.18f);

        row.addChildren(
                leftFiller, center, rightFiller
        );

        center.addChildren(
                topFiller, generalArea, bottomFiller
        );

        Row topRow = (Row) new Row().setHeightPercent(0.1f);
        Row area = new Row();

        generalArea.addChildren(topRow, area);

        Column areaLeft = (Column) new Column().setWidthPercent(0.25f);
        this.createLeftSide(areaLeft);


        Column areaRight = (Column) new Column().setPaddingTB(5, 0).setPaddingLR(20, 20);
        area.addChildren(areaLeft, areaRight);

        Row topBarRow = (Row) new Row().setHeightPercent(0.05f);
        TopBarRow pageSelector = (TopBarRow) new TopBarRow().setRounding(20).setColor(ColorPalette.BLACK_GRAY);

        topBarRow.addChildren(
                new Row().setWidthPercent(0.12f), pageSelector, new Row().setWidthPercent(0.05f)
        );

        Row mainElementArea = new Row();

        // This is the content slot: switchPage replaces its first child with the selected page's
        // main element.
        this.mainElement = new Row().setRounding(20).setColor(ColorPalette.DARK_GRAY);
        mainElementArea.addChildren(this.mainElement);

        areaRight.addChildren(
                topBarRow, mainElementArea, new Row().setHeightPercent(0.025f)
        );


        //Finish initialization, add all content panes
        this.initializePages();
        this.addToPageSelector(pageSelector);
        this.switchPage();
    }

    private void createLeftSide(BasicElement<?> element) {
    }

    /**
     * Creates fresh page objects on every build, so any state a page holds is lost on resize or
     * reopen, then has each page build its elements.
     */
    private void initializePages() {
        this.pages.clear(); //reset
        this.pages.put(EnumPage.MODS, new ModulesPage());
        this.pages.put(EnumPage.MACROS, new MacrosPage());
        this.pages.put(EnumPage.GROUPS, new GroupsPage());
        this.pages.put(EnumPage.PROFILES, new ProfilesPage());
        this.pages.put(EnumPage.SETTINGS, new SettingsPage());
        this.pages.put(EnumPage.COSMETICS, new CosmeticsPage());

        this.pages.values().forEach(Page::initElements);
    }
    public static Consumer<String> searchBarCallBack = null;
    /**
     * Removes at most the first child before adding, which keeps the slot at a single page element
     * as long as only this method adds to it.
     */
    private void switchPage() {
        if (!this.mainElement.children.isEmpty()) this.mainElement.children.remove(0);

        this.mainElement.children.add(this.pages.get(selectedPage).getPageMainElement());

        searchBarCallBack = this.pages.get(selectedPage).getCallBack();
    }

    private void addToPageSelector(TopBarRow pageSelector) {
        // Padding each end by the bar's rounding keeps the buttons off the rounded corners.
        pageSelector.setPaddingLR(pageSelector.rounding, pageSelector.rounding);

        for (Map.Entry<EnumPage, Page> kv : this.pages.entrySet()) {

            // Cosmetics gets no button, but it is still built and is shown whenever selectedPage
            // is set to it.
            if (kv.getKey() == EnumPage.COSMETICS) {
                continue; //SKIP COSMETICS
            }

            Column containerElement = (Column) new Column().setRounding(0).setColor(0).addListener(new ColorHover(0, ColorPalette.DARK_GRAY)).addListener(new ClickListener() {
                @Override
                public boolean onClick(BasicElement<?> clickedElement) {
                    // The listener captures this map entry, so each button selects its own page.
                    OrbitGui.selectedPage = kv.getKey();
                    switchPage();
                    return true;
                }
            });

            // The label text is the page constant's toString, upper-cased.
            LabelElement label = (LabelElement) new LabelElement(kv.getKey().toString().toUpperCase(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24)).setColor(ColorPalette.WHITE).setVerticalAlignment(Alignment.Vertical.CENTER).setHorizontalAlignment(Alignment.Horizontal.CENTER).setVisible(true);

            containerElement.addChildren(label);
            pageSelector.addChildren(containerElement);

        }
    }

    @Override
    protected List<BasicElement<?>> getElements() {
        return this.elements;
    }
}

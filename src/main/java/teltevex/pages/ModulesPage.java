/*
 * Builds a modules page: a rounded left column of category buttons and a right area showing the
 * filtered modules in a vertical scroll, grouped by category into rows of seven cards. Clicking a
 * category or sending search text through the callback updates the static selection or search,
 * then rebuilds the right area from getModules through addModules. The selection and search are
 * static, so they are shared by every instance and kept across rebuilds. getCallBack returns null
 * until initElements has run.
 */
package teltevex.pages;

import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import dev.weltavio.gui.elements.Column;
import dev.weltavio.gui.elements.ContainerElement;
import dev.weltavio.gui.elements.ImageElement;
import dev.weltavio.gui.elements.LabelElement;
import dev.weltavio.gui.elements.Row;
import dev.weltavio.gui.elements.VerticalScroll;
import dev.weltavio.gui.listeners.ClickListener;
import dev.weltavio.gui.util.Alignment;
import dev.weltavio.gui.util.ColorHover;

import gui.color.ColorPalette;

import teltevex.Page;
import teltevex.elements.LeftBarColumn;
import teltevex.fonts.OrbitFonts;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 *
 * Handles:
 * - Hover cat panel
 * - List modules
 * - Module panel
 *
 */

public class ModulesPage extends Page {

    /**
     * This is assigned in initElements and captures that call's right area.
     */
    private Consumer<String> callBack = null;
    private static EnumModuleCategory selectedCategory = EnumModuleCategory.ALL;
    private static String search = "";
    /**
     * The predicate reads selectedCategory each time it is tested, so it follows the latest click.
     * It keeps only modules whose category equals that selection.
     */
    private static final Predicate<OrbitModule> categoryPredicate = module -> {

        if (selectedCategory == EnumModuleCategory.HUD) {

        }

        return module.getCategory() == selectedCategory;
    };

    @Override
    protected void initElements() {
        pageMainElement = new Row();

        Row pageArea = new Row();

        pageMainElement.addChildren(pageArea);

        // The rounding of 20 is positive, so LeftBarColumn takes its shader-drawn rounded path.
        LeftBarColumn catColumn = (LeftBarColumn) new LeftBarColumn().setWidthPercent(0.1f).setColor(ColorPalette.BLACK_GRAY).setRounding(20);
        Column rightArea = (Column) new Column().setPadding(20);

        Column categories = (Column) new Column().setPaddingTB(20, 20);

        catColumn.addChildren(categories);

        //Categories time

        for (EnumModuleCategory value : EnumModuleCategory.values()) {
            // A box is made for every enum value, ALL included. The click captures that value,
            // stores it as the selection and rebuilds the right area.
            Column categoryBox = (Column) new Column()
                    .setColor(ColorPalette.BLACK_GRAY)
                    .addListener(new ColorHover(ColorPalette.BLACK_GRAY, ColorPalette.LIGHT_GRAY))
                    .addListener((ClickListener) clickedElement -> {
                        selectedCategory = value;
                        addModules(rightArea, getModules());
                        return true;
                    });

            categories.addChildren(categoryBox);

            // The spacer row above these adds 0.1, making 0.1 + 0.5 + 0.4 fill the whole box
            // height.
            Row imageRow = (Row) new Row().setHeightPercent(0.5f);
            Row textRow = (Row) new Row().setHeightPercent(0.4f);
            imageRow.debugID = 10;

            categoryBox.addChildren(
                    new Row().setHeightPercent(0.1f),
                    imageRow,
                    textRow
            );

            ImageElement<?> categoryImage = ((ImageElement<?>) ((ImageElement<?>) new ImageElement<>(value.icon).setVisible(true)).setColor(0xFFFFFFFF)).setKeepResolution(true);

            imageRow.addChildren(categoryImage);

            LabelElement text = new LabelElement(value.toString(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, 16)).setHorizontalAlignment(Alignment.Horizontal.CENTER).setVerticalAlignment(Alignment.Vertical.CENTER).setColor(ColorPalette.WHITE);

            textRow.addChildren(text);

        }

        pageArea.addChildren(catColumn, rightArea);

        // The search text is stored before rebuilding, because getModules reads the static field.
        callBack = text -> {
            search = text;

            addModules(rightArea, getModules());
        };

        addModules(rightArea, getModules());
    }

    @Override
    public Consumer<String> getCallBack() {
        return callBack;
    }

    /**Handles search and enum category
     *
     * @return The module list
     */
    List<OrbitModule> getModules() {
        // An empty search takes every module, and any other search uses the manager's text filter.
        // The category filter runs afterwards and is skipped only for ALL.
        ModuleManager moduleManager = Manager.getManager(ModuleManager.class);
        List<OrbitModule> moduleList =  search.isEmpty() ? moduleManager.getOrbitModules() : moduleManager.getModulesFiltered(search);

        if (selectedCategory != EnumModuleCategory.ALL) {

            moduleList = moduleList.stream().filter(categoryPredicate).collect(Collectors.toList());

        }

        return moduleList;
    }

    void addModules(ContainerElement modulesBody, List<OrbitModule> modules) {
        // Children are removed from the last index down, so each removal leaves the remaining
        // indices valid until the container is empty.
        for (int i = modulesBody.children.size() - 1; i > -1; i--) {
            modulesBody.children.remove(i);
        }

        Row row;
        Column col;
        VerticalScroll scroll;
        modulesBody.children.add(row = new Row());
        row.addChildren(col = new Column());
        col.addChildren(scroll = new VerticalScroll());

        final int CATEGORY_PASSES = 2;
        final int MODULE_PER_ROW = 7;
        // The pre-increment runs the body once, for p equal to 1, so each category section is
        // added once.
        for (int p = 0; ++p < CATEGORY_PASSES;) {
            // Each catMap entry can become one section. Entries whose modules are all missing from
            // the given list are skipped.
            for (Map.Entry<String, Set<OrbitModule>> entry : EnumModuleCategory.catMap.entrySet()) {

                final String catName;
                if (!canAddCat(modules, entry.getValue())) continue;

                catName = entry.getKey();

                // A section stacks a 30px name row, a 1px white line with 5px top padding, a 10px
                // spacer, then the module rows.
                ContainerElement catNameRow = new Row().setHeightPx(30);
                LabelElement catNameLabel = new LabelElement(catName, OrbitFonts.getFont(OrbitFonts.MONTSERRAT, 25))
                        .setHorizontalAlignment(Alignment.Horizontal.LEFT)
                        .setVerticalAlignment(Alignment.Vertical.CENTER)
                        .setColor(ColorPalette.WHITE);
                catNameRow.addChildren(catNameLabel);

                ContainerElement lineRow = new Row().setPaddingTB(5, 0).setHeightPx(1).setColor(ColorPalette.WHITE);

                // Only the category's modules that are in the given list are shown.
                List<OrbitModule> mods = entry.getValue().stream().filter(modules::contains).collect(Collectors.toList());
                int count = 0;
                ContainerElement modsRow = new Row().setHeightPx(120);
                List<ContainerElement> toAdd = new LinkedList<>();
                int innerPass = 0;
                final int INNER_PASSES = 2;
                // As with the outer loop, this runs once, so each module appears once.
                while (++innerPass < INNER_PASSES) {

                    for (OrbitModule orbitModule : mods) {
                        // A row is closed when it already holds seven cards. For 16 modules this
                        // gives rows of 7, 7 and 2, with the last one added after the loop.
                        if (count >= MODULE_PER_ROW) {
                            toAdd.add(modsRow);
                            modsRow = new Row().setHeightPx(120);
                            count = 0;
                        }
                        ContainerElement column = new Column().setPaddingLR(3, 3).setWidthPX(110);
                        ContainerElement body = new ContainerElement().setRounding(20).setWidthPX(100).setHeightPx(100).setColor(ColorPalette.BLACK_GRAY);

                        modsRow.addChildren(
                                column.addChildren(
                                        body
                                )
                        );

                        LabelElement modNameLabel = new LabelElement(orbitModule.getName(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, 15))
                                .setColor(ColorPalette.WHITE);

                        body.addChildren(modNameLabel);

                        count++;
                    }
                }

                // This adds the final row. Because mods is never empty, count is at least 1 here,
                // even when the last row is exactly full.
                if (count != 0) {
                    toAdd.add(modsRow);
                }

                // Three slots are kept for the header rows. i starts at 2 and is pre-incremented,
                // so the module rows land at index 3 onward. With 2 rows the array has length 5
                // and the rows sit at 3 and 4.
                ContainerElement[] array = new ContainerElement[toAdd.size() + 3];
                int i = 2;
                for (ContainerElement element : toAdd) {
                    array[++i] = element;
                }
                array[0] = catNameRow;
                array[1] = lineRow;
                array[2] = new Row().setHeightPx(10);

                scroll.addChildren(array);

            }
        }
    }

    /**
     *
     * @param given The given collections, it is the actual collection to check for
     * @param catModules The category module list
     * @return If any of the category modules is in the given collection
     */
    boolean canAddCat(Collection<OrbitModule> given, Collection<OrbitModule> catModules) {
        // Returns on the first shared module. An empty category collection returns false. With
        // lists, each contains is a linear scan.
        for (OrbitModule catModule : catModules) {
            if (given.contains(catModule)) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Builds the module browser page as three component lists: a category sidebar, a scrollable grid
 * of module boxes, and a settings panel for one module. Which modules show, and whether the grid
 * or the settings panel appears, depends on static state (search text, selected category, selected
 * module), so a new page instance reopens where the last one left off. init rebuilds the sidebar,
 * which rebuilds the grid and, if a module is selected, its settings. Clicks on categories or
 * boxes and search input change that state and rebuild the affected list. The settings panel is
 * built by reflection from the module's annotated fields.
 */
package gui.pages;

import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.NumberSave;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.util.Vec4f;
import com.valdelin.orbitloader.OrbitLoader;

import dev.weltavio.util.Pair;

import gui.color.ColorPalette;
import gui.components.AreaComponent;
import gui.components.ColorPickerComponent;
import gui.components.Component;
import gui.components.KeyBindSelector;
import gui.components.LabelComponent;
import gui.components.ListComponent;
import gui.components.ModuleBoxComponent;
import gui.components.NumberSlider;
import gui.components.Texture;
import gui.components.ToggleComponent;
import gui.components.VerticalScroll;
import gui.effects.ScalingEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.CircleRegion;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.TextAlignment;
import gui.util.Vec2f;
import gui.util.Vec2i;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;

public class GuiPageMods implements GuiPage {

    /**
     * Each search change stores the text in the shared static field and rebuilds only the module
     * grid; the sidebar stays as it is.
     */
    Consumer<String> searchCallBack = text -> {
        search = text;
        createModules();
    };
    /**
     * Each list is cleared and refilled by its create method, so rebuilding never stacks stale
     * components; categories is always shown, alongside either mods or settings.
     */
    LinkedList<Component> categories = new LinkedList<>();
    LinkedList<Component> mods = new LinkedList<>();
    LinkedList<Component> settings = new LinkedList<>();

    /**
     * A null value shows the module grid and a non-null one shows that module's settings; category
     * clicks and the exit button reset it to null.
     */
    private static OrbitModule selectedModule = null;
    private static String search = "";
    private static EnumModuleCategory selectedCategory = EnumModuleCategory.ALL;

    private static final Supplier<Boolean> isSettings = () -> GuiPageMods.selectedModule == null;

    @Override
    public LinkedList<Component> getComponents() {
        // Reads selectedModule on each call, so clearing it (for example through the exit button)
        // switches back to the grid without rebuilding anything; the settings list keeps its old
        // components until the next createSettings.
        return getComponentsFromLists(categories, selectedModule == null ? mods : settings);
    }

    @Override
    public Consumer<String> getSearchCallBack() {
        return searchCallBack;
    }

    /**
     * The initializer runs at construction; init refreshes it so the sidebar uses the current
     * center.
     */
    Vec2f center = getCenter();

    @Override
    public void init() {
        center = getCenter();
        createCategories();
    }

    void createCategories() {
        categories.clear();

        // The sidebar is 90 wide and 510 tall, placed 285 left and 213 above the center; every
        // category row spans its full width.
        GuiRegion area = new GuiRegion(center.x - 285f, center.y - 213f, 90f, 510f).setShouldRenderDebug(false);

        AreaComponent areaComponent = new AreaComponent(area);
        categories.add(areaComponent);

        float y = area.getTop();

        y += 20;

        // enabled categories first, disabled ones at the bottom
        for (EnumModuleCategory category : Arrays.stream(EnumModuleCategory.values()).sorted((a, b) -> {
            if(a.disabled == b.disabled) {
                return 0;
            }
            if(!a.disabled) {
                return -1;
            }
            return 1;
        }).collect(Collectors.toList())) {
            // Disabled categories appear, greyed and unclickable, only in the development
            // environment.
            if(category.disabled && !OrbitLoader.devEnvironment) {
                continue;
            }

            Vec2i size = new Vec2i(category.iconWidth, category.iconHeight);

            // The icon is centered horizontally in the sidebar and then nudged 2 to the right.
            float x = area.getCenter().x - size.x / 2f;

            x += 2;

            // Odd sizes are evened out: an icon of 25 by 25 gets a 24 by 26 region, width rounded
            // down and height up.
            int xOffset = size.x % 2 == 0 ? 0 : -1;
            int yOffset = size.y % 2 == 0 ? 0 : 1;

            // The clickable row starts 4.5 above the icon and ends at its bottom, so the hover
            // area is a little taller than the icon.
            GuiRegion categoryAreaRegion = new GuiRegion(area.getLeft(), y - 4.5f, area.width, size.y + yOffset + 4.5f);
            AreaComponent categoryArea = new AreaComponent(categoryAreaRegion);
            categories.add(categoryArea);

            GuiRegion categoryRegion = new GuiRegion(x, y, size.x + xOffset, size.y + yOffset).setShouldRenderDebug(false);

            Texture texture = new Texture(categoryRegion, category.icon);

            if(category.disabled) {
                texture.setColor(0.5f, 0.5f, 0.5f, 0.5f);
            }else {
                texture.addEffect(new ScalingEffect(texture, categoryArea, 5f));

                // A click clears the selected module so the grid shows again, but rebuilds the
                // grid only when the category actually changes.
                categoryArea.addListener(new ClickEventListener(comp -> {
                    if (comp.isMouseOver()) {
                        GuiPageMods.selectedModule = null;
                        if (category != GuiPageMods.selectedCategory) {
                            GuiPageMods.selectedCategory = category;
                            createModules();
                        }
                        return true;
                    }

                    return false;
                }));
            }

            categoryArea.addChildren(texture);

            // Each row advances by the icon height plus 9, so the rows stack with the first one
            // starting 20 below the sidebar top.
            y += size.y;
            y += 9;
        }

        // The grid is rebuilt before settings so both match the current static state after init.
        createModules();

        if (selectedModule != null) {
            createSettings();
        }
    }

    /**
     * Reads the static category each time it is tested, so it always filters by the current
     * selection.
     */
    private static final Predicate<OrbitModule> categoryGetPredicate = module -> module.getCategory() == GuiPageMods.selectedCategory;

    /**
     * Starts from all modules, or from the manager's search result when the search text is not
     * empty. HUD keeps every module that has a HUD element, whatever its own category. ALL keeps
     * the list as is, and any other category keeps only modules whose category matches.
     */
    List<OrbitModule> getModules() {
        ModuleManager moduleManager = Manager.getManager(ModuleManager.class);
        List<OrbitModule> moduleList = search.isEmpty() ? moduleManager.getOrbitModules() : moduleManager.getModulesFiltered(search);
        if (GuiPageMods.selectedCategory == EnumModuleCategory.HUD) {
            moduleList = moduleList.stream().filter(orbitModule -> orbitModule.getHudElement() != null).collect(Collectors.toList());
        }else if(GuiPageMods.selectedCategory != EnumModuleCategory.ALL) {
            moduleList = moduleList.stream().filter(categoryGetPredicate).collect(Collectors.toList());
        }

        return moduleList;
    }

    void createModules() {
        mods.clear();
        List<OrbitModule> modules = getModules();

        Vec2f center = getCenter();

        GuiRegion boxRegion = new GuiRegion(center.x - 285f + 100f, center.y - 208f, 720f, 500f);

        AreaComponent boxArea = new AreaComponent(boxRegion);

        mods.add(boxArea);

        // The scrollbar sits 8 to the right of the 720-wide box, is 8 wide and as tall as the box.
        GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8f, boxRegion.y, 8f, boxRegion.height);
        AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);

        mods.add(scrollRegionArea);

        // unpack the ARGB palette color into normalized RGBA components
        float[] blackGray = new float[4];
        int color = ColorPalette.BLACK_GRAY;
        // Shifting binds tighter than the mask, so each channel is shifted down first and then cut
        // to 8 bits; for 0x80FF0000 alpha becomes 128 and red 255, giving 0.502 and 1.0.
        int alpha = 0xff & color >> 24;
        int red = 0xff & color >> 16;
        int green = 0xff & color >> 8;
        int blue = 0xff & color;
        blackGray[0] = red / 255f;
        blackGray[1] = green / 255f;
        blackGray[2] = blue / 255f;
        blackGray[3] = alpha / 255f;

        VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]),
                new Vec4f(1f, 1f, 1f, 1f), boxRegion);

        mods.add(scroll);

        float resetX = boxRegion.x + 15;

        float x = boxRegion.x + 15;
        float y = boxRegion.y;
        // Boxes are 100 wide with 12 spacing from box.x+15, so they start at offsets 15, 127, 239,
        // 351, 463 and 575; the next at 687 would end at 787, past 705, so each row holds six.
        float furthestRight = boxRegion.getRight() - 15;
        float areaWid = boxRegion.width;
        float spacing = 12.f;

        // Groups come from the category map, not from the filtered list, so a module appears under
        // every group that contains it and is also in the filtered list.
        for (Map.Entry<String, Set<OrbitModule>> entry : EnumModuleCategory.catMap.entrySet()) {
            String catName = entry.getKey();

            // A group whose modules are all filtered out gets no header, divider or boxes.
            if (!canAddCat(modules, entry.getValue())) continue;

            GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30f);

            LabelComponent catNameLabel = new LabelComponent(catNameRegion, catName).setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER).setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 22);

            scroll.addChildren(catNameLabel);

            // A header takes 32 and the divider row 12, so the first boxes start 44 below the
            // header top.
            y += 32;

            GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20f, 1f);

            Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);

            scroll.addChildren(dividerTexture);

            y += spacing;

            for (OrbitModule orbitModule : entry.getValue()) {
                if (!modules.contains(orbitModule)) {
                    continue;
                }

                // Wraps to a new row before a box would cross the right margin; each row is 112
                // tall.
                if (x + 100f > furthestRight) {
                    x = resetX;
                    y += 100f;
                    y += spacing;
                }

                GuiRegion moduleBoxRegion = new GuiRegion(x, y, 100f, 100f);

                ModuleBoxComponent moduleBoxComponent = new ModuleBoxComponent(moduleBoxRegion, orbitModule);

                boolean canOpenSettings = false;
                // Only fields declared on the module's own class count, not inherited ones; one
                // ConfigProperty field is enough to make settings reachable.
                for (Field field : orbitModule.getClass().getDeclaredFields()) {
                    if (field.isAnnotationPresent(ConfigProperty.class)) {
                        canOpenSettings = true;
                        break;
                    }
                }

                final boolean settingOpen = canOpenSettings;

                moduleBoxComponent.addListener(new ClickEventListener(comp -> {
                    if (comp.isMouseOver()) {
                        // A click on the box's settings component selects the module and builds its
                        // settings. This check is separate from the button handling below.
                        if (moduleBoxComponent.settingsComponent != null && moduleBoxComponent.settingsComponent.isMouseOver()) {
                            GuiPageMods.selectedModule = orbitModule;
                            createSettings();
                        }
                        // With settings, left click toggles the module and right click opens its
                        // settings; without settings, any button toggles it.
                        if (settingOpen) {
                            if (Mouse.getEventButton() == 0) {
                                orbitModule.setEnabled(!orbitModule.isEnabled());
                            } else if (Mouse.getEventButton() == 1) {
                                GuiPageMods.selectedModule = orbitModule;
                                createSettings();
                            }
                        } else {
                            orbitModule.setEnabled(!orbitModule.isEnabled());
                        }
                        return true;
                    }

                    return false;
                }));


                scroll.addChildren(moduleBoxComponent);

                // A module without an image shows its upper-case name inset 10 on every side,
                // giving an 80 by 80 label; otherwise its image fills the whole box.
                if (orbitModule.getImageLocation() == null) {
                    GuiRegion moduleTextRegion = moduleBoxRegion.offset(10f, 10f);
                    moduleTextRegion.height -= 20f;
                    moduleTextRegion.width -= 20f;

                    LabelComponent moduleNameLabel = new LabelComponent(moduleTextRegion, orbitModule.getName().toUpperCase()).setFontAndSize(GuiFont.MONTSERRAT_REGULAR, 16);

                    scroll.addChildren(moduleNameLabel);
                } else {
                    ResourceLocation icon = orbitModule.getImageLocation();

                    Texture iconTexture = new Texture(moduleBoxRegion, icon);

                    scroll.addChildren(iconTexture);
                }

                x += moduleBoxRegion.width;
                x += spacing;
            }

            // After each group, x returns to the left margin and y moves below the last row, so
            // the next header starts on a fresh line.
            x = resetX;
            y += 100f;
            y += spacing;
        }
    }

    /**
     * True as soon as one group member is in the given list; an empty group gives false.
     */
    boolean canAddCat(Collection<OrbitModule> given, Collection<OrbitModule> catModules) {
        for (OrbitModule catModule : catModules) {
            if (given.contains(catModule)) return true;
        }

        return false;
    }

    /**
     * Needs selectedModule to be non-null, because its name and description are read at once;
     * every caller sets it or checks it first.
     */
    void createSettings() {
        settings.clear();

        Vec2f center = getCenter();

        GuiRegion boxRegion = new GuiRegion(center.x - 285f + 100f, center.y - 208f, 750f, 500f);

        AreaComponent fullArea = new AreaComponent(boxRegion);

        settings.add(fullArea);

        EnumResource settingsAreaResource = EnumResource.MODULE_SETTINGS_AREA;

        int iconWidth = settingsAreaResource.iconWidth;
        int iconHeight = settingsAreaResource.iconHeight;

        Vec2f sizeDifference = new Vec2f(boxRegion.width - iconWidth, boxRegion.height - iconHeight);

        // The settings background is centered in the 750 by 500 box: half the spare width and
        // height go on each side.
        float x = boxRegion.x + sizeDifference.getX() / 2f;
        float y = boxRegion.y + sizeDifference.getY() / 2f;

        GuiRegion settingsAreaRegion = new GuiRegion(x, y, iconWidth, iconHeight);

        Texture settingsAreaTexture = new Texture(settingsAreaRegion, settingsAreaResource);

        settings.add(settingsAreaTexture);

        int amountIn = 15;

        // The content area is inset 15 on each side, plus another 10 off the right for the
        // scrollbar placed 4 past its right edge.
        GuiRegion settingsBoxRegion = settingsAreaRegion.duplicate();
        settingsBoxRegion.x += amountIn;
        settingsBoxRegion.y += amountIn;
        settingsBoxRegion.width -= amountIn << 1;
        settingsBoxRegion.width -= 10;
        settingsBoxRegion.height -= amountIn << 1;

        AreaComponent mainArea = new AreaComponent(settingsBoxRegion);

        settings.add(mainArea);

        GuiRegion modNameRegion = settingsBoxRegion.duplicate();
        modNameRegion.height = 30;
        modNameRegion.x += 10;
        modNameRegion.y += 10;
        // The title spans 70% of the content width, 30 tall and inset 10, and the description sits
        // 36 below it and is 50 tall.
        modNameRegion.width *= 0.7f;

        LabelComponent modNameLabel = new LabelComponent(modNameRegion, selectedModule.getName().toUpperCase()).setFontAndSize(GuiFont.MONTSERRAT_REGULAR, 30).setHorizontalAlignment(TextAlignment.Horizontal.LEFT);

        GuiRegion descriptionRegion = modNameRegion.offset(0f, 36f);
        descriptionRegion.height += 20f;

        String descriptionText = selectedModule.getDescription().toUpperCase();

        if (OrbitLoader.devEnvironment) {
        }

        LabelComponent modDescriptionLabel = new LabelComponent(descriptionRegion, descriptionText).setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 20).setHorizontalAlignment(TextAlignment.Horizontal.LEFT).setVerticalAlignment(TextAlignment.Vertical.TOP);

        // The exit hot spot is 20 by 20, inset 10 from the top and 30 from the content area's
        // right edge.
        GuiRegion exitRegion = new GuiRegion(settingsBoxRegion.getRight() - 30f, settingsBoxRegion.getTop() + 10f, 20f, 20f);

        AreaComponent placeHolderExitButton = new AreaComponent(exitRegion);

        placeHolderExitButton.addListener(new ClickEventListener(comp -> {
            if(comp.isMouseOver()) {
                selectedModule = null;
                return true;
            }

            return false;
        }));

        // unpack the ARGB palette color into normalized RGBA components
        float[] blackGray = new float[4];
        int color = ColorPalette.BLACK_GRAY;
        int alpha = 0xff & color >> 24;
        int red = 0xff & color >> 16;
        int green = 0xff & color >> 8;
        int blue = 0xff & color;
        blackGray[0] = red / 255f;
        blackGray[1] = green / 255f;
        blackGray[2] = blue / 255f;
        blackGray[3] = alpha / 255f;

        GuiRegion scrollRegion = new GuiRegion(settingsBoxRegion.getRight() + 4, settingsBoxRegion.y, 8f, settingsBoxRegion.height);

        VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]),
                new Vec4f(1f, 1f, 1f, 1f), settingsBoxRegion);

        settings.add(scroll);

        // Title, exit area and description go inside the scroll, so they scroll along with the
        // setting rows.
        scroll.addChildren(modNameLabel, placeHolderExitButton, modDescriptionLabel);

        // Reflection does not guarantee the order of declared fields, so the order of setting rows
        // follows whatever order the runtime returns.
        List<Pair<ConfigProperty, Field>> moduleFields = Arrays.stream(selectedModule.getClass().getDeclaredFields()).filter(candidate -> candidate.isAnnotationPresent(ConfigProperty.class)).map(candidate -> Pair.of(candidate.getAnnotation(ConfigProperty.class), candidate)).collect(Collectors.toList());

        float labelX = descriptionRegion.x;
        float verticalSpacing = 35f;
        // Rows start 40 below the description and sit 35 apart; each label takes the left 32% of
        // the content width.
        float labelY = descriptionRegion.getBottom() + 40f;

        for (Pair<ConfigProperty, Field> fieldPair : moduleFields) {

            String name = fieldPair.first.settingName();

            GuiRegion settingNameRegion = new GuiRegion(labelX, labelY, settingsBoxRegion.width * 0.32f, 30f);

            LabelComponent settingNameLabel = new LabelComponent(settingNameRegion, name.toUpperCase()).setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 18).setHorizontalAlignment(TextAlignment.Horizontal.LEFT).setVerticalAlignment(TextAlignment.Vertical.TOP);

            scroll.addChildren(settingNameLabel);

            float centerX = settingsBoxRegion.x + (settingsBoxRegion.width / 2f);

            Field field = fieldPair.second;

            // Needed so private fields can be read and written through reflection.
            field.setAccessible(true);

            Class<?> type = field.getType();

            try {
                // Checks are tried in order, so a type that matches none of them, or an int field
                // outside the COLOR category, gets only a label and no control.
                if(type == Boolean.class || type == boolean.class || type == AtomicBoolean.class) {
                    GuiRegion gr = new CircleRegion(centerX, labelY, 7f);

                    ToggleComponent setting = ToggleComponent.create(gr, selectedModule, field);

                    scroll.addChildren(setting);
                } else if(fieldPair.first.settingCategory() == ConfigProperty.OrbitSettingCategory.COLOR && (type == Integer.class || type == int.class)) {
                    GuiRegion gr = new CircleRegion(centerX, labelY, 7f);

                    ColorPickerComponent<OrbitModule> setting = ColorPickerComponent.create(gr, selectedModule, field, scroll);

                    scroll.addChildren(setting);
                } else if(type == EnumSave.class) {
                    // Wide controls are centered on the content area and then moved 7 right and 7
                    // up; for EnumSave, width 220 gives left = centerX − 110 and a region starting
                    // at centerX − 103.
                    float settingWidth = 220f;

                    float left = centerX - (settingWidth / 2f);

                    GuiRegion gr = new GuiRegion(left + 7f, labelY - 7f, settingWidth, 30f);

                    field.setAccessible(true);
                    EnumSave<?> save = (EnumSave<?>) field.get(selectedModule);

                    ListComponent setting = new ListComponent(gr, save);

                    scroll.addChildren(setting);
                } else if(NumberSave.class.isAssignableFrom(type)) {
                    float settingWidth = 180f;

                    float left = centerX - (settingWidth / 2f);

                    GuiRegion gr = new GuiRegion(left + 7f, labelY - 7f, settingWidth, 30f);
                    field.setAccessible(true);
                    NumberSave<?> setting = (NumberSave<?>) field.get(selectedModule);

                    NumberSlider slider = new NumberSlider(gr, setting);

                    scroll.addChildren(slider);
                } else if(type == KeyBindSave.class) {
                    float settingWidth = 86f;

                    float left = centerX - (settingWidth / 2f);

                    GuiRegion gr = new GuiRegion(left + 7f, labelY - 7f, settingWidth, 30f);
                    field.setAccessible(true);
                    KeyBindSave setting = (KeyBindSave) field.get(selectedModule);

                    KeyBindSelector selector = new KeyBindSelector(gr, setting);

                    scroll.addChildren(selector);
                }

            } catch (Throwable err) {
                err.printStackTrace();
            }

            labelY += verticalSpacing;
        }
    }
}

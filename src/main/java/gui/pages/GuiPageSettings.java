/*
 * Builds the settings page for FPS modules. init takes every module that is an OrbitFPSModule or
 * in the FPS category, sorts them by name, and stacks a header, a divider and the setting rows for
 * each one inside a single VerticalScroll. createSettings reads a module's ConfigProperty fields
 * by reflection, groups them by field type, puts the enabled field first, and picks a widget for
 * each field by its type. A running y coordinate passes through both methods, so each block starts
 * below the one before it.
 */
package gui.pages;

import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitFPSModule;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.NumberSave;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.util.Vec4f;

import dev.weltavio.util.Pair;

import gui.color.ColorPalette;
import gui.components.AreaComponent;
import gui.components.ColorPickerComponent;
import gui.components.Component;
import gui.components.KeyBindSelector;
import gui.components.LabelComponent;
import gui.components.ListComponent;
import gui.components.NumberSlider;
import gui.components.Texture;
import gui.components.ToggleComponent;
import gui.components.VerticalScroll;
import gui.fonts.GuiFont;
import gui.regions.CircleRegion;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class GuiPageSettings implements GuiPage {
    private static String search = "";
    Consumer<String> searchCallBack = null;
    /**
     * Top-level components, rebuilt by init; only the scroll track area and the VerticalScroll go
     * here, and every label and widget is a child of the scroll.
     */
    LinkedList<Component> components = new LinkedList<>();

    public GuiPageSettings() {

    }

    @Override
    public LinkedList<Component> getComponents() {
        return getComponentsFromLists(this.components);
    }

    @Override
    public Consumer<String> getSearchCallBack() {
        // This class never assigns the field, so the value is null unless it is set from elsewhere
        // in the package.
        return this.searchCallBack;
    }

    /**
     * Adds a label and widget row for each config field of selectedModule, starting at y, and
     * returns the y just below the last row. x is the left edge of the labels and centerX is the
     * column the widgets are centred on.
     */
    float createSettings(VerticalScroll scroll, float x, float centerX, float y, OrbitModule selectedModule) {
        // getDeclaredFields sees only fields declared on the module's own class, so the enabled
        // field inherited from OrbitModule has to be added separately below.
        List<Pair<ConfigProperty, Field>> moduleFields = Arrays.stream(selectedModule.getClass().getDeclaredFields())
                .filter(field -> field.isAnnotationPresent(ConfigProperty.class))
                .map(field -> Pair.of(field.getAnnotation(ConfigProperty.class), field))
                .collect(Collectors.toList());

        List<Class<?>> types = new ArrayList<>();
        for (Pair<ConfigProperty, Field> moduleField : moduleFields) {
            Class<?> type = moduleField.second.getType();

            if (!types.contains(type)) {
                types.add(type);
            }
        }
        types.sort(new Comparator<Class<?>>() {
            @Override
            public int compare(Class<?> a, Class<?> b) {
                String first = a.getName();
                String second = b.getName();

                // Reduces a binary name to its last dotted segment, so java.lang.Boolean becomes
                // Boolean; split drops the empty piece after the added dot, and primitive names
                // such as int have no dot and are used as they are.
                if (first.contains(".")) {
                    first += ".";
                    String[] strs = first.split("\\.");
                    first = strs[strs.length - 1];
                }
                if (second.contains(".")) {
                    second += ".";
                    String[] strs = second.split("\\.");
                    second = strs[strs.length - 1];
                }
                return first.compareToIgnoreCase(second);
            }
        });

        // Each pass moves the fields of one type to the front and leaves the rest in order,
        // because List.sort is stable. Running from the last type back to the first leaves the
        // groups in alphabetical type order: with Boolean and NumberSave, the NumberSave pass runs
        // first and the Boolean pass then puts the booleans ahead of them.
        for (int i = types.size() - 1; i > -1; i--) {
            Class<?> type = types.get(i);

            moduleFields.sort(new Comparator<Pair<ConfigProperty, Field>>() {
                @Override
                public int compare(Pair<ConfigProperty, Field> a, Pair<ConfigProperty, Field> b) {
                    Class<?> aType = a.second.getType();
                    Class<?> bType = b.second.getType();

                    if (bType == type && aType == type) { //if both types are of the sort
                        return 0;
                    }

                    if (aType == type) { //if only the object a type is of the sort
                        return -1;
                    }

                    if (bType == type) { //if only the object b type is of the sort
                        return 1;
                    }

                    return 0; //keep their order if it is neither
                }
            });
        }

        // Twice the gap from the label edge to the widget centre. init passes x = box.x + 15 and
        // centerX = box.x + 360, which gives 690, so each label is 220.8 wide.
        float settingsBoxRegionWidth = (centerX - x) * 2F;

        float verticalSpacing = 35F;
        {
            try {
                // This is inserted after the type sort, so enabled comes first whatever its type;
                // if the lookup fails, the error is printed and the rows are built without it.
                Field field = OrbitModule.class.getDeclaredField("enabled");
                field.setAccessible(true);
                ConfigProperty configProperty = field.getAnnotation(ConfigProperty.class);

                //add enabled field at the start
                moduleFields.add(0, Pair.of(configProperty, field));
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }

        for (Pair<ConfigProperty, Field> fieldPair : moduleFields) {
            String name = fieldPair.first.settingName();
            GuiRegion settingNameRegion = new GuiRegion(x, y, settingsBoxRegionWidth * 0.32F, 30F);
            LabelComponent settingNameLabel = new LabelComponent(settingNameRegion, name.toUpperCase())
                    .setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 18)
                    .setHorizontalAlignment(TextAlignment.Horizontal.LEFT)
                    .setVerticalAlignment(TextAlignment.Vertical.TOP);
            scroll.addChildren(settingNameLabel);

            Field field = fieldPair.second;
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Each row is guarded separately, so a failing field read is printed and the following
            // rows are still built; a type that matches no branch gets only its label but still
            // takes up a 35-high row.
            try {
                if (type == Boolean.class || type == boolean.class || type == AtomicBoolean.class) {
                    // CircleRegion takes its arguments as the top-left of the circle's box, so the
                    // toggle's centre lands at (centerX + 7, y + 7).
                    GuiRegion gr = new CircleRegion(centerX, y, 7F);
                    ToggleComponent setting = ToggleComponent.create(gr, selectedModule, field);
                    scroll.addChildren(setting);
                } else {
                    // The annotation's category decides this, not the type alone; an int outside
                    // the COLOR category matches no branch and shows only a label.
                    if (fieldPair.first.settingCategory() == ConfigProperty.OrbitSettingCategory.COLOR
                            && (type == Integer.class || type == int.class)) {
                        GuiRegion gr = new CircleRegion(centerX, y, 7F);
                        ColorPickerComponent<OrbitModule> setting = ColorPickerComponent.create(gr, selectedModule, field, scroll);
                        scroll.addChildren(setting);
                    } else if (type == EnumSave.class) {
                        float settingWidth = 220F;
                        // The box starts at centerX minus half its width, plus 7, so its
                        // horizontal centre sits at centerX + 7, level with the circles; a width
                        // of 220 puts its left edge at centerX - 103.
                        float left = centerX - settingWidth / 2;
                        GuiRegion gr = new GuiRegion(left + 7F, y - 7F, settingWidth, 30F);

                        field.setAccessible(true);
                        EnumSave<?> save = (EnumSave<?>) field.get(selectedModule);
                        ListComponent setting = new ListComponent(gr, save);
                        scroll.addChildren(setting);
                    } else if (NumberSave.class.isAssignableFrom(type)) {
                        float settingWidth = 180F;
                        float left = centerX - settingWidth / 2;
                        GuiRegion gr = new GuiRegion(left + 7F, y - 7F, settingWidth, 30F);

                        field.setAccessible(true);
                        NumberSave<?> setting = (NumberSave<?>) field.get(selectedModule);
                        NumberSlider slider = new NumberSlider(gr, setting);
                        scroll.addChildren(slider);
                    } else if (type == KeyBindSave.class) {
                        float settingWidth = 86F;
                        float left = centerX - settingWidth / 2;
                        GuiRegion gr = new GuiRegion(left + 7F, y - 7F, settingWidth, 30F);

                        field.setAccessible(true);
                        KeyBindSave setting = (KeyBindSave) field.get(selectedModule);
                        KeyBindSelector selector = new KeyBindSelector(gr, setting);
                        scroll.addChildren(selector);
                    }
                }

            } catch (Throwable err) {
                err.printStackTrace();
            }
            y += verticalSpacing;
        }
        return y;
    }


    @Override
    public void init() {
        // Clearing first stops repeated init calls from stacking duplicate components.
        this.components.clear();

        Collection<OrbitModule> modules = Manager.getManager(ModuleManager.class).getOrbitModules()
                .stream().filter(module -> module instanceof OrbitFPSModule || module.getCategory() == EnumModuleCategory.FPS)
                .sorted((a, b) -> a.getName().compareToIgnoreCase(b.getName())).collect(Collectors.toList());

        Vec2f center = this.getCenter();
        // A 720 by 500 box whose left edge is 185 left of the screen centre and whose top is 208
        // above it.
        GuiRegion boxRegion = new GuiRegion(center.x - 285 + 100, center.y - 208, 720, 500);

        // An 8-wide track placed 8 to the right of the box and as tall as it.
        GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8, boxRegion.y, 8, boxRegion.height);
        AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
        this.components.add(scrollRegionArea);

        //unpack the ARGB palette color into normalized RGBA components
        float[] blackGray = new float[4];
        int color = ColorPalette.BLACK_GRAY;
        // Shift binds tighter than &, so each value is shifted first and then masked, which also
        // clears the sign bits that the arithmetic shift brings in for alpha.
        int a = 0xff & color >> 24;
        int r = 0xff & color >> 16;
        int g = 0xff & color >> 8;
        int b = 0xff & color;
        blackGray[0] = r / 255F;
        blackGray[1] = g / 255F;
        blackGray[2] = b / 255F;
        blackGray[3] = a / 255F;

        float resetX = boxRegion.x + 15F;
        float x = boxRegion.x + 15F;
        float y = boxRegion.y;

        float areaWid = boxRegion.width;

        float spacing = 12F; //vertical space between each category


        VerticalScroll scroll = new VerticalScroll(scrollRegion,
                new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1F, 1F, 1F, 1F),
                boxRegion);
        components.add(scroll);
        // Each block is a 30-high name label, a 1-high divider 20 narrower than the box, and then
        // the module's rows.
        for (OrbitModule module : modules) {
            String moduleName = module.getName().toUpperCase();
            GuiRegion moduleNameRegion = new GuiRegion(x, y, areaWid, 30F);
            LabelComponent moduleNameLabel = new LabelComponent(moduleNameRegion, moduleName)
                    .setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER)
                    .setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 22);
            scroll.addChildren(moduleNameLabel);
            y += 32;

            GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20, 1);
            Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
            scroll.addChildren(dividerTexture);

            // spacing * 1.13 is a double, and the compound assignment narrows it back to float,
            // adding about 13.56.
            y += spacing * 1.13;
            y = createSettings(scroll, x, boxRegion.getCenter().x, y, module);
            y += spacing;
        }
    }
}

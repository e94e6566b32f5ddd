/*
 * Base for modules that find their configurable fields by reflection when constructed. The
 * concrete class's declared fields are walked in getDeclaredFields order, which the category
 * tracking depends on; each DanConfig field becomes a ModuleField keyed by its name in a flat map
 * and also joins the list of the most recent CategoryStart not since closed by CategoryEnd, or the
 * default category. The inherited enabled flag is added to the flat map last and to no category.
 * The empty methods are hooks that subclasses may override around config loading, saving and row
 * building.
 */
package dev.weltavio.api.module;

import dev.weltavio.api.config.CategoryEnd;
import dev.weltavio.api.config.CategoryStart;
import dev.weltavio.api.config.DanConfig;
import dev.weltavio.api.config.ModuleField;
import dev.weltavio.api.util.MutableValue;
import dev.weltavio.gui.elements.ContainerElement;
import dev.weltavio.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractModule {

    /**
     * Insertion-ordered, so entries keep scan order; a repeated name replaces the earlier
     * ModuleField but keeps its original position.
     */
    private final Map<String, ModuleField<?>> configData = new LinkedHashMap<>();
    private final Map<String, List<Pair<String, ModuleField<?>>>> categories = new LinkedHashMap<>();

    public final static String DEFAULTCATEGORY = "General Settings";

    @DanConfig(name="Enabled")
    protected MutableValue<Boolean> enabled = new MutableValue<>(false);

    /**
     * Null when the concrete class has no Module annotation.
     */
    private final Module module = this.getClass().getAnnotation(Module.class);

    public AbstractModule() {
        //iterate over all of our fields until found categorystart
            //iterate over until categoryend
                // if currentCategory is not null
                    // item should be added to that category
                //else
                    // item should be added to General Settings

        CategoryStart currentCategory = null;

        // Only the concrete subclass's own fields are visited; fields of intermediate superclasses
        // and of AbstractModule are skipped, which is why enabled is added separately below.
        for(Field field : this.getClass().getDeclaredFields()) {
            // Checked before CategoryStart, so a field carrying both opens the new category; a
            // field carrying only CategoryEnd already goes to the default category.
            if(field.isAnnotationPresent(CategoryEnd.class))
                currentCategory = null;

            CategoryStart categoryStart = field.getAnnotation(CategoryStart.class);
            if(categoryStart != null)
                currentCategory = categoryStart;

            DanConfig configProperty = field.getAnnotation(DanConfig.class);

            if(configProperty != null) {
                ModuleField<?> moduleField = new ModuleField<>(field, this, configProperty);
                configData.put(configProperty.name(), moduleField);

                // computeIfAbsent creates each list on first use, so category order follows first
                // appearance; fields before any CategoryStart land under DEFAULTCATEGORY.
                List<Pair<String, ModuleField<?>>> fields = categories.computeIfAbsent(currentCategory != null ? currentCategory.name() : DEFAULTCATEGORY, (string) -> new ArrayList<>());
                fields.add(Pair.of(configProperty.name(), moduleField));
            }



        }



        //getting AbstractModule enabled field, putting it into the map
        try {
            // Looked up on AbstractModule itself because the subclass scan never returns it; a
            // subclass entry also named Enabled is overwritten here.
            Field enableField = AbstractModule.class.getDeclaredField("enabled");
            DanConfig configProperty = enableField.getAnnotation(DanConfig.class);
            configData.put(configProperty.name(), new ModuleField<>(enableField, this, configProperty));
        }catch(Throwable err) {
            err.printStackTrace();
        }
    }

    public MutableValue<Boolean> isEnabled() {
        return enabled;
    }

    public void postConfigLoad() {

    }

    public void preConfigSave() {

    }

    public boolean makeModuleFieldRow(String name, ModuleField<?> moduleField, ContainerElement row) {
        return false;
    }

    public Module getModule() {
        return module;
    }

    public Map<String, ModuleField<?>> getConfig() {
        return configData;
    }

    public Map<String, List<Pair<String, ModuleField<?>>>> getConfigCat() {
        return categories;
    }
}

package com.valdelin.valdelin.managers;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

import dev.weltavio.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.reflections.Reflections;

/**
 * Keeps one instance per module class, discovered by classpath scan, loaded from per-module JSON
 * files under config/orbitv6, and swapped wholesale when a profile is applied.
 */
public class ModuleManager extends Manager {

    /**
     * Linked map, so iteration follows insertion order; loadAll re-inserts entries sorted by
     * module name.
     */
    public final Map<Class<? extends OrbitModule>, OrbitModule> orbitModules = new Object2ObjectLinkedOpenHashMap<>();
    private final File dataFolder;
    private final Gson gson;
    private Set<Class<? extends OrbitModule>> classes;

    public ModuleManager() {
        dataFolder = new File("config" + File.separatorChar + "orbitv6");
        // The classpath scan runs on a background thread; init() spins until finishedFinding is
        // set, so classes must not be read before then.
        new Thread(() -> {
            Reflections reflection = new Reflections("com.valdelin.valdelin.module");

            classes = new LinkedHashSet<>();

            for (Class<?> aClass : reflection.getTypesAnnotatedWith(ModInfo.class)) {
                try {
                    // The cast is unchecked, so it never throws here; a type annotated with
                    // ModInfo that is not an OrbitModule only fails later, when it is used.
                    classes.add((Class<? extends OrbitModule>) aClass);
                } catch (ClassCastException e) {
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }

            // Set only after every class has been added, so the busy-wait in init() never sees a
            // half-filled set.
            finishedFinding.set(true);

        }).start();

        // Within OrbitModule subclasses only HudInfo fields and ConfigProperty-annotated fields
        // are serialized; fields of any other class are always kept.
        gson = new GsonBuilder().setPrettyPrinting().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (OrbitModule.class.isAssignableFrom(f.getDeclaringClass())) {
                    if (f.getDeclaredClass() == HudInfo.class) {
                        return false;
                    }
                    return f.getAnnotation(ConfigProperty.class) == null; //skip any field without annotation
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    /**
     * Static, so a second ModuleManager would see it already true and read classes before its own
     * scan has filled them.
     */
    private static final AtomicBoolean finishedFinding = new AtomicBoolean(false);

    public void init() {
        // Busy-wait with no sleep; it burns a core until the scan thread finishes.
        while (true) { //wait for classes to be populated
            if (finishedFinding.get())
                break;
        }

        // Disabled modules are dropped here, so later DisabledModule checks in loadAll and
        // loadDefaults never match.
        classes.removeIf(klass -> klass.isAnnotationPresent(DisabledModule.class));

        loadAll(); //populate our hashmap

        setHudElements();
        // Only requests a collection; the JVM may ignore it.
        Runtime.getRuntime().gc(); //cleanup
    }

    /**
     * For each class, reads its JSON file or makes a fresh instance, enables it if flagged, saves
     * it, and then reorders the map by name.
     */
    private void loadAll() {
        if (!dataFolder.exists()) {
            loadDefaults(); //if folder doesnt exist, load all and save them
            return;
        }
        classes.forEach(aClass -> {
            ModInfo modInfo = aClass.getAnnotation(ModInfo.class);
            if (!aClass.isAnnotationPresent(DisabledModule.class)) {
                File file = new File(dataFolder, modInfo.fileName() + ".json"); //create our file with the data folder and module info
                OrbitModule orbitModule = null;

                boolean init = false;
                try {
                    if (!file.exists()) { //if file doesnt exist, load the class, and save it
                        orbitModule = aClass.newInstance();
                        init = true;

                        if (orbitModule.isEnabled()) {
                            orbitModule.onEnable();
                        }

                        orbitModules.put(aClass, orbitModule);

                        saveModule(orbitModule); //make our file
                    } else {
                        //region Try to deserialize the file into the class
                        try (Reader reader = new FileReader(file);) {
                            orbitModule = gson.fromJson(reader, aClass); //deserialize the class
                            init = true;
                            System.out.println(orbitModule);

                            if (orbitModule.isEnabled()) {
                                orbitModule.onEnable();
                            }

                            orbitModules.put(aClass, orbitModule);

                            // Returning here skips update and the file checks below for a module
                            // that needs no saving.
                            if (!orbitModule.needsToBeSaved()) { //if the module doesnt need to be saved, dont save it
                                return;
                            }

                            orbitModule.update();
                        } catch (Throwable ex) {
                            ex.printStackTrace();

                            // Null means gson threw before producing an instance, so a default
                            // instance replaces the unreadable file content.
                            if (orbitModule == null) {
                                orbitModule = aClass.newInstance();
                                init = true;
                            }

                            //noinspection SuspiciousMethodCalls
                            if (!orbitModules.containsValue(orbitModule)) {
                                orbitModules.put(aClass, orbitModule);
                            }

                            saveModule(orbitModule);
                        }
                        //endregion
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Re-saves, then deletes output that is empty or shorter than 14 characters,
                // treating it as unusable.
                if (file.exists()) { //if the file exists after trying to deserialize
                    try {
                        try {
                            saveModule(orbitModule); //save file again
                        } catch (Throwable ignored) {
                        }

                        // delete files that are empty or too short to hold valid data
                        byte[] bytes = Files.readAllBytes(file.toPath());
                        if (bytes.length < 1) {
                            file.delete();
                        } else {
                            String s = new String(bytes);

                            if (s.length() < 14) {
                                file.delete();
                            }
                        }
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }

                // init marks that an instance exists; without it saveModule would get null.
                if (!file.exists() && init) { //if file still doesnt exist
                    try {
                        try {
                            saveModule(orbitModule); //save file again
                        } catch (Throwable ignored) {
                            file.createNewFile();
                            saveModule(orbitModule); //save file again
                        }
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }

            }
        });

        // Rebuilds the map sorted by name, ignoring case. put returns null for each new key, so
        // removeIf also empties the temporary list.
        List<Pair<Class<? extends OrbitModule>, OrbitModule>> modules = new LinkedList<>();
        orbitModules.forEach((k, v) -> modules.add(Pair.of(k, v)));
        modules.sort((first, second) -> first.second.getName().compareToIgnoreCase(second.second.getName()));
        orbitModules.clear();
        modules.removeIf(module -> orbitModules.put(module.first, module.second) == null);
    }

    /**
     * First run: no config folder, so every module starts from defaults and gets a file written.
     */
    private void loadDefaults() {
        dataFolder.mkdir();

        classes.forEach(aClass -> {
            if (!aClass.isAnnotationPresent(DisabledModule.class)) {
                try {
                    OrbitModule orbitModule = aClass.newInstance();

                    if (orbitModule.isEnabled()) {
                        orbitModule.onEnable();
                    }

                    orbitModules.put(aClass, orbitModule);

                    saveModule(orbitModule);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized so concurrent saves never interleave; the file name comes from the class's
     * ModInfo.fileName().
     */
    public synchronized void saveModule(OrbitModule orbitModule) {
        if (!orbitModule.needsToBeSaved()) { //if module doesnt need to be saved, dont save it
            return;
        }

        ModInfo modInfo = orbitModule.getClass().getAnnotation(ModInfo.class); //get our module info
        File file = new File(dataFolder, modInfo.fileName() + ".json"); //create the file

        try (Writer writer = new FileWriter(file)) {
            gson.toJson(orbitModule, writer); //write the file using our writer
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public List<OrbitModule> getOrbitModules() {
        return new LinkedList<>(orbitModules.values()); //build our list
    }

    public void saveAllModules() {
        getOrbitModules().forEach(this::saveModule); //save all modules
    }

    /**
     * Keys are simple class names, the same keys useProfile looks up; two modules with the same
     * simple name would overwrite each other.
     */
    public JsonObject getCombinedJson() {
        JsonObject jsonObject = new JsonObject(); //new json object
        for (OrbitModule orbitModule : getOrbitModules()) { //iterate
            if (!orbitModule.needsToBeSaved()) { //skip modules that dont need to be saved
                continue;
            }

            JsonElement jsonElement = gson.toJsonTree(orbitModule);

            jsonObject.add(orbitModule.getClass().getSimpleName(), jsonElement); //add our class and data
        }
        return jsonObject; //return combined json
    }

    /**
     * Unlike loadAll, this does not check DisabledModule, although init() has already removed
     * those classes. Profile data is not written back to files here, and a module whose data
     * cannot be read is logged and kept as a default instance.
     */
    public void useProfile(JsonObject jsonObject) {
        unloadAll(); //unload all of the modules

        classes.forEach(aClass -> {
            try {
                if (!jsonObject.has(aClass.getSimpleName())) { //if the profile has no data for our class, use a default instance
                    OrbitModule orbitModule = aClass.newInstance(); //create new instance

                    if (orbitModule.isEnabled()) {
                        orbitModule.onEnable();
                    }

                    orbitModules.put(aClass, orbitModule);

                    saveModule(orbitModule); //make our file
                } else {
                    //region Try to deserialize the profile data
                    OrbitModule orbitModule = gson.fromJson(jsonObject.get(aClass.getSimpleName()), aClass); //deserialize the class
                    orbitModules.put(aClass, orbitModule);

                    if (orbitModule.isEnabled()) {
                        orbitModule.onEnable();
                    }

                    if (!orbitModule.needsToBeSaved()) { //if the module doesnt need to be saved, dont save it
                        return;
                    }
                    //endregion
                }
            } catch (Throwable ex) {
                System.out.println("Couldn't load " + aClass.getSimpleName() + " from profile.");
                ex.printStackTrace();

                if (orbitModules.get(aClass) == null) { //a default instance takes the place of unreadable data
                    try {
                        orbitModules.put(aClass, aClass.newInstance());
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }
            }
        });

        setHudElements(); //the new modules' elements in place of the old ones

        OrbitAPI.get().sendMessage("&7(&9ValdeLin&7) Successfully loaded the profile.");
    }

    private void setHudElements() {
        for (OrbitModule value : orbitModules.values()) {
            value.setHud(); //set our hud elements
        }
        HudManager.addElements();
    }

    private void unloadAll() {
        // Every current module gets onDisable, whether or not it is enabled.
        getOrbitModules().forEach(OrbitModule::onDisable); //disable all modules
        orbitModules.clear(); //clear hashmap
    }

    public <T extends OrbitModule> T getModule(Class<T> klass) {
        //noinspection unchecked
        return (T) orbitModules.get(klass); //get module from class in hashmap
    }

    /**
     * Fills the character cache once; modules added later are not reflected, because it only runs
     * while the set is empty.
     */
    private void addContainedChars() {
        for (OrbitModule orbitModule : getOrbitModules()) {
            for (char c : orbitModule.getName().toCharArray()) { //for every char in the name
                String letter = c + "";
                containedChars.add(letter.toLowerCase());
                containedChars.add(letter.toUpperCase());
            }

            if (orbitModule.getAliases() != null) {
                for (String alias : orbitModule.getAliases()) {
                    for (char c : alias.toCharArray()) { //for every char in the alias
                        String letter = c + "";
                        containedChars.add(letter.toUpperCase());
                        containedChars.add(letter.toLowerCase());
                    }
                }
            }
        }

    }

    private final Set<String> containedChars = new LinkedHashSet<>();

    /**
     * Case-insensitive substring match against name or aliases, also with spaces removed; for
     * example "tog sprint" matches "Toggle Sprint" through "togsprint".
     */
    public List<OrbitModule> getModulesFiltered(String search) {
        if (containedChars.isEmpty()) {
            addContainedChars(); //cache the characters used in names and aliases
        }

        for (char c : search.toCharArray()) { //for every char in the search
            String letter = c + "";
            // Fast reject: one character absent from every name and alias means no module can
            // match.
            if (!(containedChars.contains(letter.toUpperCase()) || containedChars.contains(letter.toLowerCase()))) { //if the search has a character no module uses, nothing can match
                return new ArrayList<>(0);
            }
        }

        String spaceLess = search.toLowerCase().replaceAll(" ", "");
        Predicate<OrbitModule> predicate = module -> {
            String name = module.getName().toLowerCase();
            String spaceLessName = name.replaceAll(" ", "");

            if (module.getAliases() != null) {
                for (String alias : module.getAliases()) {
                    // Aliases are already lower case; the search is matched against each one.
                    if (alias.contains(search.toLowerCase()) || alias.replaceAll(" ", "").contains(spaceLess)) {
                        return true;
                    }
                }
            }

            return name.contains(search.toLowerCase()) || spaceLessName.contains(spaceLess); //filter our data
        };

        return getOrbitModules().stream().filter(predicate).collect(Collectors.toList());
    }
}

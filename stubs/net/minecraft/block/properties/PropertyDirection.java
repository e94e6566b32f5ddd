// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block.properties;

public class PropertyDirection implements IProperty {
    private final String name;

    protected PropertyDirection(String name) {
        this.name = name;
    }

    public static PropertyDirection create(String name) {
        return new PropertyDirection(name);
    }

    @Override
    public String getName() {
        return name;
    }
}

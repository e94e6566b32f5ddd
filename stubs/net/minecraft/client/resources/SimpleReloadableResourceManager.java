// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Reads assets/<domain>/<path> from the classpath.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    @Override
    public IResource getResource(ResourceLocation location) throws FileNotFoundException {
        String path = "assets/" + location.getResourceDomain() + "/" + location.getResourcePath();
        InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (stream == null) {
            throw new FileNotFoundException(location.toString());
        }
        return () -> stream;
    }
}

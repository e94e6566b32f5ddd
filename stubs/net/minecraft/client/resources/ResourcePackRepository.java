// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;

public class ResourcePackRepository {
    /** The packs the player selected, the first one on top. */
    private final List<Entry> repositoryEntries = new ArrayList<>();

    public List<Entry> getRepositoryEntries() {
        // The live list; the game returns an immutable copy.
        return repositoryEntries;
    }

    public void setRepositories(List<Entry> repositories) {
        repositoryEntries.clear();
        repositoryEntries.addAll(repositories);
    }

    public class Entry {
        private final IResourcePack resourcePack;

        public Entry(IResourcePack resourcePack) {
            this.resourcePack = resourcePack;
        }

        public IResourcePack getResourcePack() {
            return resourcePack;
        }
    }
}

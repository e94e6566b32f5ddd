// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Offline only: the profile id is derived from the name as the game does for offline players.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Session {
    private final String username;

    public Session(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public GameProfile getProfile() {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8)), username);
    }
}

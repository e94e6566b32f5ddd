package com.valdelin.valdelin.module.other.rendering.waypoint;

import com.valdelin.valdelin.util.OrbitVec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.MathHelper;

/**
 * Waypoint class
 * Keeps track of the position, name and server IP of a waypoint
 */
public class Waypoint {
    public OrbitVec3 position;
    public String name, serverIP;

    public Waypoint(int x, int y, int z, String name, String serverIP) {
        this.position = new OrbitVec3(x, y, z);
        this.name = name;
        this.serverIP = serverIP;
    }

    public OrbitVec3 getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Snaps the waypoint to the player's current block by flooring each coordinate to int, so a
     * posX of -3.7 gives -4, the block the player stands in. When no player
     * exists, for example on the title screen, the position is left unchanged.
     */
    public void moveToPlayer() {
        Minecraft minecraft = Minecraft.getMinecraft();

        if (minecraft.thePlayer == null) return;

        EntityPlayerSP player = minecraft.thePlayer;

        // A new OrbitVec3 replaces the old one instead of mutating it, so any reference taken
        // earlier from getPosition() keeps the old coordinates.
        this.position = new OrbitVec3(MathHelper.floor_double(player.posX), MathHelper.floor_double(player.posY), MathHelper.floor_double(player.posZ));
    }
}

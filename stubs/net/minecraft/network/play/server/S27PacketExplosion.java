// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.network.play.server;

public class S27PacketExplosion {
    private final double posX, posY, posZ;
    private final float strength;

    public S27PacketExplosion(double x, double y, double z, float strength) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.strength = strength;
    }

    public double getX() {
        return posX;
    }

    public double getY() {
        return posY;
    }

    public double getZ() {
        return posZ;
    }
}

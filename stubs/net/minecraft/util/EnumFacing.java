// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int frontOffsetX, frontOffsetY, frontOffsetZ;

    EnumFacing(int x, int y, int z) {
        this.frontOffsetX = x;
        this.frontOffsetY = y;
        this.frontOffsetZ = z;
    }

    public int getFrontOffsetX() {
        return frontOffsetX;
    }

    public int getFrontOffsetY() {
        return frontOffsetY;
    }

    public int getFrontOffsetZ() {
        return frontOffsetZ;
    }

    private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    /** 0 south, 1 west, 2 north, 3 east, as the game numbers the horizontal facings. */
    public static EnumFacing getHorizontal(int index) {
        return HORIZONTALS[Math.abs(index % 4)];
    }

    /** The next horizontal facing clockwise seen from above: north, east, south, west. */
    public EnumFacing rotateY() {
        switch (this) {
            case NORTH:
                return EAST;
            case EAST:
                return SOUTH;
            case SOUTH:
                return WEST;
            case WEST:
                return NORTH;
            default:
                throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }
}

// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos add(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(EnumFacing facing, int n) {
        return add(facing.getFrontOffsetX() * n, facing.getFrontOffsetY() * n, facing.getFrontOffsetZ() * n);
    }

    public BlockPos offset(EnumFacing facing) {
        return offset(facing, 1);
    }

    public BlockPos up() {
        return offset(EnumFacing.UP, 1);
    }

    public BlockPos down() {
        return offset(EnumFacing.DOWN, 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos && ((BlockPos) other).getX() == getX() && ((BlockPos) other).getY() == getY() && ((BlockPos) other).getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }

    public BlockPos(BlockPos source) {
        this(source.getX(), source.getY(), source.getZ());
    }

    public BlockPos north() {
        return offset(EnumFacing.NORTH, 1);
    }

    public BlockPos south() {
        return offset(EnumFacing.SOUTH, 1);
    }

    public BlockPos west() {
        return offset(EnumFacing.WEST, 1);
    }

    public BlockPos east() {
        return offset(EnumFacing.EAST, 1);
    }

    /** Packs x (26 bits), y (12 bits) and z (26 bits) into one long, as the game does. */
    public long toLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getY() & 0xFFFL) << 26 | ((long) getZ() & 0x3FFFFFFL);
    }

    public static BlockPos fromLong(long serialized) {
        return new BlockPos((int) (serialized << 0 >> 38), (int) (serialized << 26 >> 52), (int) (serialized << 38 >> 38));
    }

    public double distanceSq(double toX, double toY, double toZ) {
        double dx = getX() - toX, dy = getY() - toY, dz = getZ() - toZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** A position that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        private int x, y, z;

        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            set(x, y, z);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }
    }

    public BlockPos add(BlockPos other) {
        return add(other.getX(), other.getY(), other.getZ());
    }
}

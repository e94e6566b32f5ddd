// Stand-in for FML's Side (the host supplies the real one).
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}

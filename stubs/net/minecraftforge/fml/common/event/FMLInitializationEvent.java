// Stand-in for FML's init event (the host supplies the real one).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}

// Stand-in for FML's pre-init event (the host supplies the real one).
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}

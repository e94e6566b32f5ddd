// Stand-in for FML's input events (the host supplies the real ones); posted after LWJGL's
// Keyboard.next()/Mouse.next(), so handlers read the current LWJGL event.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }

    public static class MouseInputEvent extends InputEvent {
    }
}

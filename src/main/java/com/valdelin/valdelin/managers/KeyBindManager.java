/*
 * Turns keyboard presses and mouse button presses into a single stream of key codes. Each press is
 * posted as a cancelable KeyBindEvent on the Forge bus and then passed to every added
 * KeyBindHandler in insertion order. Handlers are called whether or not a subscriber cancels the
 * event.
 */
package com.valdelin.valdelin.managers;

import java.util.LinkedList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class KeyBindManager extends Manager {

    public KeyBindManager() {
        this.register();
    }

    List<KeyBindHandler> handlers = new LinkedList<>();

    public void addHandler(KeyBindHandler listener) {
        this.handlers.add(listener);
    }

    public void keyPressed(int key) {
        // 0 is LWJGL's KEY_NONE, so it is neither posted nor passed on.
        if (key == 0) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new KeyBindEvent(key));
        for (KeyBindHandler handler : this.handlers) {
            handler.onKeyBind(key);
        }
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        int keyCode = Keyboard.getEventKey();
        // Only presses count; key releases are ignored.
        if (!Keyboard.getEventKeyState()) {
            return;
        }
        this.keyPressed(keyCode);
    }

    /**
     * Mouse buttons are bound as button - 100, the way KeyBindSelector stores them.
     */
    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // A button of -1 marks a wheel or movement event with no button, which is skipped along
        // with releases. Left button 0 becomes -100.
        if (Mouse.getEventButton() < 0 || !Mouse.getEventButtonState()) {
            return;
        }
        this.keyPressed(Mouse.getEventButton() - 100);
    }

    public interface KeyBindHandler {
        void onKeyBind(int key);

    }

    public static class KeyBindEvent extends Event {

        KeyBindEvent(int key) {
            keyCode = key;
        }

        public final int keyCode;

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}

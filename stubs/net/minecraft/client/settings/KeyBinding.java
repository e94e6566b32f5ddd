// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> keybindArray = new ArrayList<>();

    private final String keyDescription;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        keybindArray.add(this);
    }

    /** The host calls this for each key press it reads. */
    public static void onTick(int keyCode) {
        // Every binding that shares the key code counts the press here, whereas the game keys its
        // bindings by code and bumps only one.
        if (keyCode != 0) {
            for (KeyBinding binding : keybindArray) {
                if (binding.keyCode == keyCode) {
                    binding.pressTime++;
                }
            }
        }
    }

    public static void setKeyBindState(int keyCode, boolean pressed) {
        if (keyCode != 0) {
            for (KeyBinding binding : keybindArray) {
                if (binding.keyCode == keyCode) {
                    binding.pressed = pressed;
                }
            }
        }
    }

    public boolean isKeyDown() {
        return pressed;
    }

    public boolean isPressed() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public int getKeyCode() {
        return keyCode;
    }
}

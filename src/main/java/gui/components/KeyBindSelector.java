/*
 * Draws a key-bind button whose label shows the bind stored in a KeyBindSave, and lets the user
 * change it. A left-button press over the button enters selection mode, and a right-button press
 * over it clears the bind to 0. While selecting, the next keyboard event stores that key, and the
 * next mouse press with a button other than 0 or 1 stores that button as a negative code. The
 * shared keySelecting flag links the click listener, the key listener and render, which wraps the
 * label in "> <" while selection is active.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.config.KeyBindSave;

import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.KeyEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.TextAlignment;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class KeyBindSelector extends Component {

    /**
     * Set only by the click listener and cleared by either listener; it decides whether key events
     * are taken and how render formats the label.
     */
    boolean keySelecting = false;
    KeyBindSave save;

    public KeyBindSelector(GuiRegion region, KeyBindSave save) {
        super(region);

        this.save = save;

        body = new Texture(region, EnumResource.KEYBIND_BACKGROUND);

        textComponent = new LabelComponent(region, save.getString().toUpperCase()).setFontAndSize(GuiFont.ROBOTO, 16).setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER);

        addChildren(body, textComponent);

        addListener(new ClickEventListener(component -> {

            // Any button-release event ends selection and is not consumed.
            if (Mouse.getEventButtonState()) {

                // While selecting, presses anywhere are handled so a click outside the button can
                // still bind or cancel.
                if (keySelecting || component.isMouseOver()) {

                    if (!keySelecting && component.isMouseOver()) {


                        // Button 1 (right button) over an idle button clears the bind instead of
                        // starting selection.
                        if (Mouse.getEventButton() == 1) {

                            save.keyBind = 0;

                        } else {
                            keySelecting = true;
                        }

                    } else {

                        // While selecting, button 1 cancels without changing the bind, and button
                        // 0 falls through both branches, so it is consumed but selection stays on.
                        if (Mouse.getEventButton() == 1) {
                            keySelecting = false;
                        } else if (Mouse.getEventButton() != 0) {

                            // Mouse buttons are stored as negative key codes
                            // Button 2 becomes -98, keeping mouse binds apart from positive
                            // keyboard codes.
                            save.keyBind = Mouse.getEventButton() - 100;

                            keySelecting = false;
                        }
                    }

                    return true;

                } else
                    return false;
            } else {

                keySelecting = false;

                return false;
            }
        }));

        // Consumes key events only in selection mode, and each one ends selection whether it binds
        // or clears.
        addListener((KeyEventListener) component -> {

            if (keySelecting) {

                int key = Keyboard.getEventKey();

                // Escape and no key clear the bind rather than storing it.
                if (key != Keyboard.KEY_ESCAPE && key != Keyboard.KEY_NONE) {
                    save.keyBind = key;
                } else {

                    save.keyBind = 0;
                }

                keySelecting = false;

                return true;
            } else {
                return false;
            }
        });


    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        // The label is rebuilt from save.getString() every frame, so a bind changed elsewhere
        // shows on the next render.
        try {

            if (keySelecting) {

                textComponent.setText("> " + save.getString().toUpperCase() + " <");

            } else {
                textComponent.setText(save.getString().toUpperCase());
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    Texture body;
    LabelComponent textComponent;
}

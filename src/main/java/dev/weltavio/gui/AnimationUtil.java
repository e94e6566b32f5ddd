/*
 * Gives an element a height that grows from a base value when a flag turns on. The flag's callback
 * starts an AnimationTimer from 0 to the current extension if none is running, and a listener on
 * the element sets height to base plus timer position until the timer finishes, then to base or
 * base plus extension per the flag.
 */
package dev.weltavio.gui;

import dev.weltavio.api.util.MutableValue;
import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.listeners.ElementListener;
import dev.weltavio.gui.util.AnimationTimer;

public class AnimationUtil {
    public static <T extends BasicElement<T>> BasicElement<T> makeSmoothVerticalAnim(final int defaultHeight, MutableValue<Integer> extension, BasicElement<T> element, long duration, MutableValue<Boolean> extended) {
        MutableValue<AnimationTimer> timer = new MutableValue<>(null);
        MutableValue<Integer> extendedValueSize = new MutableValue<>(0);

        // Assigning replaces any callback already on the flag; turning it off is not animated, as
        // the listener drops straight to defaultHeight.
        extended.callBack = (val) -> {
            if(timer.getValue() == null && extended.getValue()) {
                timer.setValue(new AnimationTimer(0, extension.getValue(), duration));
                extendedValueSize.setValue(extension.getValue());
            }
        };

        element.addListener((ElementListener<BasicElement<?>>)(elem, phase) -> {
            if(timer.getValue() != null) {
                elem.setHeightPx(defaultHeight + timer.getValue().getPosition());
                if(timer.getValue().isDone())
                    timer.setValue(null);
            }else {
                if(extended.getValue()) {
                    element.setHeightPx(defaultHeight + extension.getValue());
                }else {
                    element.setHeightPx(defaultHeight);
                }
            }
        });



        return element;
    }
}

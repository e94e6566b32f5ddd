/*
 * Contract for objects that draw themselves when onRender is called.
 */
package com.valdelin.valdelin.api.hud;

public interface IHUD {

    public void onRender();

}

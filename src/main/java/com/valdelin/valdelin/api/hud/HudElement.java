/*
 * Ties an on-screen box to its owning module: every geometry getter and setter forwards to the
 * stored HudInfo, and onRender asks the parent whether it is shown before having it draw itself.
 * setHudInfo must be called before any geometry call, or that call throws NullPointerException.
 */
package com.valdelin.valdelin.api.hud;

import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.OrbitModule;

public class HudElement<T extends OrbitModule> implements IHUD {
    //Doesnt need to be stored in save files.
    private transient T parent;

    /**
     * Kept by reference, so the setters change the same HudInfo that any other holder sees.
     */
    private transient HudInfo hudInfo;

    public void setHudInfo(HudInfo info) {
        this.hudInfo = info;
    }

    public HudElement<T> setParent(final T parent) {
        this.parent = parent;
        return this;
    }

    public HudElement<T> setX(final int x) {
        this.hudInfo.setX(x);
        return this;
    }

    public HudElement<T> setY(final int y) {
        this.hudInfo.setY(y);
        return this;
    }

    public HudElement<T> setWidth(final int width) {
        this.hudInfo.setWidth(width);
        return this;
    }

    public HudElement<T> setHeight(final int height) {
        this.hudInfo.setHeight(height);
        return this;
    }

    public HudElement<T> setScale(final double scale) {
        this.hudInfo.setScale(scale);
        return this;
    }

    public OrbitModule getParent() {
        return this.parent;
    }

    public int getX() {
        return this.hudInfo.getX();
    }

    public int getY() {
        return this.hudInfo.getY();
    }

    public int getWidth() {
        return this.hudInfo.getWidth();
    }

    public int getHeight() {
        return this.hudInfo.getHeight();
    }

    public double getScale() {
        return this.hudInfo.getScale();
    }

    /**
     * Casting fails with ClassCastException unless the parent is a HudModule, and a null parent
     * throws NullPointerException.
     */
    public boolean isEnabled() {
        return ((HudModule) parent).isHudElementEnabled();
    }

    @Override
    public void onRender() {
        if (isEnabled()) {
            ((HudModule) parent).renderHudElement();
        }
    }
}

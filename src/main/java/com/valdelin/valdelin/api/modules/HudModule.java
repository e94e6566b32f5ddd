/*
 * Contract for modules with a HUD element; createHudElement builds a new element and passes it to
 * setHudElement before returning it for OrbitModule.setHud to finish wiring.
 */
package com.valdelin.valdelin.api.modules;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;

public interface HudModule {

    default HudElement<OrbitModule> createHudElement() {
        final HudElement<OrbitModule> hudElement = new HudElement<>();
        this.setHudElement(hudElement);
        return hudElement;
    }

    void renderHudElement();

    boolean isHudElementEnabled();

    void setHudElement(HudElement<OrbitModule> hudElement);

    HudInfo getHudInfo();


}

/*
 * Base for modules whose category defaults to FPS.
 */
package com.valdelin.valdelin.api.modules;

public abstract class OrbitFPSModule extends OrbitModule{

    public OrbitFPSModule() {
        super();
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FPS;
    }

}

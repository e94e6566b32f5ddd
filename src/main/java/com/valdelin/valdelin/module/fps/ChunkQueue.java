/*
 * Declares a settings-only FPS module holding a chunk update rate, two wait times in milliseconds
 * and a flag for when a schematic is loaded, and reports its name, description and FPS descriptor.
 * The class never reads these settings itself, and ModInfo tags it with the file name chunkqueue.
 */
package com.valdelin.valdelin.module.fps;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitFPSModule;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.ByteSave;
import com.valdelin.valdelin.api.modules.config.numbers.LongSave;

@ModInfo(fileName = "chunkqueue")
public class ChunkQueue extends OrbitFPSModule {


    @ConfigProperty(settingName = "Updates Per Second")
    public ByteSave updateLimit = new ByteSave((byte) 1, (byte) 50, Byte.MAX_VALUE);

    @ConfigProperty(settingName = "Wait Time Milliseconds")
    public LongSave waitTime = new LongSave(1L, 50L, 100L);

    @ConfigProperty(settingName = "Wait Time Schematic Loaded")
    public LongSave waitTimeSchematic = new LongSave(1L, 15L, 50L);

    @ConfigProperty(settingName = "Disable With Schematic Loaded")
    public boolean disableWithSchem = false;


    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Chunk Queueing";
    }

    @Override
    public String getDescription() {
        return "Limits amount of chunk updates per second to improve performance";
    }

    @Override
    public Object getDescriptor() {
        return "FPS";
    }
}

/*
 * Outlines every other player in the loaded entity list each time DanLineRenderEvent fires. Each
 * outline is a fixed box of 0.6 by 1.79 blocks placed at the player's position interpolated
 * between ticks. All boxes are submitted together at width 1.2 in a single colour, either the
 * configured one or the next chroma colour.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "hitboxes")
public class HitBox extends OrbitModule implements AutoEventBus {



    @ConfigProperty(settingName = "Outline Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int colorOutline = 0xffffff;

    @ConfigProperty(settingName = "Chroma Outline")
    public boolean chromaOutline = true;

    public HitBox(){
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/hitboxes.png"));
    }
    private final transient ChromaColor rainbowColor = new ChromaColor();

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        List<Box> boxOutlines = new ObjectArrayList<>();

        for (Entity entity : minecraft.theWorld.loadedEntityList) {
            if (entity instanceof EntityOtherPlayerMP) {
                // Blends last and current tick positions by partialTicks: lastTickPosX 10, posX 11
                // and partialTicks 0.25 give 10.25, so the box moves smoothly between ticks.
                double xFinal = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * e.partialTicks;
                double yFinal = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * e.partialTicks;
                double zFinal = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * e.partialTicks;
                // The size is fixed rather than read from the entity: 0.3 out on each horizontal
                // side and 1.79 up from the feet.
                AxisAlignedBB aabb = new AxisAlignedBB(xFinal - 0.3D, yFinal, zFinal - 0.3D, xFinal + 0.3D, yFinal + 1.79D, zFinal + 0.3D);
                boxOutlines.add(new Box(aabb.minX, aabb.minY, aabb.minZ, aabb.maxX, aabb.maxY, aabb.maxZ));
            }

        }

        // The chroma colour is fetched once per event, so every box in a frame shares it; the
        // phase callback does nothing.
        e.addBoxOutlines(1.2F, phase -> {}, boxOutlines, BGRA.getBGRA(chromaOutline ? rainbowColor.getNext() : colorOutline));

    }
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
        return "Hit Boxes";
    }

    @Override
    public String getDescription() {
        return "Displays Hit Boxes on players";
    }

    @Override
    public Object getDescriptor() {
        return "RENDERING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}

// Stand-in for Forge's LivingEvent (the host supplies the real one).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    public final EntityLivingBase entityLiving;

    public LivingEvent(EntityLivingBase entity) {
        super(entity);
        this.entityLiving = entity;
    }

    /** Posted at the start of each living entity's update. */
    public static class LivingUpdateEvent extends LivingEvent {
        /**
         * Not cancelable here, unlike Forge's.
         */
        public LivingUpdateEvent(EntityLivingBase entity) {
            super(entity);
        }
    }
}

// Stand-in for Minecraft Forge 1.20.1: an entity mounts or dismounts another; cancelled, nothing changes.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityMountEvent extends EntityEvent {
    private final Entity mounted;
    private final boolean mounting;

    /**
     * This stub drops the level argument; Forge keeps it and returns it from getLevel.
     */
    public EntityMountEvent(Entity mounting, Entity mounted, Level level, boolean isMounting) {
        super(mounting);
        this.mounted = mounted;
        this.mounting = isMounting;
    }

    public Entity getEntityMounting() { return getEntity(); }

    public Entity getEntityBeingMounted() { return mounted; }

    public boolean isMounting() { return mounting; }
}

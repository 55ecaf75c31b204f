// Stand-in for Minecraft 1.20.1: path-finding, kept as plain state (no paths are computed).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity target;
    private double speed;

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        // Always true; Minecraft fails without a path.
        return true;
    }

    public Entity target() { return target; }

    public boolean m_26571_() { return target == null; }

    public void m_26573_() { target = null; }
}

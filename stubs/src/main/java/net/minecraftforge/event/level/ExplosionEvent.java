// Stand-in for Minecraft Forge 1.20.1: explosion events.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;

    public ExplosionEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** The blocks an explosion is about to destroy; listeners may remove some. */
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> affected;

        /**
         * Has no explosion or affected entities, unlike Forge.
         */
        public Detonate(Level level, List<BlockPos> affected) {
            super(level);
            this.affected = affected;
        }

        public List<BlockPos> getAffectedBlocks() { return affected; }
    }
}

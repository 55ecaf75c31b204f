// Stand-in for Minecraft Forge 1.20.1: block events.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * This stub drops the position and the breaking player; Forge returns them from getPos and
 * BreakEvent.getPlayer.
 */
public class BlockEvent extends Event {
    private final Level level;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.state = state;
    }

    public Level getLevel() { return level; }

    public BlockState getState() { return state; }

    /** A player breaks a block; cancelled, the block stays. */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
        }
    }
}

// Stand-in for Minecraft 1.20.1: who runs a command, and at what permission level.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

public record CommandSourceStack(Entity entity, int permissionLevel, boolean silent) {
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(entity, level, silent); }

    public CommandSourceStack m_81324_() { return new CommandSourceStack(entity, permissionLevel, true); }
}

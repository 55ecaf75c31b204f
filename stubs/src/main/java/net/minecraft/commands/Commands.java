// Stand-in for Minecraft 1.20.1: commands are kept with their source (no command parser here).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    public record Run(CommandSourceStack source, String command) {}

    public final List<Run> run = new ArrayList<>();

    /**
     * Always 1 here; Minecraft returns the command's result.
     */
    public int m_230957_(CommandSourceStack source, String command) {
        run.add(new Run(source, command));
        return 1;
    }
}

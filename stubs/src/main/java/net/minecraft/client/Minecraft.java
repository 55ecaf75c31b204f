// Stand-in for Minecraft 1.20.1: a player's client (no rendering): what it received and its level's particles.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    /** The client whose main thread is running work now. */
    public static Minecraft current;
    public final ClientLevel f_91073_ = new ClientLevel();
    public final List<Object> received = new ArrayList<>();

    public static Minecraft m_91087_() { return current; }
}

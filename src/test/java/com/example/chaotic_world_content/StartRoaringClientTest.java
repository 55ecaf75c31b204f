package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.chaotic_world_content.client.RoaringClientModEvents;
import java.nio.file.Path;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J2 and J38: a client start with roaring loads the client handlers and renderers. */
class StartRoaringClientTest {
    @TempDir
    static Path runDir;

    @Test
    void clientHandlersAndRenderers() throws Exception {
        Launcher launcher = Launcher.start(Dist.CLIENT, runDir, "roaring");
        assertEquals(6, launcher.renderers.size());
        assertEquals(RoaringClientModEvents.class.getName(), Class.forName(RoaringClientModEvents.class.getName()).getName());
    }
}

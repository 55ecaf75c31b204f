package com.example.chaotic_world_content.roaring;

/**
 * No file says what this handles: it holds no listeners, and RoaringCompatBootstrap registers it.
 */
public final class ShadowSpellEvents {
    /**
     * Private, so the class is never instantiated and serves only as a static holder.
     */
    private ShadowSpellEvents() {
    }
}

package com.example.chaotic_world_content.client;

/**
 * No file says what this draws: it holds no listeners, and RoaringCompatBootstrap registers it on
 * the client.
 */
public final class PuppetStringRenderEvents {
    /**
     * Private: the class serves only as something to register.
     */
    private PuppetStringRenderEvents() {
    }
}

/*
 * Client-side entrypoint whose initializer runs on client startup but registers nothing.
 */
package com.belvitro.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RealtimesyncClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}

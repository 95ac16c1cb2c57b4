/*
 * Data-generation entrypoint that creates one pack and adds no providers to it.
 */
package com.belvitro.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class RealtimesyncDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator dataGenerator) {
        // The returned pack is not kept, so nothing is ever registered on it.
        dataGenerator.createPack();
    }
}

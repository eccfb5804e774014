/*
 * Implements Fabric's data generation entrypoint with a handler that adds no providers, so it
 * generates nothing.
 */
package net.jalrerix.friendsforlife.loaders.fabric;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class DataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}

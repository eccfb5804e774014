// Stand-in for Fabric API's FabricDataGenerator: records the providers a data run adds.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricDataGenerator {
    private final String modId;
    private final List<Object> providers = new ArrayList<>();

    public FabricDataGenerator(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public <T> T addProvider(T provider) {
        providers.add(provider);
        return provider;
    }

    /** Host: the providers added so far. */
    public List<Object> getProviders() {
        return Collections.unmodifiableList(providers);
    }
}

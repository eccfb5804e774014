// Stand-in for Fabric API's FabricDataGenerator: records the providers a data run adds.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.*;

public class FabricDataGenerator {
    private final List<Object> providers = new ArrayList<>();

    public List<Object> getProviders() {
        return Collections.unmodifiableList(providers);
    }
}

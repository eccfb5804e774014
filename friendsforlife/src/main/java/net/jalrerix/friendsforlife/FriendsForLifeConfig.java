/*
 * Wraps ConfigModel so its one option is read and written through a typed Option handle. Callers
 * get an instance only through createAndLoad, which builds the wrapper and loads stored values
 * before returning it.
 */
package net.jalrerix.friendsforlife;

import blue.endless.jankson.Jankson;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.function.Consumer;

public class FriendsForLifeConfig extends ConfigWrapper<ConfigModel> {

    public final Keys keys = new Keys();

    /**
     * Field initialisers run in declaration order after super(), so keys must stay declared above
     * this line; otherwise this.keys would still be null here.
     */
    private final Option<Integer> petRespawnTimer = this.optionForKey(this.keys.petRespawnTimer);

    private FriendsForLifeConfig() {
        super(ConfigModel.class);
    }

    private FriendsForLifeConfig(Consumer<Jankson.Builder> janksonBuilder) {
        super(ConfigModel.class, janksonBuilder);
    }

    public static FriendsForLifeConfig createAndLoad() {
        var wrapper = new FriendsForLifeConfig();
        wrapper.load();
        return wrapper;
    }

    public static FriendsForLifeConfig createAndLoad(Consumer<Jankson.Builder> janksonBuilder) {
        var wrapper = new FriendsForLifeConfig(janksonBuilder);
        wrapper.load();
        return wrapper;
    }

    public int petRespawnTimer() { return petRespawnTimer.value();}

    public void petRespawnTimer(int value) { petRespawnTimer.set(value); }

    public static class Keys {

        public final Option.Key petRespawnTimer = new Option.Key("petRespawnTimer");
    }
}

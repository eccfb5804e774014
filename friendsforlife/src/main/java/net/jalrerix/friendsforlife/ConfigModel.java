/*
 * Config model holding one integer option, petRespawnTimer, defaulting to 60.
 */
package net.jalrerix.friendsforlife;

import io.wispforest.owo.config.annotation.Config;

@Config(name = "friendsforlife-config", wrapperName = "FriendsForLifeConfig")
public class ConfigModel {
    public int petRespawnTimer = 60;
}

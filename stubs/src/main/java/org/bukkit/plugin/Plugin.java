package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's Plugin; every plug-in of the stand-in server is a JavaPlugin.
 */
public interface Plugin {
}

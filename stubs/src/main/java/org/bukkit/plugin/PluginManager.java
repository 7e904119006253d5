package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: the loaded plug-ins, in the order they were loaded.
 */
public class PluginManager {
    public final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) return plugin;
        }
        return null;
    }

    /**
     * Only calls setEnabled(false), whereas Bukkit also cancels the plug-in's tasks and
     * unregisters its listeners.
     */
    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }

    /** The stand-in server fires no events, so there is nothing to register. */
    public void registerEvents(Listener listener, Plugin plugin) {
    }
}

package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in with its description, the commands its plugin.yml
 * declares and its data folder plugins/&lt;name&gt;/.
 */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    /** Creates the class that plugin.yml names as main and enables it, as the server's loader does. */
    public static void load(Server server, Map<String, Object> yml) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        // Built by reflection with no class-loader check, whereas Bukkit's JavaPlugin constructor
        // throws unless its PluginClassLoader loaded the class.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = new File(server.folder, "plugins/" + description.getName());
        for (String name : description.getCommands().keySet()) {
            plugin.commands.put(name, new PluginCommand(name));
        }
        server.getPluginManager().plugins.add(plugin);
        plugin.setEnabled(true);
    }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    /**
     * Returns the global server, whereas Bukkit returns the server the plug-in was initialised
     * with.
     */
    public Server getServer() { return Bukkit.getServer(); }

    /** The command that plugin.yml declares under this name, else null. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}

package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command declared in a plugin.yml, run by its executor.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) { super(name); }

    /**
     * Null until set, where Bukkit returns the plug-in.
     */
    public CommandExecutor getExecutor() { return executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}

package org.bukkit.command;

import java.util.Collections;

/**
 * Stand-in for Bukkit's console, which holds every permission.
 */
public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() { super("CONSOLE", true, Collections.<String>emptySet()); }
}

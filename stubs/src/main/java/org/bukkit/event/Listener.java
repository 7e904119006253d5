package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener; the stand-in server fires no events.
 */
public interface Listener {
}

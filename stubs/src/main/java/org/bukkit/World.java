package org.bukkit;

/**
 * Stand-in for Bukkit's World: the stand-in server has one, "world", where every player is.
 */
public class World {
}

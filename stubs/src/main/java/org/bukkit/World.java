package org.bukkit;

/**
 * Stand-in for Bukkit's World: the stand-in server has one, where every player is.
 */
public class World {
}

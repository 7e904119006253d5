package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: a sender who stands somewhere in the world.
 */
public class Player extends CommandSender implements OfflinePlayer {
    private Location location;

    public Player(String name, Location location, boolean op, Collection<String> permissions) {
        super(name, op, permissions);
        this.location = location;
    }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }
}

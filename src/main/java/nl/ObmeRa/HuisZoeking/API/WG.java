/*
 * Finds the WorldGuard regions at a location and adds or removes one region owner by player name,
 * storing the regions after every change. Every method goes through the one static
 * WorldGuardPlugin, so none of them works before setWorldGuard. The owner methods return false
 * both when nothing needed changing and when storing failed.
 */
package nl.ObmeRa.HuisZoeking.API;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import nl.ObmeRa.HuisZoeking.HuisZoeking;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Static access to WorldGuard. Only valid after setWorldGuard has run in onEnable.
 */
public class WG {
    private static WorldGuardPlugin worldGuard;

    public static void setWorldGuard(Plugin plugin) {
        // A plugin that is not WorldGuard's fails here with a ClassCastException.
        worldGuard = (WorldGuardPlugin) plugin;
    }

    public static List<ProtectedRegion> getRegionsIn(Location location) {
        // Copies the found regions into a new list, which is empty off every plot and holds more
        // than one region where plots overlap.
        return new ArrayList<ProtectedRegion>(worldGuard.getRegionManager(location.getWorld()).getApplicableRegions(location).getRegions());
    }

    // Returns false and changes nothing when the target already is an owner, so that an owner
    // from before the search is never in the list and never loses the plot at stop.
    public static boolean addOwner(Player player, ProtectedRegion region, OfflinePlayer target) {
        if (region.getOwners().contains(target.getName())) return false;
        region.getOwners().addPlayer(target.getName());
        return save(player);
    }

    public static boolean removeOwner(Player player, ProtectedRegion region, OfflinePlayer target) {
        // Returns false and changes nothing when the target is not an owner.
        if (!region.getOwners().contains(target.getName())) return false;
        region.getOwners().removePlayer(target.getName());
        return save(player);
    }

    /**
     * Stores the regions of the world the player stands in. When this returns false, the owner
     * change made before it stays in memory.
     */
    private static boolean save(Player player) {
        try {
            worldGuard.getRegionManager(player.getLocation().getWorld()).save();
            return true;
        } catch (StorageException e) {
            HuisZoeking.getLog().severe("[HuisZoeking] - Could not save the regions: " + e.getCause());
            return false;
        }
    }
}

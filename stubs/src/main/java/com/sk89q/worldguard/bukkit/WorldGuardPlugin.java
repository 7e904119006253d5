package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.StorageException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for WorldGuard's plug-in: the regions of the one world, read from
 * plugins/WorldGuard/regions.yml and written back when it is disabled.
 */
public class WorldGuardPlugin extends JavaPlugin {
    private RegionManager regionManager;

    @Override
    public void onEnable() {
        try {
            regionManager = new RegionManager(new File(getDataFolder(), "regions.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onDisable() {
        try {
            regionManager.save();
        } catch (StorageException e) {
            System.err.println("Cannot save the regions: " + e.getCause());
        }
    }

    /**
     * Ignores the world and returns the one manager, where WorldGuard keeps one manager per world.
     */
    public RegionManager getRegionManager(World world) { return regionManager; }
}

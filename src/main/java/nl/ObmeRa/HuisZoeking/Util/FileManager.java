/*
 * Makes sure data.yml exists in the plug-in's data folder, then holds its contents in memory for
 * the rest of the plug-in. Changes made through getData reach the disk only through saveData, and
 * reloadData drops unsaved changes by reading the file again.
 */
package nl.ObmeRa.HuisZoeking.Util;

import java.io.File;
import java.io.IOException;

import nl.ObmeRa.HuisZoeking.HuisZoeking;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps data.yml in the plugin's data folder: for each plot with a search, the names of the
 * players added to it.
 */
public class FileManager {
    private File dataFile;
    private FileConfiguration data;

    public void setup(HuisZoeking plugin) {
        plugin.getDataFolder().mkdirs();
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                HuisZoeking.getLog().severe("[HuisZoeking] - Could not create data.yml: " + e.getMessage());
            }
        }
        reloadData();
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            HuisZoeking.getLog().severe("[HuisZoeking] - Could not save data.yml: " + e.getMessage());
        }
    }

    public void reloadData() {
        // Replaces the object, so a configuration taken from getData before this call keeps the
        // old contents.
        data = YamlConfiguration.loadConfiguration(dataFile);
    }
}

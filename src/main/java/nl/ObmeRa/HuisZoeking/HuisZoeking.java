/*
 * Bukkit plugin entry point: on enable it stores itself and a new FileManager in static fields and
 * registers itself as an event listener. Only when a plugin named WorldGuard is loaded does it
 * pass that plugin to WG, run the file manager's setup and bind the huiszoeking command to its
 * executor. Without WorldGuard it logs a severe message and disables itself. Other classes reach
 * the shared instance and file manager through the static getters.
 */
package nl.ObmeRa.HuisZoeking;

import java.util.logging.Logger;

import nl.ObmeRa.HuisZoeking.API.WG;
import nl.ObmeRa.HuisZoeking.Util.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class HuisZoeking extends JavaPlugin implements Listener {
    public static HuisZoeking plugin;
    private static final Logger log = Logger.getLogger("Minecraft");
    private static FileManager fileManager;
    public static WG worldguard;

    public static FileManager getFileManager() { return fileManager; }

    @Override
    public void onEnable() {
        plugin = this;
        fileManager = new FileManager();
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        // On this path both the file manager setup and the command binding are skipped, so the
        // executor is not registered without WorldGuard.
        if (!setupPlugins())
        {
            getLog().severe(String.format("[%s] - Disabled due to no WorldGuard dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        getFileManager().setup(this);
        getCommand("huiszoeking").setExecutor(new HuisZoekingCommandExecutor(this));
    }

    @Override
    public void onDisable() {

    }

    public static HuisZoeking getSelf(){
        return plugin;
    }

    private boolean setupPlugins()
    {
        if(hasWorldGuardOnServer())
        {
            WG.setWorldGuard(getServer().getPluginManager().getPlugin("WorldGuard"));
            return true;
        }
        return false;
    }

    public static Logger getLog()
    {
        return log;
    }

    private static boolean hasWorldGuardOnServer()
    {
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null)
            return true;
        return false;
    }

}

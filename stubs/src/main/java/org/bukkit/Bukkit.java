package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static access to the one server that runs.
 */
public final class Bukkit {
    /**
     * Each new Server sets this field again, where Bukkit refuses to replace its server.
     */
    static Server server;

    public static Server getServer() { return server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static Player getPlayerExact(String name) { return server.online.get(name.toLowerCase()); }

    /** The player seen under this name, in any case, or else a new offline player of that name. */
    public static OfflinePlayer getOfflinePlayer(final String name) {
        Player known = server.known.get(name.toLowerCase());
        return known != null ? known : () -> name;
    }
}

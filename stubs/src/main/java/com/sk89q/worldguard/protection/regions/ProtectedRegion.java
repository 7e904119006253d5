package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

/**
 * Stand-in for WorldGuard's ProtectedRegion: a cuboid of the one world from corner min to corner
 * max, edges included, with its owners and flags.
 */
public class ProtectedRegion {
    private final String id;
    private final List<Number> min, max;
    private final DefaultDomain owners = new DefaultDomain();
    private final Map<String, Object> flags = new LinkedHashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public ProtectedRegion(String id, Map<String, Object> yml) {
        this.id = id;
        min = (List<Number>) yml.get("min");
        max = (List<Number>) yml.get("max");
        if (yml.get("owners") != null) {
            for (Object name : (List<?>) yml.get("owners")) owners.addPlayer(name.toString());
        }
        if (yml.get("flags") != null) flags.putAll((Map<String, Object>) yml.get("flags"));
    }

    public String getId() { return id; }

    public DefaultDomain getOwners() { return owners; }

    /**
     * Stores the value's text and stores null as "null", where WorldGuard keeps the value itself
     * and removes the flag on null.
     */
    public <V> void setFlag(Flag<V> flag, V value) { flags.put(flag.getName(), String.valueOf(value)); }

    public boolean contains(Location location) {
        double[] at = { location.getX(), location.getY(), location.getZ() };
        for (int axis = 0; axis < 3; axis++) {
            double block = Math.floor(at[axis]);
            if (block < min.get(axis).doubleValue() || block > max.get(axis).doubleValue()) return false;
        }
        return true;
    }

    /** The region as regions.yml holds it. */
    public Map<String, Object> toMap() {
        Map<String, Object> yml = new LinkedHashMap<String, Object>();
        yml.put("min", min);
        yml.put("max", max);
        yml.put("owners", new ArrayList<String>(owners.getPlayers()));
        yml.put("flags", flags);
        return yml;
    }

    /** The same for the same region, and without a '.'. */
    @Override
    public String toString() { return "region-" + id; }
}

package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for WorldGuard's RegionManager: the regions of a YAML file, each id with its corners
 * min and max, its owners and its flags.
 */
public class RegionManager {
    private final File file;
    private final List<ProtectedRegion> regions = new ArrayList<ProtectedRegion>();

    /**
     * Reads a flat map from region id to min, max, owners and flags, not the layout of
     * WorldGuard's own regions.yml.
     */
    public RegionManager(File file) throws IOException {
        this.file = file;
        try (Reader in = new FileReader(file)) {
            Map<String, Map<String, Object>> yml = new Yaml().load(in);
            for (Map.Entry<String, Map<String, Object>> region : yml.entrySet()) {
                regions.add(new ProtectedRegion(region.getKey(), region.getValue()));
            }
        }
    }

    /** The regions that hold the location, their edges included. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        Set<ProtectedRegion> found = new LinkedHashSet<ProtectedRegion>();
        for (ProtectedRegion region : regions) {
            if (region.contains(location)) found.add(region);
        }
        return new ApplicableRegionSet(found);
    }

    public void save() throws StorageException {
        Map<String, Object> yml = new LinkedHashMap<String, Object>();
        for (ProtectedRegion region : regions) yml.put(region.getId(), region.toMap());
        try (Writer out = new FileWriter(file)) {
            new Yaml().dump(yml, out);
        } catch (IOException e) {
            throw new StorageException(e);
        }
    }
}

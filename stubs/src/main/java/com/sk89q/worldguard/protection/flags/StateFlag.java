package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's StateFlag, with the flag that names the group it applies to.
 */
public class StateFlag extends Flag<StateFlag.State> {
    /**
     * Has only ALLOW, where WorldGuard's State also has DENY.
     */
    public enum State { ALLOW }

    private final Flag<RegionGroup> regionGroupFlag = new Flag<RegionGroup>(getName() + "-group");

    public StateFlag(String name) { super(name); }

    public Flag<RegionGroup> getRegionGroupFlag() { return regionGroupFlag; }
}

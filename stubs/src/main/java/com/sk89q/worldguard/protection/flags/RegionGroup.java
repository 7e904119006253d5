package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's RegionGroup: whom a flag applies to.
 */
public enum RegionGroup { OWNERS, MEMBERS }

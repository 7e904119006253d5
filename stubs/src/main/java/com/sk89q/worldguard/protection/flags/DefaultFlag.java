package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's DefaultFlag: the flags the plug-in sets.
 */
public final class DefaultFlag {
    public static final StateFlag INTERACT = new StateFlag("interact");
    public static final StateFlag USE = new StateFlag("use");
    public static final StateFlag CHEST_ACCESS = new StateFlag("chest-access");
}

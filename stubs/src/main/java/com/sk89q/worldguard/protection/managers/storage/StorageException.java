package com.sk89q.worldguard.protection.managers.storage;

/**
 * Stand-in for WorldGuard's StorageException: the regions could not be saved.
 */
public class StorageException extends Exception {
    public StorageException(Throwable cause) { super(cause); }
}

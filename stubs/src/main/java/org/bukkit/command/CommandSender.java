package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Bukkit's CommandSender: an op has every permission, others those given to them.
 * Every message received is printed with the receiver's name and kept.
 */
public abstract class CommandSender {
    public final List<String> messages = new ArrayList<String>();
    private final String name;
    private final boolean op;
    private final Set<String> permissions;

    protected CommandSender(String name, boolean op, Collection<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<String>(permissions);
    }

    public String getName() { return name; }

    public boolean isOp() { return op; }

    /**
     * Ops pass every check, where Bukkit denies ops a permission declared with default false.
     */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}

package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server, which is not rebuilt here. It loads WorldGuard's stand-in when
 * plugins/WorldGuard/regions.yml exists, then the plug-in from its plugin.yml, keeps the players of
 * the one world and runs the lines read from standard input (see README.md).
 */
public class Server {
    public final File folder;
    /** Every command line dispatched, as it is printed. */
    public final List<String> dispatched = new ArrayList<String>();
    final Map<String, Player> online = new HashMap<String, Player>();
    final Map<String, Player> known = new HashMap<String, Player>();
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.server = this;
        if (new File(folder, "plugins/WorldGuard/regions.yml").exists()) {
            JavaPlugin.load(this, new Yaml().load("{name: WorldGuard, main: com.sk89q.worldguard.bukkit.WorldGuardPlugin, commands: {}}"));
        }
        JavaPlugin.load(this, new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String entry = sender.getName() + " issued server command: /" + line;
        // Keeps and prints every line, which Bukkit does not do.
        dispatched.add(entry);
        System.out.println(entry);
        String[] words = line.split(" +");
        for (JavaPlugin plugin : pluginManager.plugins) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command == null) continue;
            if (!plugin.isEnabled()) {
                sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + plugin.getDescription().getName() + " - plugin is disabled.");
                return true;
            }
            // Calls the executor at once. Bukkit first tests the command's permission from
            // plugin.yml and sends the usage text when the executor returns false.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** One input line: join, move, quit, console, or a player's name and what that player types. */
    public void handle(String input) {
        String[] words = input.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split(" +");
        if (words[0].equals("join")) {
            List<String> permissions = Arrays.asList(args).subList(4, args.length);
            Player player = new Player(args[0], at(args), permissions.contains("op"), permissions);
            online.put(args[0].toLowerCase(), player);
            known.put(args[0].toLowerCase(), player);
        } else if (words[0].equals("move")) {
            online.get(args[0].toLowerCase()).teleport(at(args));
        } else if (words[0].equals("quit")) {
            online.remove(args[0].toLowerCase());
        } else if (words[0].equals("console")) {
            dispatchCommand(console, rest);
        } else {
            dispatchCommand(online.get(words[0].toLowerCase()), rest);
        }
    }

    private Location at(String[] args) {
        return new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
    }

    /** Disables the plug-ins, as a server does when it stops. */
    public void stop() {
        // Goes front to back through the list, while Bukkit disables the last loaded plug-in
        // first.
        for (JavaPlugin plugin : pluginManager.plugins) pluginManager.disablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Not understood: " + line + " (" + e + ")");
            }
        }
        server.stop();
    }
}

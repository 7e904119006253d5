/*
 * Handles the /huiszoeking command for players by dispatching on the first argument to subcommands
 * that work on the single region the player stands in. Start and stop switch that region's
 * interact, use and chest-access flags between the owners and members groups. Add and remove
 * change region owners through WG and grant or revoke lwc.mod by sending permission commands as
 * the console. Each running search is a data key named after the region's toString, holding the
 * participants' names as typed, and every change is saved at once. Add and remove need that key to
 * exist, start refuses if it does, and stop deletes it.
 */
package nl.ObmeRa.HuisZoeking;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

import nl.ObmeRa.HuisZoeking.API.WG;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HuisZoekingCommandExecutor implements CommandExecutor {
    private final HuisZoeking plugin;

    public HuisZoekingCommandExecutor(HuisZoeking plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders are refused here, so the handlers below can cast to Player; their own
        // sender checks cannot fail when reached through this method.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Jij kan geen huiszoeking beginnen!");
            return true;
        } else {
            // HuisZoeking Command Checker
            if (cmd.getName().equalsIgnoreCase("huiszoeking")) {
                // With no arguments help is shown; args[0] is only read after this length check.
                if (args.length == 0) {
                    return helpCommand(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("start")) {
                    return startZoeking(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("stop")) {
                    return stopZoeking(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("add")) {
                    return addZoeking(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("huiszoeking.reload")) {
                    HuisZoeking.getFileManager().reloadData();
                    HuisZoeking.getFileManager().saveData();
                }
                // Reached for every first argument not handled above; an unknown word followed by
                // more arguments matches nothing and returns true with no message.
                if (args[0].equalsIgnoreCase("remove")) {
                    return removeZoeking(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("status")) {
                    return statusZoeking(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
                    return helpCommand(sender, cmd, label, args);
                } else if (args[0].equalsIgnoreCase("info")) {
                    return infoCommand(sender, cmd, label, args);
                } else if (args.length == 1) {
                    return helpCommand(sender, cmd, label, args);
                }

            }

            // Returning true on every path keeps Bukkit from printing the command's usage text.
            return true;
        }
    }

    /**
     * The lines carry section-sign colour codes directly; the version shown is read from the
     * plugin description.
     */
    private Boolean infoCommand(CommandSender sender, Command cmd, String label, String[] args) {
        sender.sendMessage("\u00A71==================================");
        sender.sendMessage("\u00A76HuisZoeking Plugin gemaakt door \u00A7aDeveloper\u00A72Boy");
        sender.sendMessage("\u00A76Versie: " + plugin.getDescription().getVersion());
        sender.sendMessage("\u00A76Type /huiszoeking help voor meer informatie");
        sender.sendMessage("\u00A71==================================");
        return true;
    }

    /**
     * Commands with a permission check are listed only to senders holding that permission; info,
     * status and help are always listed because their handlers check none.
     */
    private Boolean helpCommand(CommandSender sender, Command cmd, String label, String[] args) {
        sender.sendMessage("\u00A78HuisZoeking commando's:");
        sender.sendMessage("\u00A76/huiszoeking info\u00A7f: Toont info over deze plugin.");
        if (sender.hasPermission("huiszoeking.add")) {
            sender.sendMessage("\u00A76/huiszoeking add <speler>\u00A7f: Voegt <speler> toe aan huiszoeking.");
        }
        if (sender.hasPermission("huiszoeking.remove")) {
            sender.sendMessage("\u00A76/huiszoeking remove <speler>\u00A7f: Verwijderd <speler> van een huiszoeking.");
        }
        if (sender.hasPermission("huiszoeking.start")) {
            sender.sendMessage("\u00A76/huiszoeking start\u00A7f: Start huiszoeking.");
        }
        if (sender.hasPermission("huiszoeking.stop")) {
            sender.sendMessage("\u00A76/huiszoeking stop\u00A7f: Stop huiszoeking.");
        }
        sender.sendMessage("\u00A76/huiszoeking status\u00A7f: Stuur de status van de huiszoeking.");
        sender.sendMessage("\u00A76/huiszoeking [help|?]\u00A7f: Toont deze help pagina.");
        return true;
    }

    //start voeg flag toe en huiszoeking adden
    private Boolean startZoeking(CommandSender sender, Command cmd, String label, String[] args) {

        // Refuses unless the player has huiszoeking.start, stands in exactly one region and that
        // region has no data key yet; then it opens the three flags to owners and writes the key.
        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (player.hasPermission("huiszoeking.start")) {

                //Check if the player is on a plot.
                List<ProtectedRegion> plotList = WG.getRegionsIn(player.getLocation());
                // Exactly one region is required because the flags and the data key are all tied
                // to plotList.get(0); the same check opens every region-based handler.
                if (plotList.size() == 0) { sender.sendMessage(ChatColor.RED + "Je staat niet op een plot"); return true; }
                else if (plotList.size() > 1) { sender.sendMessage(ChatColor.RED + "Je staat in meerdere plots tegelijk"); return true; }

                // The region's toString is the data key in every handler, while status prints
                // getId separately for display.
                String plotName = plotList.get(0).toString();

                //kijken of er al een huiszoeking bezig is
                if(HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                    sender.sendMessage(ChatColor.RED + "Huiszoeking is al gestart!");
                    return true;
                }

                //Set the plot flags for owners.
                plotList.get(0).setFlag(DefaultFlag.INTERACT, StateFlag.State.ALLOW);
                // Each state flag is paired with its region group flag set to OWNERS, so the ALLOW
                // applies to the owners group, which add fills with participants; stop sets the
                // group back to MEMBERS.
                plotList.get(0).setFlag(DefaultFlag.INTERACT.getRegionGroupFlag(), RegionGroup.OWNERS);
                plotList.get(0).setFlag(DefaultFlag.USE, StateFlag.State.ALLOW);
                plotList.get(0).setFlag(DefaultFlag.USE.getRegionGroupFlag(), RegionGroup.OWNERS);
                plotList.get(0).setFlag(DefaultFlag.CHEST_ACCESS, StateFlag.State.ALLOW);
                plotList.get(0).setFlag(DefaultFlag.CHEST_ACCESS.getRegionGroupFlag(), RegionGroup.OWNERS);

                // The list read here is written straight back so that the key exists even with no
                // names; that key is what add, remove, stop and status test for.
                List<String> own = HuisZoeking.getFileManager().getData().getStringList(plotName);
                //add list
                HuisZoeking.getFileManager().getData().set(plotName, own);
                HuisZoeking.getFileManager().saveData();
                sender.sendMessage(ChatColor.DARK_AQUA + "Huiszoeking is gestart!");
                return true;
            } else { sender.sendMessage(ChatColor.RED + "Je hebt hier geen toestemming voor!"); return true; }
        } else { sender.sendMessage("Je moet een speler zijn om dat te kunnen doen"); return true; }
    }

    /**
     * Ends the search on the region under the player: every stored name is passed to
     * WG.removeOwner and may lose lwc.mod, the flags return to the members group, and the key is
     * deleted.
     */
    private Boolean stopZoeking(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (player.hasPermission("huiszoeking.stop")) {
                //Check if the player is on a plot.
                List<ProtectedRegion> plotList = WG.getRegionsIn(player.getLocation());
                if (plotList.size() == 0) { sender.sendMessage(ChatColor.RED + "Je staat niet op een plot"); return true; }
                else if (plotList.size() > 1) { sender.sendMessage(ChatColor.RED + "Je staat in meerdere plots tegelijk"); return true; }

                String plotName = plotList.get(0).toString();

                //get het listje
                List<String> own = HuisZoeking.getFileManager().getData().getStringList(plotName);
                //loop door het listje van spelers om te veranderen
                for(String username : own){
                    // getOfflinePlayer by name is used so that removeOwner is called for every
                    // stored name, online or not.
                    OfflinePlayer target = Bukkit.getOfflinePlayer(username);
                    //verwijder regio owner
                    WG.removeOwner(player, plotList.get(0), target);
                    //Check online voor LWC
                    Player online = Bukkit.getPlayerExact(username);
                    //Ignore OP of perm
                    if (online != null && online.isOp() && online.hasPermission("huiszoeking.bypasslwc")){
                        continue;
                    }
                    //Check voor perm, offline kan dat niet: dan altijd verwijderen
                    if (online == null || online.hasPermission("lwc.mod")){
                        //remove LWC
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user " + target.getName() + " remove lwc.mod");
                        //remove GroupManager
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "manudelp " + target.getName() + " lwc.mod");
                    }
                }
                //Set the plot flags for members.
                plotList.get(0).setFlag(DefaultFlag.INTERACT, StateFlag.State.ALLOW);
                // Same three flags as start, with each group switched back to MEMBERS.
                plotList.get(0).setFlag(DefaultFlag.INTERACT.getRegionGroupFlag(), RegionGroup.MEMBERS);
                plotList.get(0).setFlag(DefaultFlag.USE, StateFlag.State.ALLOW);
                plotList.get(0).setFlag(DefaultFlag.USE.getRegionGroupFlag(), RegionGroup.MEMBERS);
                plotList.get(0).setFlag(DefaultFlag.CHEST_ACCESS, StateFlag.State.ALLOW);
                plotList.get(0).setFlag(DefaultFlag.CHEST_ACCESS.getRegionGroupFlag(), RegionGroup.MEMBERS);

                //kijken of de lijst gewoon gestopt is of verwijderd uit config.
                if(!HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                    // This key test comes after the owner loop and the flag reset, so running stop
                    // on a region without a key still sets the groups to MEMBERS before this
                    // message.
                    sender.sendMessage(ChatColor.RED + "Huiszoeking is al gestopt! Verwijderd uit config?");
                    return true;
                }
                //verwijder de regio uit de data
                HuisZoeking.getFileManager().getData().set(plotName, null);
                HuisZoeking.getFileManager().saveData();
                sender.sendMessage(ChatColor.DARK_AQUA + "HuisZoeking is gestopt!");
                return true;
            } else { sender.sendMessage(ChatColor.RED + "Je hebt hier geen toestemming voor!"); return true; }
        } else { sender.sendMessage("Je moet een speler zijn om dat te kunnen doen"); return true; }
    }

    /**
     * Adds an online player named by args[1]: it needs the add permission, a second argument, one
     * region under the sender, an online target, an existing key, and a true result from
     * WG.addOwner, in that order, before the name is stored.
     */
    private Boolean addZoeking(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (player.hasPermission("huiszoeking.add")) {
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "gebruik /huiszoeking add <naam>");
                    return true;
                } else {

                    //Check if the player is on a plot.
                    List<ProtectedRegion> plotList = WG.getRegionsIn(player.getLocation());
                    if (plotList.size() == 0) {
                        sender.sendMessage(ChatColor.RED + "Je staat niet op een plot");
                        return true;
                    } else if (plotList.size() > 1) {
                        sender.sendMessage(ChatColor.RED + "Je staat in meerdere plots tegelijk");
                        return true;
                    }
                    //Get online speler
                    Player target = Bukkit.getPlayerExact(args[1]);
                    //is offline
                    if(target == null) { sender.sendMessage(ChatColor.RED + "Speler is niet online!"); return true; }

                    String plotName = plotList.get(0).toString();

                    //Check of er wel een huiszoeking bezig is.
                    if(!HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                        sender.sendMessage(ChatColor.RED + "Huiszoeking is al gestopt! Verwijderd uit config?");
                        return true;
                    }

                    //Probeer speler toe te voegen
                    else if(!WG.addOwner(player,plotList.get(0),target)){
                        // When addOwner returns false, nothing is stored and no permission command
                        // is sent.
                        sender.sendMessage(ChatColor.RED + "Speler toevoegen is mislukt!");
                        return true;
                    }

                    //get List from yaml file, of een lege lijst
                    List<String> own = HuisZoeking.getFileManager().getData().getStringList(plotName);

                    //add membername
                    own.add(args[1]);
                    //add list
                    HuisZoeking.getFileManager().getData().set(plotName, own);
                    // The list is not checked for the name first, so adding the same player twice
                    // stores two entries.
                    HuisZoeking.getFileManager().saveData();



                    //kijken of het lid ook administrator is
                    if (!target.isOp() || !target.hasPermission("huiszoeking.bypasslwc")){
                        //toevoegen als mod voor lwc
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user " + target.getName() + " add lwc.mod");
                        // lwc.mod is granted unless the target is both an operator and holds
                        // huiszoeking.bypasslwc; the console sends both the pex and the
                        // GroupManager (manuaddp) form.
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "manuaddp " + target.getName() + " lwc.mod");
                    }

                    // The confirmation echoes args[1] exactly as typed.
                    sender.sendMessage(ChatColor.DARK_AQUA + "Persoon " + ChatColor.AQUA + args[1] + ChatColor.DARK_AQUA + " is toegevoegd op huiszoeking!");
                    return true;
                }
            } else { sender.sendMessage(ChatColor.RED + "Je hebt hier geen toestemming voor!"); return true; }
        } else { sender.sendMessage("Je moet een speler zijn om dat te kunnen doen"); return true; }
    }

    /**
     * Takes one name off the running search: the name must be in the stored list in any letter
     * case, the key must exist, and WG.removeOwner must return true; then lwc.mod is revoked where
     * needed and the shortened list is saved.
     */
    private Boolean removeZoeking(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (player.hasPermission("huiszoeking.remove")) {
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "Gebruik /huiszoeking remove <naam>");
                    return true;
                } else {

                    //Check if the player is on a plot.
                    List<ProtectedRegion> plotList = WG.getRegionsIn(player.getLocation());
                    if (plotList.size() == 0) {
                        sender.sendMessage(ChatColor.RED + "Je staat niet op een plot!");
                        return true;
                    } else if (plotList.size() > 1) {
                        sender.sendMessage(ChatColor.RED + "Je staat in meerdere plots tegelijk!");
                        return true;
                    }

                    // Null when the player is offline, so removeOwner gets the offline player.
                    Player target = Bukkit.getPlayerExact(args[1]);
                    // Same region-based data key as start, read after the one-region check so
                    // plotList.get(0) is the only region.
                    String plotName = plotList.get(0).toString();

                    //get List from yaml file, of een lege lijst
                    List<String> own = HuisZoeking.getFileManager().getData().getStringList(plotName);
                    //check if name is right in list, zoals het bij add getypt is
                    for (String name : own) { if (name.equalsIgnoreCase(args[1])) args[1] = name; }
                    // The loop above has replaced args[1] with the stored spelling, so this
                    // lookup, the list removal and the message all use the name as typed at add;
                    // for example "piet" matches stored "Piet" and "Piet" is used from here on,
                    // and when several entries differ only in case the last one wins.
                    OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
                    // List membership is tested before the key check, so a name absent from the
                    // list gets this message first.
                    if(!own.contains(args[1])){
                        sender.sendMessage(ChatColor.RED + "Speler bestaat niet!");
                        return true;
                    }

                    //Check of er wel een huiszoeking bezig is.
                    else if(!HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                        sender.sendMessage(ChatColor.RED + "Huiszoeking is al gestopt! Verwijderd uit config?");
                        return true;
                    }

                    //Probeer speler te verwijderen
                    else if(!WG.removeOwner(player,plotList.get(0),offline)){
                        // When removeOwner returns false, the stored list and the permissions are
                        // left as they were.
                        sender.sendMessage(ChatColor.RED + "Speler verwijderen is mislukt!");
                        return true;
                    }

                    //kijken of het op dit moment online en mod is; offline altijd verwijderen
                    if (target == null || !target.isOp() || !target.hasPermission("huiszoeking.bypasslwc")){
                        if(target == null || target.hasPermission("lwc.mod")){
                            //remove LWC
                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user " + offline.getName() + " remove lwc.mod");
                            //remove GroupManager
                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "manudelp " + offline.getName() + " lwc.mod");
                        }
                    }

                    //remove membername
                    own.remove(args[1]);
                    //save list
                    HuisZoeking.getFileManager().getData().set(plotName, own);
                    // List.remove drops only the first equal entry, so a name added twice still
                    // appears once after one removal.
                    HuisZoeking.getFileManager().saveData();

                    sender.sendMessage(ChatColor.DARK_AQUA + "Persoon " + ChatColor.AQUA + args[1] + ChatColor.DARK_AQUA + " is verwijderd van huiszoeking!");

                    return true;
                }
            } else { sender.sendMessage(ChatColor.RED + "Je hebt hier geen toestemming voor!"); return true; }
        } else { sender.sendMessage("Je moet een speler zijn om dat te kunnen doen"); return true; }
    }

    /**
     * Reports whether the region under the player has a data key and, if so, the region id and the
     * stored names; unlike the other region commands it checks no permission.
     */
    private Boolean statusZoeking(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player)sender;
            //Check if the player is on a plot.
            List<ProtectedRegion> plotList = WG.getRegionsIn(player.getLocation());
            if (plotList.size() == 0) {
                sender.sendMessage(ChatColor.RED + "Je staat niet op een plot!");
                return true;
            } else if (plotList.size() > 1) {
                sender.sendMessage(ChatColor.RED + "Je staat in meerdere plots tegelijk!");
                return true;
            }
            String plotName = plotList.get(0).toString();

            //kijken of er een huiszoeking bezig is
            if(!HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                // A missing key is reported as not busy; after this the key is known to exist, so
                // the following test always passes.
                sender.sendMessage(ChatColor.GRAY + "Status: " + ChatColor.DARK_RED + "Niet bezig");
                return true;
            }

            else if(HuisZoeking.getFileManager().getData().getKeys(false).contains(plotName)){
                sender.sendMessage(ChatColor.GRAY + "Status: " + ChatColor.DARK_GREEN + "Bezig");
                sender.sendMessage(ChatColor.GRAY + "Plotnaam: " + ChatColor.DARK_AQUA + plotList.get(0).getId());

                // The participant header and list are printed only when the stored list has
                // entries.
                if(!HuisZoeking.getFileManager().getData().getStringList(plotName).isEmpty()){
                    sender.sendMessage(ChatColor.GRAY + "Politieleden die hier bezig zijn:");
                    //get het listje
                    List<String> own = HuisZoeking.getFileManager().getData().getStringList(plotName);
                    //loop door het listje van spelers om te tonen
                    for(String name : own){
                        // Each stored string goes through getOfflinePlayer, and the printed value
                        // is that player's getName rather than the raw stored text.
                        OfflinePlayer target = Bukkit.getOfflinePlayer(name);
                        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + target.getName());
                    }
                }
            }

            return true;
        } else { sender.sendMessage("Je moet een speler zijn om dat te kunnen doen"); return true; }
    }
}

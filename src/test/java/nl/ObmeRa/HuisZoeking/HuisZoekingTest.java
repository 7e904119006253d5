/*
 * Loads the plug-in in the Server class under stubs, in a fresh temporary folder for each test,
 * and checks what each /huiszoeking command tells the sender and what it leaves in data.yml, in
 * regions.yml and in the log of console commands. Each test starts with regions.yml already
 * written, so WorldGuard loads, and with Agent (op), Piet (lwc.mod) and Burger standing at x 2,
 * which lies in plot a only. Owner changes reach the disk at once, but the tests that read flags
 * call server.stop() first, because regions.yml is written again when WorldGuard is disabled.
 */
package nl.ObmeRa.HuisZoeking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in as the stand-in server loads it, with plot a (x 0 to 10) and plot b (x 8 to 20).
 */
class HuisZoekingTest {
    private static final String DATA = "plugins/HuisZoeking/data.yml", REGIONS = "plugins/WorldGuard/regions.yml";
    private static final String[] FLAGS = {"interact", "use", "chest-access"};
    @TempDir
    Path dir;
    private Server server;

    @BeforeEach
    void startServer() throws Exception {
        Files.createDirectories(dir.resolve(REGIONS).getParent());
        // Plots a and b overlap from x 8 to 10, and only a has an owner, Eigenaar.
        Files.write(dir.resolve(REGIONS), ("a: {min: [0, 0, 0], max: [10, 255, 10], owners: [Eigenaar]}\n"
                + "b: {min: [8, 0, 0], max: [20, 255, 10]}\n").getBytes());
        server = new Server(dir.toFile());
        // After the name come x, y and z, then the permissions; op makes the player an op.
        server.handle("join Agent 2 64 2 op");
        server.handle("join Piet 2 64 2 lwc.mod");
        server.handle("join Burger 2 64 2");
    }

    /** What the player (or the console) is told after typing /huiszoeking with these words, without colours. */
    private String type(String name, String words) {
        // Bukkit.getPlayerExact gives null for a player who has quit, so only online players can
        // type here.
        List<String> messages = name.equals("console") ? server.getConsoleSender().messages : Bukkit.getPlayerExact(name).messages;
        int before = messages.size();
        server.handle(name + " /huiszoeking " + words);
        // Only the messages added by this command are returned. The pattern removes the section
        // sign and the character after it, so a ChatColor prefix vanishes.
        return String.join("\n", messages.subList(before, messages.size())).replaceAll("\u00A7.", "");
    }

    private String file(String path) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(path)));
    }

    private boolean sent(String consoleCommand) {
        return server.dispatched.contains("CONSOLE issued server command: /" + consoleCommand);
    }

    @Test
    void enableNeedsWorldGuard() throws Exception {
        assertTrue(Files.exists(dir.resolve(DATA)));
        // A folder without regions.yml loads no WorldGuard, and the plug-in is then expected to
        // disable itself before it creates data.yml.
        server = new Server(dir.resolve("zonder").toFile());
        server.handle("join Agent 2 64 2 op");
        assertTrue(type("Agent", "").endsWith("plugin is disabled."));
        assertFalse(Files.exists(dir.resolve("zonder/" + DATA)));
    }

    @Test
    void consoleCannotSearch() {
        assertEquals("Jij kan geen huiszoeking beginnen!", type("console", "start"));
    }

    @Test
    void helpListsCommandsByPermission() {
        String help = type("Agent", "");
        assertTrue(help.contains("add <speler>:") && help.contains("remove <speler>:") && help.contains("stop:"));
        // help, ? and an unknown word all give the full help.
        for (String word : new String[] {"help", "?", "onbekend"}) assertEquals(help, type("Agent", word));
        server.handle("join Hulp 2 64 2 huiszoeking.start");
        String limited = type("Hulp", "");
        assertTrue(limited.contains("start:") && limited.contains("status:"));
        // Hulp holds only huiszoeking.start, so the help is expected to show start and status and
        // hide the rest.
        assertFalse(limited.contains("stop") || limited.contains("add") || limited.contains("remove"));
    }

    @Test
    void infoShowsVersionFromPluginYml() {
        assertTrue(type("Burger", "info").contains("Versie: 1.0\n"));
    }

    @Test
    void startGivesOwnersTheFlags() throws Exception {
        assertEquals("Huiszoeking is gestart!", type("Agent", "start"));
        // data.yml keys plots by ProtectedRegion.toString, so plot a is region-a, with an empty
        // list of added players.
        assertTrue(file(DATA).contains("region-a: []"));
        server.stop();
        // Each flag is expected to be ALLOW, with its group flag set to OWNERS.
        for (String flag : FLAGS) assertTrue(file(REGIONS).contains(flag + ": ALLOW, " + flag + "-group: OWNERS"), flag);
    }

    @Test
    void addMakesPlayerOwnerWithLwc() throws Exception {
        type("Agent", "start");
        // The name is typed as piet. data.yml keeps the typed case, while the owner list gets the
        // joined name Piet, sorted after Eigenaar.
        assertEquals("Persoon piet is toegevoegd op huiszoeking!", type("Agent", "add piet"));
        assertTrue(file(DATA).contains("region-a: [piet]"));
        assertTrue(file(REGIONS).contains("owners: [Eigenaar, Piet]"));
        assertTrue(sent("pex user Piet add lwc.mod") && sent("manuaddp Piet lwc.mod"));
    }

    @Test
    void removeWorksForOfflinePlayer() throws Exception {
        type("Agent", "start");
        type("Agent", "add Piet");
        server.handle("quit Piet");
        // Piet is offline here, and the remove is still expected to find him by name.
        assertEquals("Persoon Piet is verwijderd van huiszoeking!", type("Agent", "remove Piet"));
        assertTrue(file(DATA).contains("region-a: []"));
        assertTrue(file(REGIONS).contains("owners: [Eigenaar]"));
        assertTrue(sent("pex user Piet remove lwc.mod") && sent("manudelp Piet lwc.mod"));
    }

    @Test
    void stopRestoresOwnersAndMemberFlags() throws Exception {
        type("Agent", "start");
        type("Agent", "add Piet");
        type("Agent", "add Burger");
        // Burger leaves before the stop, yet his lwc.mod removal commands are still expected.
        server.handle("quit Burger");
        assertEquals("HuisZoeking is gestopt!", type("Agent", "stop"));
        assertFalse(file(DATA).contains("region-a"));
        assertTrue(sent("pex user Piet remove lwc.mod") && sent("manudelp Piet lwc.mod"));
        assertTrue(sent("pex user Burger remove lwc.mod") && sent("manudelp Burger lwc.mod"));
        server.stop();
        // Eigenaar, the owner from before the search, keeps the plot, and the added players are
        // gone.
        assertTrue(file(REGIONS).contains("owners: [Eigenaar]"));
        for (String flag : FLAGS) assertTrue(file(REGIONS).contains(flag + "-group: MEMBERS"), flag);
    }

    @Test
    void statusShowsSearchWithRealNames() {
        assertEquals("Status: Niet bezig", type("Burger", "status"));
        type("Agent", "start");
        assertEquals("Status: Bezig\nPlotnaam: a", type("Burger", "status"));
        type("Agent", "add piet");
        // Added as piet but listed as Piet, the name he joined with.
        assertEquals("Status: Bezig\nPlotnaam: a\nPolitieleden die hier bezig zijn:\n- Piet", type("Burger", "status"));
    }

    @Test
    void reloadTakesHandEdits() throws Exception {
        type("Agent", "start");
        // Empties data.yml on disk without telling the plug-in; after reload no search should
        // remain.
        Files.write(dir.resolve(DATA), new byte[0]);
        assertTrue(type("Agent", "reload").startsWith("HuisZoeking commando's:"));
        assertEquals("Status: Niet bezig", type("Agent", "status"));
    }

    @Test
    void withoutPermissionNothingHappens() {
        for (String words : new String[] {"start", "stop", "add Piet", "remove Piet"}) {
            assertEquals("Je hebt hier geen toestemming voor!", type("Burger", words), words);
        }
    }

    @Test
    void plotCommandsNeedExactlyOnePlot() {
        // x 30 lies in no plot, and x 9 lies in both a and b.
        for (String[] place : new String[][] {{"30", "Je staat niet op een plot"}, {"9", "Je staat in meerdere plots tegelijk"}}) {
            server.handle("move Agent " + place[0] + " 64 2");
            for (String words : new String[] {"start", "stop", "add Piet", "remove Piet", "status"}) {
                assertTrue(type("Agent", words).startsWith(place[1]), words);
            }
        }
    }

    @Test
    void searchStartsOnceAndSurvivesRestart() throws Exception {
        type("Agent", "start");
        server.stop();
        // A new server on the same folder, so the search has to come back from data.yml.
        server = new Server(dir.toFile());
        server.handle("join Agent 2 64 2 op");
        assertEquals("Huiszoeking is al gestart!", type("Agent", "start"));
    }

    @Test
    void stopWithoutSearchStillResetsFlags() throws Exception {
        // Without a search, stop still puts the group flags back to MEMBERS.
        assertEquals("Huiszoeking is al gestopt! Verwijderd uit config?", type("Agent", "stop"));
        server.stop();
        assertTrue(file(REGIONS).contains("interact-group: MEMBERS"));
    }

    @Test
    void addAndRemoveErrors() {
        assertEquals("gebruik /huiszoeking add <naam>", type("Agent", "add"));
        assertEquals("Gebruik /huiszoeking remove <naam>", type("Agent", "remove"));
        assertEquals("Huiszoeking is al gestopt! Verwijderd uit config?", type("Agent", "add Piet"));
        type("Agent", "start");
        // Niemand never joined, so he is not online.
        assertEquals("Speler is niet online!", type("Agent", "add Niemand"));
        server.handle("join Eigenaar 2 64 2");
        // Eigenaar already owns plot a, so WG.addOwner returns false and the add fails.
        assertEquals("Speler toevoegen is mislukt!", type("Agent", "add Eigenaar"));
        // Being an owner is not enough, because Eigenaar was never added to the search.
        assertEquals("Speler bestaat niet!", type("Agent", "remove Eigenaar"));
    }

    @Test
    void lwcModOnlyForPlayersWithoutBypass() {
        server.handle("join Baas 2 64 2 op");
        type("Agent", "start");
        for (String name : new String[] {"Baas", "Burger", "Piet"}) {
            type("Agent", "add " + name);
            type("Agent", "remove " + name);
        }
        // Baas is an op and gets no lwc.mod. Burger, online without lwc.mod, gets no removal,
        // while Piet, who holds lwc.mod, does.
        assertFalse(sent("pex user Baas add lwc.mod") || sent("pex user Burger remove lwc.mod"));
        assertTrue(sent("pex user Piet remove lwc.mod") && sent("manudelp Piet lwc.mod"));
    }
}

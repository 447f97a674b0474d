/*
 * Exercises the RobotStaff plug-in end to end: console lines go into a Server built on a temporary
 * plugins folder, and everything printed to standard output is captured and checked as text.
 * Helpers read config.yml back from disk, patch its text and send "rs reload", so each test checks
 * both the messages players see and the counts the plug-in saves. Standard output is redirected
 * before the server is built and restored after each test. The server's enable output is captured
 * too, but run clears it before the lines under test.
 */
package me.Noah.RobotStaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads RobotStaff from plugin.yml into the stand-in server on a fresh plugins folder and drives its console. */
class RobotStaffTest {
    @TempDir
    File plugins;
    /**
     * Kept so restore can put the real output back; otherwise later tests and JUnit's own output
     * would keep going into the buffer.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        // Enabling happens here and writes config.yml, and @TempDir gives each test a fresh
        // folder, so every test starts from the default counts.
        server = new Server(plugins);
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lines) {
        // Cleared first so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    private File file() {
        // The folder must match the name plugin.yml gives, because the server puts the data folder
        // at plugins/<name>.
        return new File(plugins, "RobotStaff/config.yml");
    }

    private FileConfiguration saved() {
        // A fresh read from disk, so assertions see only what the plug-in has saved, not its
        // config in memory.
        return new FileConfiguration(file());
    }

    private String count(String player) {
        // Unlike saved(), this reads the plug-in's config in memory, so it also sees values that
        // have not been saved yet.
        return server.plugin.getConfig().getString("players." + player);
    }

    /** Replaces each text in config.yml with the one after it. */
    private void edit(String... edits) throws IOException {
        String text = Files.readString(file().toPath());
        // Edits come in pairs of old and new text, and an odd count throws
        // ArrayIndexOutOfBoundsException. String.replace is plain text and changes every match, so
        // "ban: '7'" hits the tail of "warnings-until-ban: '7'".
        for (int i = 0; i < edits.length; i += 2) {
            text = text.replace(edits[i], edits[i + 1]);
        }
        Files.writeString(file().toPath(), text);
    }

    private String reloadWith(String... edits) throws IOException {
        edit(edits);
        return run("rs reload");
    }

    @Test
    void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
        FileConfiguration config = saved();
        assertEquals("3", config.getString("options.warnings-until-kick"));
        assertEquals("7", config.getString("options.warnings-until-ban"));
        assertEquals("false", config.getString("options.tempban"));
        assertEquals("3600", config.getString("options.tempban-time-in-seconds"));
        assertEquals("2", config.getString("players.testplayer"));
        assertEquals("0", config.getString("tempban-players.testplayer"));
        // The quotes show the thresholds are saved as strings, while the edits in the tempban test
        // show the seconds saved as a number and tempban as a boolean.
        edit("ban: '7'", "ban: '9'");
        // Enabling again on the same folder must keep the edited 9 rather than write the default 7
        // back.
        new Server(plugins);
        assertEquals("9", saved().getString("options.warnings-until-ban"));
    }

    @Test
    void commandsGiveInfoAndHelp() {
        // "robotstaff" and "rs" reach the same command through the alias list in plugin.yml.
        assertTrue(run("robotstaff").contains("Creator: SampleAuthor"));
        assertTrue(run("rs").contains("Version: 3.1"));
        assertTrue(run("rs help").contains("/rs reload - Reloads config file"));
    }

    @Test
    void reloadTakesEditedThresholdAndKeepsSavedCount() throws IOException {
        // The permission is granted before joining, because only holders of robotstaff.help are
        // counted, as the last test shows with Bob.
        run("perm Alice robotstaff.help", "join Alice", "chat Alice can i get op");
        assertEquals("1", saved().getString("players.Alice"));
        assertTrue(reloadWith("kick: '3'", "kick: '2'").contains("Reloaded Config file!"));
        // The count goes on from the saved 1 to 2 while the kick limit is now 2. Each bracket
        // shows the count over the kick limit, then over the ban limit.
        assertTrue(run("chat Alice can i get op").contains("[2/2] [2/7]"));
    }

    @Test
    void firstJoinAddsPlayerToSavedFile() {
        run("join Bob");
        assertEquals("0", saved().getString("players.Bob"));
        assertEquals("0", saved().getString("tempban-players.Bob"));
    }

    @Test
    void askingForOpAdminOrModIsCancelledCountedAndKicksAtThreshold() {
        run("perm Alice robotstaff.help", "join Alice");
        String op = run("chat Alice can i get op");
        assertTrue(op.contains("[to Alice] [RobotStaff] You may not get OP! Do not ask or you will get kicked and banned [1/3] [1/7]"));
        // The warned message is cancelled, so it is not broadcast as chat.
        assertFalse(op.contains("<Alice>"));
        assertTrue(run("chat Alice can i get admin").contains("You may not get Admin! Do not ask or you will get banned [2/3] [2/7]"));
        String mod = run("chat Alice can i be a mod");
        // The third warning reaches the kick limit of 3, and the warning is still sent.
        assertTrue(mod.contains("Alice was kicked: [RobotStaff] You have had too many warnings!"));
        assertTrue(mod.contains("You may not get Mod! Do not ask or you will get banned [3/3] [3/7]"));
    }

    @Test
    void banThresholdBansWhenTempbanIsOff() throws IOException {
        // testplayer starts with a saved count of 2, so one warning reaches the lowered ban limit
        // of 3. The count then resets to 0 and the server refuses the next join.
        reloadWith("ban: '7'", "ban: '3'");
        run("perm testplayer robotstaff.help", "join testplayer");
        assertTrue(run("chat testplayer can i get op").contains("testplayer was kicked: [RobotStaff] Banned: You have had too many warnings!"));
        assertEquals("0", saved().getString("players.testplayer"));
        assertTrue(run("join testplayer").contains("testplayer may not join: banned"));
    }

    @Test
    void tempbanRecordsUnbanTimeAndKicksJoinsUntilItPasses() throws Exception {
        reloadWith("ban: '7'", "ban: '1'", "tempban: false", "tempban: true", "seconds: 3600", "seconds: 1");
        run("perm Alice robotstaff.help", "join Alice");
        // Taking the time before the chat bounds the stored unban time to now plus 1000 ms, so the
        // plug-in saves epoch milliseconds.
        long before = System.currentTimeMillis();
        assertTrue(run("chat Alice can i get op").contains("Alice was kicked: [RobotStaff] TempBanned"));
        long unban = Long.parseLong(saved().getString("tempban-players.Alice"));
        assertTrue(unban >= before + 1000 && unban <= System.currentTimeMillis() + 1000);
        assertEquals("0", saved().getString("players.Alice"));
        assertTrue(run("join Alice").contains("Alice was kicked: [RobotStaff] It has not been long enough!"));
        // Sleeps until 50 ms past the unban time. Thread.sleep throws on a negative time, so the
        // steps above must take less than the one-second ban.
        Thread.sleep(unban - System.currentTimeMillis() + 50);
        assertEquals("", run("join Alice"));
        assertEquals("0", server.plugin.getConfig().getString("tempban-players.Alice"));
    }

    @Test
    void noPermissionOrNoTriggerWordIsNotCountedAndUnknownArgumentSendsNothing() {
        run("perm Alice robotstaff.help", "join Alice", "join Bob");
        // Bob lacks the permission, so his message is broadcast to Alice and not counted.
        assertTrue(run("chat Bob can i get op").contains("[to Alice] <Bob> can i get op"));
        // "shop" contains "op" but is not counted.
        assertTrue(run("chat Alice this shop can wait").contains("[to Bob] <Alice> this shop can wait"));
        assertEquals("0", count("Bob"));
        assertEquals("0", count("Alice"));
        assertEquals("", run("rs foo"));
    }
}

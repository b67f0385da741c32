/*
 * End-to-end tests: each one starts a Server in a fresh temporary folder, loads the plug-in and
 * types console lines. It then checks the printed text and the files under plugins/NPCapture. All
 * output goes to one buffer, which type clears before each batch, so an assertion sees only that
 * batch's lines. Calling start again builds a new server over the same folder, which is how the
 * restart test shows caps being reloaded from disk.
 */
package net.talsavel.npcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.talsavel.npcapture.recording.CaptureRecord;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import console.Console;

/**
 * Runs the plug-in as the stand-in server loads it, typing the lines a user would type.
 */
public class NPCaptureTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so no caps or config carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    /** Starts (or restarts) the server, with config.yml's text when one is given. */
    private void start(String config) throws Exception {
        // config.yml is written before the plug-in loads so its values are in place when onEnable
        // reads the settings; creating caps also creates plugins/NPCapture, which Files.write
        // needs as the parent folder.
        if (config != null) {
            capsFolder().mkdirs();
            Files.write(new File(folder.getRoot(), "plugins/NPCapture/config.yml").toPath(), config.getBytes());
        }
        // The Server constructor registers itself with Bukkit, so static calls reach the newest
        // server.
        Server server = new Server(folder.getRoot(), new PrintStream(out, true));
        server.loadPlugin();
        console = new Console(server);
    }

    /** Types the lines and returns what was printed meanwhile. */
    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            console.type(line);
        }
        return out.toString();
    }

    private File capsFolder() {
        return new File(folder.getRoot(), "plugins/NPCapture/caps");
    }

    /**
     * Steve is opped first because start needs permission, as permissionAndConsoleRefusals shows.
     * The actions are spread over three ticks, with yaw 90 and pitch 10 set by move, so the saved
     * cap has several distinct frames.
     */
    private void record(String name) {
        type("join Steve", "op Steve", "Steve /npcap start " + name, "tick", "Steve move 2 64 3 90 10", "Steve hold 276",
                "Steve wear 310 311 312 313", "Steve sneak", "Steve chat hi all", "tick", "Steve swing", "Steve drop 264 3",
                "Steve launch splash_potion 16421", "tick", "Steve /npcap save");
    }

    @Test
    public void startSavesConfigAndRestartLoadsSavedCaps() throws Exception {
        start(null);
        assertTrue(new File(folder.getRoot(), "plugins/NPCapture/config.yml").exists());
        record("demo");
        // The second start loads fresh plug-in classes over the same folder, so play can only
        // succeed if demo was read back from caps/demo.npcap.
        start(null);
        assertTrue(type("npcap play demo Bob").contains("[console] [NPCapture] Now playing 'demo'."));
        // The new server has an empty world, so Steve must join again before he can look.
        assertTrue(type("join Steve", "tick 2", "Steve look").contains("Steve sees Bob at 2.00 64.00 3.00 yaw 90.0 pitch 10.0 sneaking true"
                + " sprinting false hand 276 armour 310 311 312 313"));
    }

    @Test
    public void helpForAllOrOneCommand() throws Exception {
        start(null);
        String help = type("npcap");
        assertTrue(help.startsWith("[console] [===============NPCapture 1.0 help===============]"));
        // Counts 8 lines because split drops the empty string after the final newline.
        assertEquals(8, help.split("\n").length);
        // Play with no further arguments prints the same full help.
        assertEquals(help, type("npcap Play"));
        // With a cap name but no username, only play's usage line is printed.
        assertEquals("[console] /npcap play <capname> <username> [chatname] [public/private] - play a saved cap\n", type("npcap play demo"));
    }

    @Test
    public void startThenSaveWritesTheCap() throws Exception {
        start(null);
        assertTrue(type("join Steve", "op Steve", "Steve /npcap start demo").contains("You started recording a cap with name 'demo'"));
        assertTrue(type("Steve /npcap start other").contains("You're already recording a cap!"));
        // Three ticks at 0.05 s each, 20 ticks a second, give the reported 0.15 seconds.
        assertTrue(type("tick 3", "Steve /npcap save").contains("[Steve] [NPCapture] Cap saved with name 'demo'. Cap length: 0.15 seconds."));
        // The cap file is a plain Java-serialized CaptureRecord, so ObjectInputStream reads it
        // back directly.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(capsFolder(), "demo.npcap")))) {
            assertEquals("Steve", ((CaptureRecord) in.readObject()).getRecorder());
        }
        // Saving ended the recording, so a second save is refused.
        assertTrue(type("Steve /npcap save").contains("You can't save a cap without starting to record one first!"));
    }

    @Test
    public void cancelDropsTheRecording() throws Exception {
        start(null);
        type("join Steve", "op Steve", "Steve /npcap start demo", "tick 3");
        assertTrue(type("Steve /npcap cancel").contains("[Steve] [NPCapture] Cap with name 'demo' cancelled."));
        assertTrue(type("Steve /npcap save").contains("You can't save a cap without starting to record one first!"));
        assertFalse(new File(capsFolder(), "demo.npcap").exists());
    }

    @Test
    public void playReplaysEveryFrameThenRemovesTheNpc() throws Exception {
        start(null);
        record("demo");
        // Steve leaves the recorded spot 2 64 3, so a player later seen there is the NPC; Alex
        // joins to watch.
        type("Steve move 0 64 0 0 0", "join Alex");
        // Bob is the NPC's name in the world, while Bobby is its chat name, as the <Bobby> line
        // below shows.
        assertTrue(type("npcap play demo Bob Bobby").contains("Now playing 'demo'."));
        assertTrue(type("tick", "Alex look").contains("Alex sees Bob at 0.00 64.00 0.00 yaw 0.0 pitch 0.0 sneaking false"));
        String second = type("tick");
        assertTrue(second.contains("[Alex] <Bobby> hi all"));
        assertTrue(second.contains("Bob swings an arm"));
        String third = type("tick", "Alex look");
        assertTrue(third.contains("Alex sees Bob at 2.00 64.00 3.00 yaw 90.0 pitch 10.0 sneaking true sprinting false hand 276 armour 310 311 312 313"));
        // Steve's own drop and potion, then the NPC's
        assertEquals(2, third.split("item 264 x 3 at 2.00 65.62 3.00", -1).length - 1);
        // 65.62 is 64 plus the 1.62 eye height. The velocity is the yaw 90, pitch 10 look times
        // 1.5: x = -cos10°·sin90°·1.5 ≈ -1.48, y = -sin10°·1.5 ≈ -0.26, z = cos10°·cos90°·1.5 = 0.
        assertEquals(2, third.split("SPLASH_POTION at 2.00 65.62 3.00 velocity -1.48 -0.26 0.00", -1).length - 1);
        // Bob is still seen 49 ticks later and gone one tick after that, which pins the tick on
        // which the NPC is removed.
        assertTrue(type("tick 49", "Alex look").contains("Alex sees Bob"));
        assertFalse(type("tick", "Alex look").contains("Alex sees Bob"));
    }

    @Test
    public void privatePlayShowsTheNpcToItsAudienceOnly() throws Exception {
        start(null);
        record("demo");
        // Steve runs play himself with private, so he is the audience; Alex is already in the
        // world when the NPC spawns, so the hide reaches him.
        type("join Alex", "Steve /npcap play demo Bob Bob private", "tick");
        assertTrue(type("Steve look").contains("Steve sees Bob"));
        assertFalse(type("Alex look").contains("Alex sees Bob"));
    }

    @Test
    public void deleteRemovesTheCapFromMemoryAndDisk() throws Exception {
        start(null);
        record("demo");
        // delete matches the name regardless of case but echoes it as typed.
        assertTrue(type("npcap delete DEMO").contains("[console] [NPCapture] Cap 'DEMO' has been deleted"));
        assertFalse(new File(capsFolder(), "demo.npcap").exists());
        // play is refused afterwards, so the cap is gone from memory as well as from disk.
        assertTrue(type("npcap play demo Bob").contains("A cap with name 'demo' doesn't exist!"));
        assertTrue(type("npcap delete demo").contains("This cap doesn't exist!"));
    }

    @Test
    public void shadowCapKeepsTheLastSecondsAndDrainsAfterQuit() throws Exception {
        // shadowcap_time 1 keeps one second, that is 20 ticks, so after 30 ticks the buffer is
        // full at 1.00 s.
        start("shadowcap_time: 1\n");
        type("join Steve", "tick 30");
        assertTrue(type("npcap screplay Steve").contains("Now replaying the last 1.00 seconds of Steve"));
        // After quit the buffer keeps draining: 5 ticks leave 20 − 5 = 15 frames, 15 × 0.05 = 0.75
        // s.
        type("quit Steve", "tick 5");
        assertTrue(type("npcap screplay Steve").contains("Now replaying the last 0.75 seconds of Steve"));
        // 15 more ticks drain the last 15 frames.
        type("tick 15");
        assertTrue(type("npcap screplay Steve").contains("There is no ShadowCap data available for this player."));
    }

    @Test
    public void scsaveSavesTheBufferAsACap() throws Exception {
        start(null);
        type("join Steve", "tick 10");
        // 10 ticks × 0.05 s = 0.50 s.
        assertTrue(type("npcap scsave Steve sc").contains("Cap saved for player Steve with name 'sc'. Cap length: 0.50 seconds."));
        assertTrue(new File(capsFolder(), "sc.npcap").exists());
        assertTrue(type("npcap play sc Bob").contains("Now playing 'sc'."));
    }

    @Test
    public void screplayPlaysTheBufferAsAnNpc() throws Exception {
        start(null);
        // Steve moves before the ticks and quits right after them, so the buffer holds 3 frames
        // (0.15 s) and can still be replayed after he leaves.
        type("join Steve", "Steve move 5 64 5", "tick 3", "quit Steve", "join Alex");
        assertTrue(type("npcap screplay Steve").contains("Now replaying the last 0.15 seconds of Steve"));
        // The replay NPC takes the player's own name and his recorded position.
        assertTrue(type("tick", "Alex look").contains("Alex sees Steve at 5.00 64.00 5.00"));
    }

    @Test
    public void permissionAndConsoleRefusals() throws Exception {
        start(null);
        // Steve was never opped here.
        assertTrue(type("join Steve", "Steve /npcap start demo").contains("[Steve] You don't have permission to use this command"));
        assertTrue(type("npcap start demo").contains("[console] This command is not executable by the console"));
        assertTrue(type("npcap save").contains("This command is not executable by the console"));
        assertTrue(type("npcap cancel").contains("This command is not executable by the console"));
    }

    @Test
    public void shadowCapCommandsRefusedWhenDisabled() throws Exception {
        // A time of 0 switches ShadowCap off, so both ShadowCap commands refuse.
        start("shadowcap_time: 0\n");
        type("join Steve", "tick 5");
        assertTrue(type("npcap scsave Steve sc").contains("ShadowCap is disabled in the server configuration file"));
        assertTrue(type("npcap screplay Steve").contains("ShadowCap is disabled in the server configuration file"));
    }

    @Test
    public void takenOrEscapingNamesWriteNoCap() throws Exception {
        start(null);
        // The cap is saved as Demo, yet start demo is refused, so name clashes ignore case.
        record("Demo");
        assertTrue(type("Steve /npcap start demo").contains("A cap with name 'demo' already exists!"));
        assertTrue(type("Steve /npcap start steve").contains("A cap with name 'steve' already exists!"));
        assertTrue(type("npcap scsave Steve DEMO").contains("A cap with name 'DEMO' already exists!"));
        // caps/../x.npcap would resolve to plugins/NPCapture/x.npcap, which is the file checked
        // for here.
        type("Steve /npcap start ../x", "tick", "Steve /npcap save");
        assertFalse(new File(folder.getRoot(), "plugins/NPCapture/x.npcap").exists());
    }
}

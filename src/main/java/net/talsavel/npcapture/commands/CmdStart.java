/*
 * Starts a new recording for the sending player. It refuses a second concurrent recording and a
 * cap name already in use, then creates a CaptureRecord tagged with the player's name and
 * registers it with the recorder, where CmdSave or CmdCancel later end it.
 */
package net.talsavel.npcapture.commands;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdStart extends Command {
    @Override
    public String name() {
        return "start";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        // The cast comes before the argument check; console senders are stopped earlier by
        // CommandHandler because executableByConsole is false.
        Player p = (Player) cs;
        if (args.length != 1) {
            CommandHandler.showHelp(this, cs);
            return;
        }
        Recorder recorder = NPCapture.getInstance().getRecorder();
        // Each player name can have only one recording in progress at a time.
        if (recorder.isRecording(p.getName())) {
            error(cs, "You're already recording a cap!");
            return;
        }
        // The name is checked now, so a taken name is rejected when recording starts rather than
        // when saving.
        if (recorder.replayExists(args[0], null)) {
            error(cs, "A cap with name '" + args[0] + "' already exists! Please choose a different name.");
            return;
        }
        CaptureRecord cr = new CaptureRecord(args[0]);
        cr.setRecorder(p.getName());
        recorder.registerRecording(p, cr);
        normal(cs, "You started recording a cap with name '" + args[0] + "'");
    }

    @Override
    public String usage() {
        return "<capname>";
    }

    @Override
    public String description() {
        return "start recording a cap";
    }

    @Override
    public boolean executableByConsole() {
        return false;
    }
}

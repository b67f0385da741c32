/*
 * Player-only command that ends the sender's active recording through the recorder's cancelCap and
 * reports the name of the record that call returns.
 */
package net.talsavel.npcapture.commands;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdCancel extends Command {
    @Override
    public String name() {
        return "cancel";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        Recorder recorder = NPCapture.getInstance().getRecorder();
        // The Player cast relies on CommandHandler rejecting console senders, because
        // executableByConsole returns false.
        if (recorder.isRecording(((Player) cs).getName())) {
            CaptureRecord cr = recorder.cancelCap(((Player) cs).getName());
            success(cs, "Cap with name '" + cr.getName() + "' cancelled.");
        } else error(cs, "You weren't recording a cap!");
    }

    @Override
    public String usage() {
        return "";
    }

    @Override
    public String description() {
        return "cancel recording a cap";
    }

    @Override
    public boolean executableByConsole() {
        // Returning false makes CommandHandler refuse console senders before execute runs, which
        // keeps the Player casts above valid.
        return false;
    }
}

/*
 * Player-only command that ends the sender's active recording through finalizeCap and reports the
 * returned cap's name and length.
 */
package net.talsavel.npcapture.commands;

import java.text.NumberFormat;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSave extends Command {
    @Override
    public String name() {
        return "save";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        Recorder recorder = NPCapture.getInstance().getRecorder();
        // The Player cast relies on CommandHandler refusing console senders, since
        // executableByConsole returns false.
        if (recorder.isRecording(((Player) cs).getName())) {
            CaptureRecord cr = recorder.finalizeCap(((Player) cs).getName());
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            // Seconds are frames divided by 20, always printed with two decimals; 45 frames shows
            // 2.25.
            success(cs, "Cap saved with name '" + cr.getName() + "'. Cap length: " + nf.format((cr.getFrames().size() / 20d)) + " seconds.");
        } else error(cs, "You can't save a cap without starting to record one first!");
    }

    @Override
    public String usage() {
        return "";
    }

    @Override
    public String description() {
        return "Save the cap you're currently recording";
    }

    @Override
    public boolean executableByConsole() {
        return false;
    }
}

/*
 * Plays a stored cap by handing a clone of the stored record to the recorder, together with an
 * optional private audience, the username and a chat name. Missing caps produce an error and
 * nothing is played.
 */
package net.talsavel.npcapture.commands;

import java.text.NumberFormat;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdPlay extends Command {
    @Override
    public String name() {
        return "play";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        // The cap name and username are required; the chat name and visibility are optional.
        if (args.length < 2) {
            CommandHandler.showHelp(this, cs);
            return;
        }
        Recorder recorder = NPCapture.getInstance().getRecorder();
        // This first getCap call only tests for existence; the record is fetched again and cloned
        // below.
        if (recorder.getCap(args[0]) != null) {
            CaptureRecord cap = recorder.getCap(args[0]).clone();
            Player audience = null;
            // Private playback needs all four arguments and a player sender. For example, a player
            // typing "play intro Steve Bob private" becomes the audience; from the console, or
            // with fewer arguments, audience stays null.
            if (args.length > 3 && args[3].equalsIgnoreCase("private") && (cs instanceof Player)) {
                audience = (Player) cs;
            }
            // The chat name defaults to the username, so "play intro Steve" uses Steve for both.
            String chatname = args[1];
            if (args.length > 2) {
                chatname = args[2];
            }
            recorder.playCap(cap, audience, args[1], chatname);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            normal(cs, "Now playing '" + args[0] + "'.");
        } else error(cs, "A cap with name '" + args[0] + "' doesn't exist!");
    }

    @Override
    public String usage() {
        return "<capname> <username> [chatname] [public/private]";
    }

    @Override
    public String description() {
        return "play a saved cap";
    }

    @Override
    public boolean executableByConsole() {
        return true;
    }
}

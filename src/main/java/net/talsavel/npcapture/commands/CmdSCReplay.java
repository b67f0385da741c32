/*
 * Replays a player's ShadowCap buffer without saving it. It first checks the cached shadowcap_time
 * setting, then clones the buffered record from the recorder, plays it publicly or to the sender
 * only, and reports the length in seconds.
 */
package net.talsavel.npcapture.commands;

import java.text.NumberFormat;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.SettingsRepository;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSCReplay extends Command {
    @Override
    public String name() {
        return "screplay";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        if (args.length < 1) {
            CommandHandler.showHelp(this, cs);
            return;
        }
        // The value comes from SettingsRepository.load; zero or less means ShadowCap is off. If
        // load has not filled the key, parseInt receives null and throws.
        if (Integer.parseInt(SettingsRepository.settings.get("shadowcap_time")) <= 0) {
            this.error(cs, "ShadowCap is disabled in the server configuration file");
            return;
        }
        Recorder recorder = NPCapture.getInstance().getRecorder();
        if (recorder.hasReplay(args[0])) {
            CaptureRecord cap = recorder.getReplay(args[0]).clone();
            Player audience = null;
            // Here "private" is the second argument, as in "screplay Steve private"; console
            // senders always get a null audience.
            if (args.length > 1 && args[1].equalsIgnoreCase("private") && (cs instanceof Player))
                audience = (Player) cs;
            // The three-argument playCap is used, with the player name as the only name and no
            // separate chat name.
            recorder.playCap(cap, audience, args[0]);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            // The frame count divided by 20 is shown as seconds with two decimals, so 150 frames
            // prints 7.50.
            normal(cs, "Now replaying the last " + nf.format((cap.getFrames().size() / 20d)) + " seconds of " + args[0]);
        } else {
            this.error(cs, "There is no ShadowCap data available for this player.");
        }
    }

    @Override
    public String usage() {
        return "<player> [public/private]";
    }

    @Override
    public String description() {
        return "replay the last actions of a player without saving their cap";
    }

    @Override
    public boolean executableByConsole() {
        return true;
    }
}

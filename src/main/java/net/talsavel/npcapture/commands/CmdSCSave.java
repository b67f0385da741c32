/*
 * Turns a player's ShadowCap buffer into a saved cap. After checking that ShadowCap is enabled and
 * the new name is free, it clones the buffered record, renames it, stamps the sender as recorder
 * and passes it to saveCap.
 */
package net.talsavel.npcapture.commands;

import java.text.NumberFormat;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.SettingsRepository;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSCSave extends Command {
    @Override
    public String name() {
        return "scsave";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        // Exactly two arguments are accepted: the player name, then the new cap name.
        if (args.length != 2) {
            CommandHandler.showHelp(this, cs);
            return;
        }
        // Zero or less in the cached setting means ShadowCap is disabled; parseInt throws if load
        // never filled the key.
        if (Integer.parseInt(SettingsRepository.settings.get("shadowcap_time")) <= 0) {
            this.error(cs, "ShadowCap is disabled in the server configuration file");
            return;
        }
        Recorder recorder = NPCapture.getInstance().getRecorder();
        // The name check runs before the buffer lookup, so a taken name is rejected even when the
        // player has no buffer data.
        if (recorder.replayExists(args[1], null)) {
            this.error(cs, "A cap with name '" + args[1] + "' already exists! Please choose a different name.");
            return;
        }
        if (recorder.hasReplay(args[0])) {
            CaptureRecord cap = recorder.getReplay(args[0]).clone();
            cap.setName(args[1]);
            // Console senders are stored as "CONSOLE" in the recorder field.
            String precorder = "CONSOLE";
            if (cs instanceof Player) {
                precorder = ((Player) cs).getName();
            }
            cap.setRecorder(precorder);
            recorder.saveCap(cap);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            // Length is frames divided by 20 with two decimals, so 400 frames reads 20.00 seconds.
            success(cs, "Cap saved for player " + args[0] + " with name '" + args[1] + "'. Cap length: " + nf.format((cap.getFrames().size() / 20d)) + " seconds.");
        } else {
            this.error(cs, "There is no ShadowCap data available for this player.");
        }
    }

    @Override
    public String usage() {
        return "<player> <capname>";
    }

    @Override
    public String description() {
        return "save the last actions of a player without having started a recording";
    }

    @Override
    public boolean executableByConsole() {
        return true;
    }
}

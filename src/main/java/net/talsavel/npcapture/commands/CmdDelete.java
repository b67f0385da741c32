/*
 * Deletes a saved cap by name, checking existence first so a missing name gets an error message
 * instead of reaching removeCap.
 */
package net.talsavel.npcapture.commands;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.CommandSender;

public class CmdDelete extends Command {
    @Override
    public String name() {
        return "delete";
    }

    @Override
    public void execute(CommandSender cs, String[] args) {
        // CommandHandler has already stripped the subcommand word, so args[0] here is the cap
        // name.
        if (args.length < 1) {
            CommandHandler.showHelp(this, cs);
            return;
        }
        Recorder recorder = NPCapture.getInstance().getRecorder();
        if (!recorder.replayExists(args[0], null)) {
            error(cs, "This cap doesn't exist!");
            return;
        }
        recorder.removeCap(args[0]);
        success(cs, "Cap '" + args[0] + "' has been deleted");
    }

    @Override
    public String usage() {
        return "<capname>";
    }

    @Override
    public String description() {
        return "Delete a cap";
    }

    @Override
    public boolean executableByConsole() {
        // Console use works because execute never casts the sender to Player.
        return true;
    }
}

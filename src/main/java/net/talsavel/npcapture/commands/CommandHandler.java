package net.talsavel.npcapture.commands;

import java.util.ArrayList;

import net.talsavel.npcapture.NPCapture;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles commands
 */
public class CommandHandler {
    /**
     * The list order sets the order of help lines. Name matching uses the last command with an
     * equal name.
     */
    public static ArrayList<Command> commands = new ArrayList<Command>();

    /**
     * Loads the default commands
     */
    public static void init() {
        commands.add(new CmdSCSave());
        commands.add(new CmdSCReplay());
        commands.add(new CmdCancel());
        commands.add(new CmdPlay());
        commands.add(new CmdSave());
        commands.add(new CmdStart());
        commands.add(new CmdDelete());
    }

    /**
     * Handles a command executed by a player or the console.
     *
     * @param cs   The command sender
     * @param args The command's arguments
     */
    public static boolean handle(CommandSender cs, String[] args) {
        Command cmd = null;
        // A bare /npcap shows the full help. Returning true in every case stops Bukkit from
        // printing its own usage text.
        if (args.length == 0) {
            showHelp(cs);
            return true;
        }
        for (Command c : commands) {
            // Matching is case-sensitive, so "Play" is not found and falls through to the help.
            if (c.name().equals(args[0])) cmd = c;
        }
        if (cmd == null) {
            showHelp(cs);
            return true;
        }
        // The console check comes before the permission check, and only players are checked for
        // permission; the console is never refused on permission.
        if (!(cs instanceof Player) && !cmd.executableByConsole()) {
            cs.sendMessage("This command is not executable by the console");
            return true;
        }
        if (cs instanceof Player && !((Player) cs).hasPermission(cmd.permission())) {
            cs.sendMessage(ChatColor.RED + "You don't have permission to use this command");
            return true;
        }
        // The subcommand name is dropped, so each command's args start at its first parameter:
        // "play demo Steve" reaches CmdPlay as ["demo", "Steve"].
        ArrayList<String> largs = new ArrayList<String>();
        for (int i = 1; i < args.length; i++) {
            largs.add(args[i]);
        }
        String[] newargs = new String[largs.size()];
        newargs = largs.toArray(newargs);
        cmd.execute(cs, newargs);
        return true;
    }

    /**
     * Shows help about the entire plugin
     *
     * @param cs Command sender
     */
    public static void showHelp(CommandSender cs) {
        cs.sendMessage(ChatColor.GRAY + "[===============" + ChatColor.RED + "NPCapture " + NPCapture.getVersion() + " help" + ChatColor.GRAY + "===============]");
        for (Command cmd : commands) {
            cs.sendMessage(ChatColor.DARK_GRAY + "/npcap " + cmd.name() + " " + cmd.usage() + " - " + ChatColor.GRAY + cmd.description());
        }
    }

    /**
     * Shows help about a single command
     *
     * @param cmd The command
     * @param cs  The command sender
     */
    public static void showHelp(Command cmd, CommandSender cs) {
        // This is the same line format as the full help, used when a command's arguments are
        // wrong.
        cs.sendMessage(ChatColor.DARK_GRAY + "/npcap " + cmd.name() + " " + cmd.usage() + " - " + ChatColor.GRAY + cmd.description());
    }
}

package net.talsavel.npcapture.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Standard command
 */
public abstract class Command {
    public abstract String name();

    /**
     * Each command gets the node "npcapture.command.<name>", e.g. "npcapture.command.play".
     * Renaming a command changes its permission.
     */
    public String permission() {
        return "npcapture.command." + this.name();
    }

    /**
     * Executes the command
     *
     * @param cs   The command sender
     * @param args The command's arguments
     */
    public abstract void execute(CommandSender cs, String[] args);

    /**
     * Returns an explanation of required and optional arguments
     *
     * @return The arguments usage
     */
    public abstract String usage();

    /**
     * A short description in the help menu
     *
     * @return The command description
     */
    public abstract String description();

    /**
     * If the command can be executed by the console or not
     *
     * @return true if executable by console
     */
    public abstract boolean executableByConsole();

    /**
     * success, error and normal share the "[NPCapture]" prefix and differ only in message colour:
     * aqua, red and gray.
     */
    public void success(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.RED + "NPCapture" + ChatColor.DARK_RED + "] " + ChatColor.AQUA + message);
    }

    public void error(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.RED + "NPCapture" + ChatColor.DARK_RED + "] " + ChatColor.RED + message);
    }

    public void normal(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.RED + "NPCapture" + ChatColor.DARK_RED + "] " + ChatColor.GRAY + message);
    }
}

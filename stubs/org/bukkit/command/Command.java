// Stand-in for Bukkit's Command: a command that plugin.yml declares, as handed to onCommand.
package org.bukkit.command;

/**
 * Has no name or aliases, unlike Bukkit's Command.
 */
public class Command {
}

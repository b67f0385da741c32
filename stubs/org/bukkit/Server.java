// Stand-in for a Minecraft server running the Bukkit API: one world named "world" with its online
// players, the scheduler, event dispatch, and the plug-in that plugin.yml names, with its data in
// plugins/<name>/ under the server's folder. Every message is printed as "[receiver] text".
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Prints a line with its colour codes stripped. */
    public void print(String line) {
        out.println(line.replaceAll("\u00a7.", ""));
    }

    /** Loads and enables the plug-in that plugin.yml on the class path names. */
    public void loadPlugin() throws Exception {
        URL yml = Server.class.getClassLoader().getResource("plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        URL root = new URL(yml.toString().substring(0, yml.toString().length() - "plugin.yml".length()));
        final String pkg = description.getMain().substring(0, description.getMain().lastIndexOf('.') + 1);
        // The plug-in's own classes get a loader of their own, as on a real server, so that a
        // restart starts them afresh.
        ClassLoader loader = new URLClassLoader(new URL[] { root }, Server.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pkg)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        for (String command : description.getCommands().keySet()) {
            commands.put(command, plugin);
        }
        plugin.onEnable();
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * This stub matches only the whole name, ignoring case; Bukkit also accepts the start of an
     * online player's name.
     */
    public Player getPlayer(String name) {
        for (Player player : world.players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public int broadcastMessage(String message) {
        for (Player player : world.players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return world.players.size();
    }

    /** A player joins at the world's spawn, 0 64 0. */
    public Player join(String name) {
        Player player = new Player(name);
        player.teleport(new Location(world, 0, 64, 0, 0, 0));
        world.players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * This stub fires no PlayerQuitEvent, unlike Bukkit, so listeners never hear of the quit.
     */
    public void quit(String name) {
        world.players.remove(getPlayer(name));
    }

    /** Runs a command line, without its slash, for a player or the console. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            print("Error in /" + commandLine + ": " + e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }
}

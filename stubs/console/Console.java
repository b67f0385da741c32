// The stand-in server's console: loads the plug-in with its data under plugins/ in the current
// folder, then does the server's part for each line typed on standard input, until "stop" or the
// end of input. Its words are listed in the README.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.loadPlugin();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                console.type(line);
            } catch (RuntimeException e) {
                System.out.println("Could not do '" + line + "': " + e);
            }
        }
    }

    /** Does what one typed line asks; a line that is no player's action is a console command. */
    public void type(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty()) return;
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                return;
            case "quit":
                server.quit(words[1]);
                return;
            case "op":
            case "deop":
                server.getPlayer(words[1]).setOp(words[0].equals("op"));
                return;
            case "tick":
                // Time passes only when tick is typed, one scheduler pass per tick, whereas a real
                // server ticks on its own about 20 times a second.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    server.getScheduler().tick();
                }
                return;
        }
        Player player = server.getPlayer(words[0]);
        if (player == null || words.length < 2 || !act(player, words, line)) server.dispatchCommand(server.getConsoleSender(), line);
    }

    private boolean act(Player player, String[] words, String line) {
        Location eye = player.getLocation().add(0, 1.62, 0);
        World world = eye.getWorld();
        PlayerInventory inventory = player.getInventory();
        switch (words[1]) {
            case "chat":
                String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
                call(new AsyncPlayerChatEvent(player, text));
                // Broadcasts the typed text whatever listeners did to the event, unlike a real
                // server, which sends the event's formatted message and sends nothing if the event
                // is cancelled.
                server.broadcastMessage("<" + player.getName() + "> " + text);
                return true;
            case "move":
                Location now = player.getLocation();
                boolean look = words.length > 6;
                player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        look ? Float.parseFloat(words[5]) : now.getYaw(), look ? Float.parseFloat(words[6]) : now.getPitch()));
                return true;
            case "sneak":
                player.setSneaking(!player.isSneaking());
                return true;
            case "sprint":
                player.setSprinting(!player.isSprinting());
                return true;
            case "hold":
                inventory.setItemInHand(item(words[2], 1, 0));
                return true;
            case "wear":
                inventory.setHelmet(item(words[2], 1, 0));
                inventory.setChestplate(item(words[3], 1, 0));
                inventory.setLeggings(item(words[4], 1, 0));
                inventory.setBoots(item(words[5], 1, 0));
                return true;
            case "drop":
                Item drop = world.dropItem(eye, item(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1, 0));
                // The item is dropped before the event and stays in the world even if the event is
                // cancelled, whereas Bukkit keeps it in the player's inventory.
                call(new PlayerDropItemEvent(player, drop));
                return true;
            case "launch":
                Projectile shot = (Projectile) world.spawn(eye, EntityType.valueOf(words[2].toUpperCase()).getEntityClass());
                shot.setShooter(player);
                shot.setVelocity(player.getLocation().getDirection().multiply(1.5));
                // a splash potion carries its potion item (id 373), the damage value telling which
                if (shot instanceof ThrownPotion) ((ThrownPotion) shot).setItem(item("373", 1, words.length > 3 ? Integer.parseInt(words[3]) : 0));
                // A cancelled launch leaves the projectile in flight here, whereas Bukkit removes
                // it.
                call(new ProjectileLaunchEvent(shot));
                return true;
            case "swing":
                call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
                return true;
            case "step":
                call(new PlayerInteractEvent(player, Action.PHYSICAL));
                return true;
            case "look":
                look(player, world);
                return true;
            default:
                if (!words[1].startsWith("/")) return false;
                server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
                return true;
        }
    }

    /** Prints the players and NPCs that the viewer can see, then the dropped items and projectiles. */
    private void look(Player viewer, World world) {
        List<Entity> seen = new ArrayList<Entity>(world.getPlayers());
        seen.addAll(world.entities);
        String prefix = viewer.getName() + " sees ";
        int count = 0;
        for (Entity entity : seen) {
            String what;
            if (entity instanceof Player) {
                Player other = (Player) entity;
                if (other == viewer || !viewer.canSee(other)) continue;
                Location loc = other.getLocation();
                PlayerInventory pi = other.getInventory();
                what = other.getName() + " at " + loc + " yaw " + loc.getYaw() + " pitch " + loc.getPitch() + " sneaking " + other.isSneaking()
                        + " sprinting " + other.isSprinting() + " hand " + id(pi.getItemInHand()) + " armour " + id(pi.getHelmet()) + " "
                        + id(pi.getChestplate()) + " " + id(pi.getLeggings()) + " " + id(pi.getBoots());
            } else if (entity instanceof Item) {
                ItemStack is = ((Item) entity).getItemStack();
                what = "item " + id(is) + " x " + is.getAmount() + " at " + entity.getLocation();
            } else {
                what = entity.getType() + " at " + entity.getLocation() + " velocity " + entity.getVelocity();
            }
            server.print(prefix + what);
            count++;
        }
        if (count == 0) server.print(prefix + "nothing");
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    /** Id 0 is an empty slot. */
    private static ItemStack item(String id, int amount, int damage) {
        int type = Integer.parseInt(id);
        return type == 0 ? null : new ItemStack(type, amount, (short) damage);
    }

    private static int id(ItemStack item) {
        return item == null ? 0 : item.getTypeId();
    }
}

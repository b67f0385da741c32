/*
 * Records player activity frame by frame and keeps the finished captures for replay. Two maps
 * keyed by player name hold live records: rolling shadow captures created when a player joins, and
 * explicit recordings added through registerRecording. A repeating one-tick task saves a frame for
 * every online player in either map. The event handlers add chats, shots, drops and swings to
 * whichever of the player's records exist. Finished captures go into a list, where they are found
 * by name ignoring case and played back through a Human driven each tick by a HumanRunnable.
 */
package net.talsavel.npcapture.recording;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.talsavel.npcapture.NPCapture;
import net.talsavel.npcapture.SettingsRepository;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * The unchecked warnings come from casting the HashMap clones in the tick task back to typed maps.
 */
@SuppressWarnings ({ "unchecked", "deprecation" })
public class Recorder implements Listener {

    // Rolling capture per player name, created on join; an entry stays after logout until its
    // frames run out.
    private HashMap<String, LoopedCaptureRecord> ShadowCapPlayers = new HashMap<String, LoopedCaptureRecord>();
    // Explicit recordings in progress, keyed by exact player name.
    private HashMap<String, CaptureRecord> RecordingPlayers = new HashMap<String, CaptureRecord>();
    // Finished captures; lookups here match record names ignoring case.
    private ArrayList<CaptureRecord> recordings = new ArrayList<CaptureRecord>();

    public Recorder() {
        // Runs on the main thread with a delay of one tick and a period of one tick, so each tick
        // adds one frame per online player.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(NPCapture.getInstance(), new Runnable() {
            public void run() {
                // Iterating over a copy lets entries be removed inside the loop without a
                // ConcurrentModificationException; only the removal itself takes the lock.
                HashMap<String, LoopedCaptureRecord> rp = (HashMap<String, LoopedCaptureRecord>) ShadowCapPlayers.clone();
                for (Map.Entry<String, LoopedCaptureRecord> entry : rp.entrySet()) {
                    Player p = Bukkit.getPlayer(entry.getKey());
                    if (p != null) {
                        entry.getValue().saveFrame(p);
                    } else {
                        // An offline player's buffer is trimmed by one frame each tick and the
                        // entry is removed once it has no frames.
                        entry.getValue().removeOldestFrame();
                        if (entry.getValue().getFrames().isEmpty()) {
                            synchronized (Recorder.this) {
                                ShadowCapPlayers.remove(entry.getKey());
                            }
                        }
                    }
                }

                HashMap<String, CaptureRecord> rp2 = (HashMap<String, CaptureRecord>) RecordingPlayers.clone();
                for (Map.Entry<String, CaptureRecord> entry : rp2.entrySet()) {
                    Player p = Bukkit.getPlayer(entry.getKey());
                    if (p != null) {
                        entry.getValue().saveFrame(p);
                    } else {
                        synchronized (Recorder.this) {
                            // A recording whose player is offline is dropped without being saved.
                            RecordingPlayers.remove(entry.getKey());
                        }
                    }
                }
            }
        }, 1, 1);
    }

    // Saves the record to the list and to disk through saveCap before removing it from the
    // in-progress map.
    public synchronized CaptureRecord finalizeCap(String player) {
        CaptureRecord returnv = RecordingPlayers.get(player);
        saveCap(returnv);
        RecordingPlayers.remove(player);
        return returnv;
    }

    // Discards the recording without saving it; returns null when the player has none.
    public synchronized CaptureRecord cancelCap(String player) {
        CaptureRecord returnv = RecordingPlayers.get(player);
        RecordingPlayers.remove(player);
        return returnv;
    }

    // Chat arrives on its own thread, so this and every change to the maps hold the Recorder's lock.
    @EventHandler (priority = EventPriority.LOWEST)
    public synchronized void onPlayerChat(AsyncPlayerChatEvent evt) {
        // A player can be in both maps at once, so the message is added to each record separately.
        if (!evt.isCancelled()) if (ShadowCapPlayers.containsKey(evt.getPlayer().getName())) {
            ShadowCapPlayers.get(evt.getPlayer().getName()).saveMsg(evt.getMessage());
        }
        if (!evt.isCancelled()) if (RecordingPlayers.containsKey(evt.getPlayer().getName())) {
            RecordingPlayers.get(evt.getPlayer().getName()).saveMsg(evt.getMessage());
        }
    }

    @EventHandler (priority = EventPriority.LOWEST)
    public void onShootProjectile(ProjectileLaunchEvent evt) {
        // Only shots whose shooter is a Player are recorded.
        if (evt.getEntity().getShooter() != null && evt.getEntity().getShooter() instanceof Player) {
            Player p = (Player) evt.getEntity().getShooter();
            Vector v = evt.getEntity().getVelocity();
            // ARROW is the default, so arrows and any entity type not listed below are stored as
            // arrows.
            SerialProjectile.Type t = SerialProjectile.Type.ARROW;
            ItemStack is = null;
            if (evt.getEntityType().equals(EntityType.EGG)) {
                t = SerialProjectile.Type.EGG;
            } else if (evt.getEntityType().equals(EntityType.ENDER_PEARL)) {
                t = SerialProjectile.Type.ENDERPEARL;
            } else if (evt.getEntityType().equals(EntityType.THROWN_EXP_BOTTLE)) {
                t = SerialProjectile.Type.EXPBOTTLE;
            } else if (evt.getEntityType().equals(EntityType.SPLASH_POTION)) {
                // Only splash potions carry an item stack; every other type passes null.
                t = SerialProjectile.Type.POTION;
                is = ((ThrownPotion) evt.getEntity()).getItem();
            } else if (evt.getEntityType().equals(EntityType.SNOWBALL)) {
                t = SerialProjectile.Type.SNOWBALL;
            }
            // Cancelled launches are not recorded.
            if (!evt.isCancelled()) if (ShadowCapPlayers.containsKey(p.getName())) ShadowCapPlayers.get(p.getName()).saveShot(v, t, is);
            if (!evt.isCancelled()) if (RecordingPlayers.containsKey(p.getName())) RecordingPlayers.get(p.getName()).saveShot(v, t, is);
        }
    }

    @EventHandler (priority = EventPriority.LOWEST)
    public void onItemThrow(PlayerDropItemEvent evt) {
        if (!evt.isCancelled()) if (ShadowCapPlayers.containsKey(evt.getPlayer().getName())) ShadowCapPlayers.get(evt.getPlayer().getName())
                .saveThrow(evt.getItemDrop().getItemStack());
        if (!evt.isCancelled()) if (RecordingPlayers.containsKey(evt.getPlayer().getName())) RecordingPlayers.get(evt.getPlayer().getName())
                .saveThrow(evt.getItemDrop().getItemStack());
    }

    @EventHandler (priority = EventPriority.LOWEST)
    public void onSwingArm(PlayerInteractEvent evt) {
        // PHYSICAL actions such as stepping on plates are left out; every other interaction is
        // stored as a swing.
        if (ShadowCapPlayers.containsKey(evt.getPlayer().getName())) if (!evt.getAction().equals(Action.PHYSICAL)) ShadowCapPlayers.get(
                evt.getPlayer().getName()).saveSwing();
        if (RecordingPlayers.containsKey(evt.getPlayer().getName())) if (!evt.getAction().equals(Action.PHYSICAL)) RecordingPlayers.get(
                evt.getPlayer().getName()).saveSwing();
    }

    @EventHandler
    public synchronized void onJoin(PlayerJoinEvent evt) {
        // A shadow capture starts only when shadowcap_time is above zero and the player has no
        // entry yet. A player who rejoins before the old buffer runs out keeps that buffer.
        if (!ShadowCapPlayers.containsKey(evt.getPlayer().getName())) if (Integer.parseInt(SettingsRepository.settings.get("shadowcap_time")) > 0) {
            // shadowcap_time is in seconds; the record holds one frame per tick
            LoopedCaptureRecord lcp = new LoopedCaptureRecord(evt.getPlayer().getName(), Integer.parseInt(SettingsRepository.settings
                    .get("shadowcap_time")) * 20);
            ShadowCapPlayers.put(evt.getPlayer().getName(), lcp);
        }
    }

    // Replaces any recording already held under the same name.
    public synchronized void registerRecording(Player p, CaptureRecord cr) {
        RecordingPlayers.put(p.getName(), cr);
    }

    // Exact-case key lookup, unlike the case-insensitive match in getReplay.
    public boolean hasReplay(String name) {
        return ShadowCapPlayers.containsKey(name);
    }

    // True if any record in the three collections, other than exception, has this name ignoring
    // case.
    public boolean replayExists(String name, CaptureRecord exception) {
        boolean exists = false;
        for (CaptureRecord cr : ShadowCapPlayers.values())
            if (cr.getName().equalsIgnoreCase(name)) if (!cr.equals(exception)) exists = true;
        for (CaptureRecord cr : RecordingPlayers.values())
            if (cr.getName().equalsIgnoreCase(name)) if (!cr.equals(exception)) exists = true;
        for (CaptureRecord cr : recordings)
            if (cr.getName().equalsIgnoreCase(name)) if (!cr.equals(exception)) exists = true;
        return exists;
    }

    public boolean isRecording(String player) {
        return RecordingPlayers.containsKey(player);
    }

    // Does not check for duplicates, so saving the same record twice lists it twice.
    public void saveCap(CaptureRecord replay) {
        recordings.add(replay);
        replay.save();
    }

    // Matches the player name ignoring case and trims the live record in place, not a copy. For
    // example, with shadowcap_time at 10 the oldest frames are removed until at most 200 remain.
    public CaptureRecord getReplay(String name) {
        CaptureRecord cap = null;
        for (String rplayer : ShadowCapPlayers.keySet())
            if (rplayer.equalsIgnoreCase(name)) {
                cap = ShadowCapPlayers.get(rplayer);
                while (cap.getFrames().size() > Integer.parseInt(SettingsRepository.settings.get("shadowcap_time")) * 20)
                    cap.getFrames().remove(0);
                break;
            }
        return cap;
    }

    // Returns the first finished capture whose name matches ignoring case, skipping null entries.
    public CaptureRecord getCap(String name) {
        for (CaptureRecord cr : recordings) {
            if (cr != null) {
                if (cr.getName() == null) Bukkit.broadcastMessage("ISNULL");
                if (cr.getName().equalsIgnoreCase(name)) return cr;
            }
        }
        return null;
    }

    public void addCap(CaptureRecord cap) {
        recordings.add(cap);
    }

    // Deletes caps/<name>.npcap in the plugin data folder for each match, but takes only the last
    // match out of the list.
    public void removeCap(String name) {
        CaptureRecord remove = null;
        for (CaptureRecord cr : recordings)
            if (cr.getName().equalsIgnoreCase(name)) {
                remove = cr;
                File file = new File(NPCapture.getInstance().getDataFolder() + "/caps/" + cr.getName() + ".npcap");
                if (file.exists()) file.delete();
            }
        if (remove != null) recordings.remove(remove);
    }

    // The NPC appears at the first frame's location with a random id from 0 to Integer.MAX_VALUE -
    // 1, so the capture needs at least one frame. The runnable is scheduled every tick and is
    // handed its own task id.
    public void playCap(CaptureRecord cap, Player toShow, String npcname, String chatname) {
        Human npc = new Human(cap.getFrames().get(0).getLoc().getWorld(), npcname, new Random().nextInt(Integer.MAX_VALUE), cap
                .getFrames().get(0).getLoc(), 0, toShow);
        HumanRunnable hr = new HumanRunnable(npc, cap, chatname, false);
        hr.setTaskID(Bukkit.getScheduler().scheduleSyncRepeatingTask(NPCapture.getInstance(), hr, 1, 1));
    }

    // Uses the NPC name as the chat name too.
    public void playCap(CaptureRecord cap, Player toShow, String npcname) {
        playCap(cap, toShow, npcname, npcname);
    }

}

/*
 * A named recording: an ordered list of CaptureFrame objects plus the start position, the recorder
 * and a timestamp. Between frames, saveMsg, saveThrow and saveShot gather events into buffers, and
 * saveFrame snapshots the player and drains those buffers into a new frame, so each event belongs
 * to the next frame taken. save writes a clone to "caps/<name>.npcap" in the plugin data folder
 * with Java serialization, and the static load reads one back. saveFrame, saveMsg and clone share
 * the object's lock.
 */
package net.talsavel.npcapture.recording;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.talsavel.npcapture.NPCapture;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class CaptureRecord implements Serializable {

    // The value the class had before saveFrame, saveMsg and clone became synchronized, so caps
    // saved earlier still load.
    private static final long serialVersionUID = 7836840637351746971L;
    private String name;
    private Date timeTaken;
    public String recorder;

    /**
     * Set by the first saveFrame and moved to the new first frame when old frames are dropped;
     * playback teleports here at frame 0.
     */
    PersonalLoc startPos;
    /**
     * Package-visible so LoopedCaptureRecord can trim it directly.
     */
    ArrayList<CaptureFrame> frames = new ArrayList<>();
    /**
     * Chat, shots and throws collected since the last saveFrame; saveFrame empties all three.
     */
    private ArrayList<String> savemsgs = new ArrayList<>();
    private ArrayList<SerialProjectile> saveshots = new ArrayList<>();
    private ArrayList<CardboardBox> savethrows = new ArrayList<>();


    /**
     * The timestamp is the construction time and the recorder defaults to "Unspecified".
     */
    public CaptureRecord(String name) {
        this.timeTaken = new Date();
        this.name = name;
        recorder = "Unspecified";
    }

    /**
     * Returns the live list, so changes made through it change this record.
     */
    public ArrayList<CaptureFrame> getFrames() {
        return frames;
    }

    /**
     * Does nothing on an empty list; otherwise moves startPos to the new first frame so playback
     * begins where the remaining frames start, and leaves startPos unchanged if no frame is left.
     */
    public void removeOldestFrame() {
        if (this.frames.size() > 0) {
            this.frames.remove(0);
            if (this.frames.size() > 0)
                this.startPos = new PersonalLoc(frames.get(0).getLoc());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return timeTaken;
    }

    public void setDate(Date date) {
        timeTaken = date;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    /**
     * The new lists still hold the same frame objects. The shot buffer is not carried over.
     * Synchronized with saveMsg, which the async chat thread calls.
     */
    @Override
    public synchronized CaptureRecord clone() {
        // The constructor stamps a new date, so the original timestamp is copied over next.
        CaptureRecord cr = new CaptureRecord(name);
        cr.recorder = recorder;
        cr.timeTaken = timeTaken;
        cr.frames = (ArrayList<CaptureFrame>) frames.clone();
        cr.savemsgs = (ArrayList<String>) savemsgs.clone();
        cr.savethrows = (ArrayList<CardboardBox>) savethrows.clone();
        // The clone shares the same PersonalLoc object.
        cr.startPos = startPos;
        return cr;
    }

    /**
     * Example: after two chat messages and one throw, the new frame gets a message array of length
     * 2 and an item array of length 1, and the buffers are empty afterwards.
     */
    public synchronized void saveFrame(Player p) {
        if (startPos == null)
            startPos = new PersonalLoc(p.getLocation());
        // The buffers are copied into arrays before they are cleared, so the frame keeps its own
        // contents.
        String[] msgs = new String[savemsgs.size()];
        msgs = savemsgs.toArray(msgs);
        CardboardBox[] items = new CardboardBox[savethrows.size()];
        items = savethrows.toArray(items);
        SerialProjectile[] projectiles = new SerialProjectile[saveshots.size()];
        projectiles = saveshots.toArray(projectiles);
        frames.add(new CaptureFrame(msgs, p.getLocation(), items, p.isSneaking(), p.isSprinting(), new CardboardBox(p.getItemInHand()), p.getInventory(), projectiles));
        savemsgs.clear();
        savethrows.clear();
        saveshots.clear();
    }

    public synchronized void saveMsg(String msg) {
        savemsgs.add(msg);
    }

    /**
     * The stack is cloned before boxing, so later changes to the player's item do not reach the
     * record.
     */
    public void saveThrow(ItemStack is) {
        savethrows.add(new CardboardBox(is.clone()));
    }

    /**
     * Only the velocity is kept; playback launches from the frame's eye-height location.
     */
    public void saveShot(Vector v, SerialProjectile.Type type, ItemStack itempotion) {
        saveshots.add(new SerialProjectile(v.getX(), v.getY(), v.getZ(), type, new CardboardBox(itempotion)));
    }

    /**
     * Marks the most recent frame, so at least one frame must already be saved.
     */
    public void saveSwing() {
        frames.get(frames.size() - 1).setSwungArm();
    }

    /**
     * startPos is null until the first saveFrame.
     */
    public Location getStartPos() {
        return startPos.getLocation();
    }

    /**
     * Serializes a clone taken under the lock rather than this object, so a chat message that
     * arrives during the write cannot change the lists being written. Any existing file is
     * replaced.
     */
    public void save() {
        OutputStream fos = null;
        File file;
        try {
            file = capFile(this.getName());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (file == null)
            return;
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(this.clone());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file is missing, the name is rejected, or reading or casting fails;
     * the exception is printed.
     */
    public static CaptureRecord load(String name) {
        try {
            File file = capFile(name);
            if (file == null || !file.exists())
                return null;
            try (FileInputStream fis = new FileInputStream(file)) {
                ObjectInputStream in = new ObjectInputStream(fis);
                CaptureRecord cr = (CaptureRecord) in.readObject();
                in.close();
                return cr;
            }
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
    }

    /**
     * The canonical path must lie inside the caps folder; the name "../x" resolves to
     * "<data>/x.npcap", which fails the prefix check and gives null.
     */
    private static File capFile(String name) throws IOException {
        File base = new File(NPCapture.getInstance().getDataFolder(), "caps");
        File file = new File(base, name + ".npcap");
        if (!file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator))
            return null;
        return file;
    }

    /**
     * A serializable copy of a Location that keeps the world by name, so the world must be loaded
     * under that name when getLocation is called.
     */
    public static class PersonalLoc implements Serializable {
        public double x;
        public double y;
        public double z;
        public float pitch;
        public float yaw;
        public String world;

        public PersonalLoc(Location loc) {
            this.x = loc.getX();
            this.y = loc.getY();
            this.z = loc.getZ();
            this.pitch = loc.getPitch();
            this.yaw = loc.getYaw();
            world = loc.getWorld().getName();
        }

        public Location getLocation() {
            // The Location constructor takes yaw before pitch, matching the stored fields.
            return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
        }
    }
}

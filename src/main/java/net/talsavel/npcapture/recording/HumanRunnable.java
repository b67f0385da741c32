/*
 * Replays a CaptureRecord on a Human NPC, one frame per run() call, as a repeating scheduler task
 * whose id is handed in through setTaskID. Each frame changes crouch or sprint only when the
 * recorded state differs, sends the chat to every player in the frame's world, drops thrown items
 * and spawns projectiles from eye height, and applies rotation, equipment and arm swing. It then
 * walks the NPC by the position change from the previous frame and corrects drift with a teleport
 * every 20 frames. After the last frame it either restarts at frame 0 or cancels itself and
 * removes the NPC 50 ticks later.
 */
package net.talsavel.npcapture.recording;

import net.talsavel.npcapture.NPCapture;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class HumanRunnable implements Runnable {

    private Human npc;
    /**
     * -1 until setTaskID is called; it must be set before the last frame so the cancel stops this
     * task.
     */
    private int taskid = -1;
    /**
     * Index of the frame to play next; -1 only before the first run.
     */
    private int frame = -1;
    private CaptureRecord cr;
    /**
     * The state the NPC was last put into, so setCrouched and sprint are called only when the
     * recorded state changes.
     */
    private boolean crouching = false;
    private boolean sprinting = false;
    private String chatname;
    private boolean repeat;

    public HumanRunnable(Human npc, CaptureRecord cr, String chatname, boolean repeat) {
        this.npc = npc;
        this.cr = cr;
        this.chatname = chatname;
        this.repeat = repeat;
    }

    public void setTaskID(int value) {
        taskid = value;
    }

    @Override
    public void run() {
        if (frame == -1)
            frame++;
        // Frame 0, on the first run and on each loop restart, puts the NPC at the start position
        // so the later deltas begin from a known point.
        if (frame == 0) {
            npc.teleport(cr.getStartPos());
        }
        CaptureFrame cf = cr.getFrames().get(frame);
        if (cf.isSneaking() && !crouching || !cf.isSneaking() && crouching) {
            npc.setCrouched();
            crouching = !crouching;
        }

        for (String msg : cf.getChatmsgs()) {
            for (Player p : cf.getLoc().getWorld().getPlayers()) {
                p.sendMessage("<" + chatname + "> " + msg);
            }
        }

        if (cf.isSprinting() && !sprinting || !cf.isSprinting() && sprinting) {
            npc.sprint();
            sprinting = !sprinting;
        }

        for (ItemStack is : cf.getThrowables()) {
            Location eyeheight = cf.getLoc().clone();
            // 1.62 is added to Y so items leave at eye height rather than at the feet.
            eyeheight.add(0, 1.62, 0);
            Item drop = cf.getLoc().getWorld().dropItem(eyeheight, is);
            // Items cannot be picked up for 30 ticks and drift forward at 0.2 along the look
            // direction.
            drop.setPickupDelay(30);
            drop.setVelocity(cf.getLoc().getDirection().normalize().multiply(0.2));
        }

        for(SerialProjectile sp : cf.getProjectiles()) {
            Entity e = null;

            Location eyeheight = cf.getLoc().clone();
            eyeheight.add(0, 1.62, 0);

            if (sp.getType().equals(SerialProjectile.Type.ARROW)) e = cf.getLoc().getWorld().spawn(eyeheight, Arrow.class);
            if (sp.getType().equals(SerialProjectile.Type.EGG)) e = cf.getLoc().getWorld().spawn(eyeheight, Egg.class);
            if (sp.getType().equals(SerialProjectile.Type.ENDERPEARL)) e = cf.getLoc().getWorld().spawn(eyeheight, EnderPearl.class);
            if (sp.getType().equals(SerialProjectile.Type.EXPBOTTLE)) e = cf.getLoc().getWorld().spawn(eyeheight, ThrownExpBottle.class);
            if (sp.getType().equals(SerialProjectile.Type.POTION)){
                e = cf.getLoc().getWorld().spawn(eyeheight, ThrownPotion.class);
                ((ThrownPotion)e).setItem(sp.getPotionitem().unbox());
            }
            if (sp.getType().equals(SerialProjectile.Type.SNOWBALL)) e = cf.getLoc().getWorld().spawn(eyeheight, Snowball.class);
            // The recorded launch velocity is applied unchanged.
            e.setVelocity(new Vector(sp.getX(), sp.getY(), sp.getZ()));

        }

        // Frame 0 compares with itself and gets a zero delta; at frame 5, moving from x=10.0 to
        // x=10.25 gives x=0.25.
        int oldindex = Math.max(frame - 1, 0);
        double x = cf.getLoc().getX() - cr.getFrames().get(oldindex).getLoc().getX();
        double y = cf.getLoc().getY() - cr.getFrames().get(oldindex).getLoc().getY();
        double z = cf.getLoc().getZ() - cr.getFrames().get(oldindex).getLoc().getZ();

        float pitch = cf.getLoc().getPitch();
        float yaw = cf.getLoc().getYaw();
        // Rotation is sent only when it changed, except when the previous frame is frame 0 (frames
        // 0 and 1), where it is always set.
        if (pitch != cr.getFrames().get(oldindex).getLoc().getPitch() || oldindex == 0)
            npc.setPitch(pitch);
        if (yaw != cr.getFrames().get(oldindex).getLoc().getYaw() || oldindex == 0)
            npc.setYaw(yaw);

        npc.updateItems(cf.getIteminhand(), cf.getBoots(), cf.getLeggings(), cf.getChestPlate(), cf.getHelmet());

        if (cf.getSwing())
            npc.swingArm();

        // The delta is scaled by 32: the 0.25 above becomes 8.0.
        npc.walk(x * 32, y * 32, z * 32);
        // Frames 0, 20, 40 and so on teleport to the exact recorded location to correct
        // accumulated drift.
        if (frame % 20 == 0)
            npc.teleport(cf.getLoc());
        frame++;
        // With repeat, the next run plays frame 0 and teleports to the start; otherwise removal is
        // delayed 50 ticks and the task is cancelled.
        if (frame == cr.getFrames().size()) {
            if (repeat) {
                frame = 0;
            } else {
                final Human human = npc;
                Bukkit.getScheduler().scheduleSyncDelayedTask(NPCapture.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        human.remove();
                    }
                }, 50L);
                Bukkit.getScheduler().cancelTask(taskid);
            }
        }
    }
}

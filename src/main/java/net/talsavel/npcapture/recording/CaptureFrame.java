/*
 * One recorded frame of a player: the chat sent, position, items thrown, sneak and sprint state,
 * held item, arm swing, four armour slots and launched projectiles. Items are stored as
 * CardboardBox and the position as CaptureRecord.PersonalLoc so that Java serialization can write
 * the frame, and the getters unbox them back into Bukkit objects. Armour is read from the
 * inventory when the frame is built. The swing starts false and is set afterwards.
 */
package net.talsavel.npcapture.recording;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CaptureFrame implements Serializable {

    /**
     * Messages chatted since the previous frame; playback sends each one in order.
     */
    private String[] chatmsgs;
    private CaptureRecord.PersonalLoc loc;
    private CardboardBox[] throwables;
    private boolean sneaking;
    private boolean sprinting;
    private CardboardBox iteminhand;
    private boolean swing;
    /**
     * Always length 4 in top-down order: 0 helmet, 1 chestplate, 2 leggings, 3 boots; the setters
     * and getters below rely on these fixed indexes.
     */
    private CardboardBox[] armorTopDown;
    /**
     * Velocities of projectiles launched since the previous frame.
     */
    private SerialProjectile[] projectiles;

    /**
     * Wraps each raw ItemStack in a new CardboardBox, so the frame holds serializable copies
     * rather than the caller's array.
     */
    public CaptureFrame(String[] chatmsgs, Location loc, ItemStack[] throwables, boolean sneaking, boolean sprinting, ItemStack iteminhand, PlayerInventory pi, SerialProjectile[] projectiles) {
        CardboardBox[] boxes = new CardboardBox[throwables.length];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new CardboardBox(throwables[i]);
        }
        this.chatmsgs = chatmsgs;
        this.loc = new CaptureRecord.PersonalLoc(loc);
        this.throwables = boxes;
        this.sneaking = sneaking;
        this.sprinting = sprinting;
        this.iteminhand = new CardboardBox(iteminhand);
        this.swing = false;
        this.armorTopDown = new CardboardBox[4];
        armorTopDown[0] = new CardboardBox(pi.getHelmet()); //Hat
        armorTopDown[1] = new CardboardBox(pi.getChestplate());
        armorTopDown[2] = new CardboardBox(pi.getLeggings());
        armorTopDown[3] = new CardboardBox(pi.getBoots());
        this.projectiles = projectiles;
    }

    /**
     * Stores the boxed arrays and held item as given, without copying; CaptureRecord.saveFrame
     * passes arrays freshly built by toArray, so clearing its buffers does not touch them.
     */
    public CaptureFrame(String[] chatmsgs, Location loc, CardboardBox[] throwables, boolean sneaking, boolean sprinting, CardboardBox iteminhand, PlayerInventory pi, SerialProjectile[] projectiles) {
        this.chatmsgs = chatmsgs;
        this.loc = new CaptureRecord.PersonalLoc(loc);
        this.throwables = throwables;
        this.sneaking = sneaking;
        this.sprinting = sprinting;
        this.iteminhand = iteminhand;
        // Arm swing is recorded after the frame exists, through setSwungArm.
        this.swing = false;
        this.armorTopDown = new CardboardBox[4];
        armorTopDown[0] = new CardboardBox(pi.getHelmet()); //Hat
        armorTopDown[1] = new CardboardBox(pi.getChestplate());
        armorTopDown[2] = new CardboardBox(pi.getLeggings());
        armorTopDown[3] = new CardboardBox(pi.getBoots());
        this.projectiles = projectiles;
    }

    public void setSwungArm() {
        this.swing = true;
    }

    public ItemStack getIteminhand() {
        return iteminhand.unbox();
    }

    public String[] getChatmsgs() {
        return chatmsgs;
    }

    /**
     * Builds a new Location on every call, so a caller may change it (for example add eye height)
     * without altering the frame.
     */
    public Location getLoc() {
        return loc.getLocation();
    }

    /**
     * A null array yields an empty one so playback can loop over it unchanged; two boxes give two
     * freshly unboxed ItemStacks.
     */
    public ItemStack[] getThrowables() {
        if (throwables == null)
            return new ItemStack[0];
        ItemStack[] items = new ItemStack[throwables.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = throwables[i].unbox();
        }
        return items;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean getSwing() {
        return swing;
    }

    public SerialProjectile[] getProjectiles() {
        return projectiles;
    }

    /**
     * Replaces the whole projectile array.
     */
    public void setArrows(SerialProjectile[] projectiles) {
        this.projectiles = projectiles;
    }

    public void setHelmet(ItemStack helmet) {
        this.armorTopDown[0] = new CardboardBox(helmet);
    }

    public void setChestPlate(ItemStack chestPlate) {
        this.armorTopDown[1] = new CardboardBox(chestPlate);
    }

    public void setLeggings(ItemStack leggings) {
        this.armorTopDown[2] = new CardboardBox(leggings);
    }

    public void setBoots(ItemStack boots) {
        this.armorTopDown[3] = new CardboardBox(boots);
    }

    public ItemStack getHelmet() {
        return this.armorTopDown[0].unbox();
    }

    public ItemStack getChestPlate() {
        return this.armorTopDown[1].unbox();
    }

    public ItemStack getLeggings() {
        return this.armorTopDown[2].unbox();
    }

    public ItemStack getBoots() {
        return this.armorTopDown[3].unbox();
    }


}

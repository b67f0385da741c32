/*
 * Serializable record of one projectile launch: three vector components, the projectile kind and a
 * CardboardBox potion item. Every field is set once in the constructor and then only read through
 * getters. Type lists the six kinds that the launch handler maps entity types onto.
 */
package net.talsavel.npcapture.recording;

import java.io.Serializable;

public class SerialProjectile implements Serializable {
    public static enum Type {
        ARROW, EGG, SNOWBALL, ENDERPEARL, EXPBOTTLE, POTION
    }

    private double x, y, z;
    private SerialProjectile.Type type;
    private CardboardBox potionitem;

    public SerialProjectile(double x, double y, double z, SerialProjectile.Type type, CardboardBox potionitem) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.potionitem = potionitem;

    }

    public CardboardBox getPotionitem() {
        return potionitem;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public SerialProjectile.Type getType() {
        return type;
    }
}

// Stand-in for Bukkit's Projectile: a launched entity and who launched it (null when spawned).
package org.bukkit.entity;

public class Projectile extends Entity {
    private Entity shooter;

    public Entity getShooter() {
        return shooter;
    }

    public void setShooter(Entity shooter) {
        this.shooter = shooter;
    }
}

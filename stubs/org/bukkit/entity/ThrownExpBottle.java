// Stand-in for Bukkit's ThrownExpBottle projectile.
package org.bukkit.entity;

public class ThrownExpBottle extends Projectile {
}

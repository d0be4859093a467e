// Stand-in for the game server's Projectile: an arrow or the like, with its shooter.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile implements Entity {

    private final ProjectileSource shooter;

    public Projectile(ProjectileSource shooter) {
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }
}

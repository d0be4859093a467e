// Stand-in for the game server's ProjectileSource: whoever can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}

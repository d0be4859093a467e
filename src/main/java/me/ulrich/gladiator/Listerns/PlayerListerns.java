/*
 * Applies event rules to players taking part in a gladiator event. Quitting or dying sends the
 * player through GladAPI.leaveEventCheck with the name of the triggering event and message
 * placeholders. Commands whose first word is not on the configured allow-list are blocked. Hits
 * from a participant, whether melee or by projectile, are cancelled while that participant's arena
 * has not started.
 */
package me.ulrich.gladiator.Listerns;

import java.util.ArrayList;
import java.util.List;

import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.utils.CooldownAPI;
import me.ulrich.gladiator.utils.Message;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListerns implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {

        // Only players currently in an event are processed. The placeholder list gives
        // leaveEventCheck the leaving player's name.
        if (!GladAPI.getInstance().playerIsInEvent(e.getPlayer())) return;

            List<String> replace = new ArrayList<>();
            replace.add("%player%;" + e.getPlayer().getName());
            GladAPI.getInstance().leaveEventCheck(e.getPlayer(), e.getEventName(), replace);

    }

    @EventHandler
    private void onCommand(PlayerCommandPreprocessEvent e) {
        String command = e.getMessage().toLowerCase();

        // Chat that is not a command is skipped before the event lookup.
        if (!command.startsWith("/")) return;

        if (!GladAPI.getInstance().playerIsInEvent(e.getPlayer()))
            return;

        // The command is lowercased before the split, so allow-list entries must be lowercase and
        // include the slash. For example, "/Msg bob hi" is matched as "/msg".
        String[] splited = command.split(" ");
        List<String> commandslist = Files.getConfig().getStringList("Config.enabled_commands_in_event");
        if (!commandslist.contains(splited[0])) {
            e.setCancelled(true);
            Message.send(e.getPlayer(), "command_cannot_be_used");
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {

        if (!(e.getEntity() instanceof Player))
            return;

        if (!GladAPI.getInstance().playerIsInEvent(e.getEntity())) return;

        // Clears the death message for participants only.
        e.setDeathMessage("");

        Player player = e.getEntity();

        List<String> replace = new ArrayList<>();

        if (player.getKiller() instanceof Player) {
            Player killer = player.getKiller();
            replace.add("%attacker%;" + killer.getName());
        } else replace.add("%attacker%;Strange Object");

        replace.add("%victim%;" + player.getName());
        GladAPI.getInstance().leaveEventCheck(player, e.getEventName(), replace);

    }

    /**
     * Runs at LOWEST priority, so this cancellation happens before other listeners handle the hit.
     * Already-cancelled hits are skipped.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent damageEvent = (EntityDamageByEntityEvent) event;

            Player attacker = null;
            Player victim = null;

            if (!(damageEvent.getEntity() instanceof Player)) return;
            victim = (Player) damageEvent.getEntity();

            if (damageEvent.getDamager() instanceof Player) attacker = (Player) damageEvent.getDamager();

            // When the cause is PROJECTILE but the damager cannot be cast to Projectile, the
            // exception is swallowed and attacker keeps whatever value it already had.
            try {
                if (damageEvent.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
                    Projectile shoot = (Projectile) damageEvent.getDamager();
                    if (shoot.getShooter() instanceof Player) attacker = (Player) shoot.getShooter();

                }
            } catch (Exception e) {
            }

            // Returns unless both sides resolve to players. This covers mobs and non-player
            // shooters.
            if (!(attacker instanceof Player) || !(victim instanceof Player) || victim == null || attacker == null)
                return;

            // With no teams registered, no event is running, and hits pass untouched.
            if (GladAPI.getInstance().getTeamsEvent().size() == 0) return;

            // Only the attacker's membership is checked. The arena looked up is the attacker's
            // arena.
            if (!GladAPI.getInstance().playerIsInEvent(attacker)) return;

            ArenaData arena = GladAPI.getInstance().getPlayerCurrentArena(attacker);

            if (!arena.getState().equals(GladMode.EventState.STARTED)) {
                event.setCancelled(true);
                // The cooldown key "pvp_disabled" with length 2 limits the warning, so repeated
                // hits do not flood the attacker with messages. The hit itself is cancelled every
                // time.
                if (!CooldownAPI.isInCooldown(attacker.getUniqueId(), "pvp_disabled")) {
                    CooldownAPI cooldown = new CooldownAPI(attacker.getUniqueId(), "pvp_disabled", 2);
                    cooldown.start();
                    Message.send(attacker, "pvp_disabled");
                }

            }

        }
    }
}

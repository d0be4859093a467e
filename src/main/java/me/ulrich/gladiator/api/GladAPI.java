/*
 * Holds the runtime state of clan arena events and the steps that move players and arenas through
 * them. The state kept per arena is which teams and player names are in it, the scheduler task id
 * driving its current phase, the tags won by past winners, and a saved copy of the clans' global
 * friendly-fire flag. The phase starters (startArena, startLobbyCount, startEventChecker,
 * startEndingCount) each need a matching arena state, build a timer object and record its task id,
 * and stopTasks cancels those ids. joinPlayerArena registers a player under a team, runs join
 * commands, teleports to the lobby and hands out kit items. leavePlayerArena and its callers undo
 * that, and payWinner rewards the remaining team with a stored tag and console commands.
 */
package me.ulrich.gladiator.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Objects;

import me.ulrich.clans.Clans;
import me.ulrich.clans.api.ClanAPI;
import me.ulrich.clans.api.PlayerAPI;
import me.ulrich.clans.externs.Stones;
import me.ulrich.clans.packets.ClanData;
import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladMode.EventEffect;
import me.ulrich.gladiator.manager.GladMode.EventMessageTo;
import me.ulrich.gladiator.manager.GladMode.EventReason;
import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.manager.GladMode.EventType;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.packets.PlayerTagData;
import me.ulrich.gladiator.packets.TeamData;
import me.ulrich.gladiator.tasks.GladChecker;
import me.ulrich.gladiator.tasks.GladEnding;
import me.ulrich.gladiator.tasks.GladPreLobby;
import me.ulrich.gladiator.tasks.GladPreStart;
import me.ulrich.gladiator.utils.Announcements;
import me.ulrich.gladiator.utils.Message;
import me.ulrich.gladiator.utils.Serialize;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A single shared instance is reached through getInstance, so every caller reads and mutates the
 * same maps below.
 */
public class GladAPI {

    /**
     * Keyed by the arena's tag-format name; each value lists the names holding that tag. payWinner
     * replaces an entry when a new team wins.
     */
    private HashMap<String, PlayerTagData> playerTags = new HashMap<String, PlayerTagData>();
    /**
     * Arena name to (team name to TeamData). Team names are used as clan tags in the clan lookups
     * further down. An arena key stays even after its last team is removed.
     */
    private HashMap<String, HashMap<String, TeamData>> teamsEvent = new HashMap<String, HashMap<String,TeamData>>();
    private HashMap<String, List<Player>> playersInEvent = new HashMap<String, List<Player>>();


    /**
     * Arena to the Bukkit scheduler id of the timer running its current phase. put replaces any id
     * already stored, so only the latest one per arena is kept here.
     */
    private HashMap<ArenaData, Integer> eventTasks = new HashMap<ArenaData, Integer>();

    /**
     * Holds "true" or "false" as produced by String.valueOf, or null when nothing is saved.
     */
    private String globalff = null;

    /**
     * Resolves through the plugin core rather than a static field, so the instance lives as long
     * as the core's reference to it.
     */
    public static GladAPI getInstance() {
        return Glad.getCore().getGladAPI();
    }

    /**
     * Resets both wand selections. Any exception is swallowed, and the method returns false in
     * every case.
     */
    public boolean clearWand() {
        try {
            setLeftAction(null);
            setRightAction(null);
        }catch (Exception ignored){}
        return false;
    }

    /**
     * True only when both the left and right wand selections have been set.
     */
    public boolean checkWand() {
        if (getLeftAction() == null || getRightAction() == null) return false;
        return true;
    }

    /**
     * Produces "world|x|y|z|pitch|yaw". For example, world "arena" at 10.5, 64.0, -3.0 with pitch
     * 0.0 and yaw 90.0 gives "arena|10.5|64.0|-3.0|0.0|90.0". A null location or world throws, and
     * the result is then null.
     */
    public String encodeLocation(Location loc) {
        try {
            String world = loc.getWorld().getName();
            double x = loc.getX();
            double y = loc.getY();
            double z = loc.getZ();
            float pitch = loc.getPitch();
            float yaw = loc.getYaw();
            return world+"|"+ x +"|"+ y +"|"+ z +"|"+ pitch +"|"+ yaw;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reverses encodeLocation. Fewer than six fields, a null string or unparsable numbers end in
     * the catch and give null.
     */
    public Location decodeLocation(String located) {
        try {
            String[] splited = located.split("\\|");
            // Bukkit.getWorld returns null for a world that is not loaded, so the location can
            // come back without a world instead of failing.
            World world = Bukkit.getWorld(splited[0]);
            double x = Double.valueOf(splited[1]);
            double y = Double.valueOf(splited[2]);
            double z = Double.valueOf(splited[3]);
            float pitch = Float.valueOf(splited[4]);
            float yaw = Float.valueOf(splited[5]);
            // Field 4 is pitch and field 5 is yaw, and the Location constructor takes yaw before
            // pitch, hence the swapped order here.
            return new Location(world, x, y, z, yaw, pitch);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Only four states have their own text; any other state, such as INWAIT or CANCELED, falls to
     * the default and reads as the stopped text.
     */
    public String translateEventState(EventState event) {
        switch (event) {
            case STOPED: return Files.getConfig().getString("Messages.translate.stoped");
            case INLOBBY: return Files.getConfig().getString("Messages.translate.inlobby");
            case STARTED: return Files.getConfig().getString("Messages.translate.started");
            case ENDING: return Files.getConfig().getString("Messages.translate.ending");
            default: return Files.getConfig().getString("Messages.translate.stoped");
        }
    }

    /**
     * Looks the player up by name in the clans plugin.
     */
    public boolean hasClan(Player player) {
        if (PlayerAPI.getInstance().hasClan(player.getName()))
            return true;
        return false;
    }

    /**
     * Null when the player has no clan or when either clans lookup throws.
     */
    public ClanData getPlayerClan(Player player) {
        try {
            if (!hasClan(player)) return null;
            int clanid = PlayerAPI.getInstance().getClanID(player.getName());
            return ClanAPI.getInstance().getClan(clanid);
        }catch (Exception e){
            return null;
        }
    }

    public boolean clanExists(int clanId) {
        if (ClanAPI.getInstance().clanExists(clanId))
            return true;
        return false;
    }

    /**
     * Returns an empty list, never null, when the clan is missing or the lookup fails.
     */
    public List<String> getClanMembers(int clanId) {
        try {
            if (clanExists(clanId)) {
                return ClanAPI.getInstance().getClan(clanId).getMembers();
            }
        }catch (Exception ignored){}
        return new ArrayList<String>();
    }

    /**
     * Cancels every stored task whose key equals this arena, then drops the mapping. Each step has
     * its own try, so a failed cancel still lets the removal run.
     */
    public void stopTasks(final ArenaData arenaGlad) {
        try {
            HashMap<ArenaData, Integer> tasklist = GladAPI.getInstance().getEventTasks();
            Iterator<Entry<ArenaData, Integer>> tasklistIterator = tasklist.entrySet().iterator();
            while (tasklistIterator.hasNext()) {
                Entry<ArenaData, Integer> task = tasklistIterator.next();
                if (!task.getKey().equals(arenaGlad)) continue;
                Bukkit.getScheduler().cancelTask(task.getValue());
            }
        }catch (Exception ignored){}
        try {
            GladAPI.getInstance().getEventTasks().remove(arenaGlad);
        }catch (Exception ignored){}
    }

    /**
     * Requires the arena to exist and to be STOPED. The mode type string from the arena info must
     * match an EventType constant, or valueOf throws and the arena is cancelled with
     * INTERNALERROR.
     */
    public boolean startArena(CommandSender sender, final ArenaData arenaGlad) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arenaGlad.getName())) return false;
            if (!arenaGlad.getState().equals(EventState.STOPED)) return false;
            // The type is set on the copy held by ArenaAPI, which may not be the same object as
            // the one passed in.
            ArenaAPI.getInstance().getArenaData().get(arenaGlad.getName()).setType(EventType.valueOf(arenaGlad.getInfo().getMode_Type()));
            // Clears leftover timers before the pre-start timer is registered in their place.
            GladAPI.getInstance().stopTasks(arenaGlad);
            GladPreStart prestart = new GladPreStart(sender, arenaGlad, EventType.valueOf(arenaGlad.getInfo().getMode_Type()));
            int task = prestart.getTask();
            getEventTasks().put(arenaGlad, task);

            return true;
        }catch (Exception e){
            e.printStackTrace();
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.INTERNALERROR);
            return false;
        }
    }

    /**
     * Only arenas that are not STOPED can be stopped. The arena goes to CANCELED with reason
     * BYADMIN, and the state change itself is left to ArenaAPI.
     */
    public boolean stopArena(CommandSender sender, ArenaData arenaGlad) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arenaGlad.getName())) return false;
            if (arenaGlad.getState().equals(EventState.STOPED)) return false;
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.BYADMIN);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.INTERNALERROR);
            return false;
        }
    }

    /**
     * Runs only while the arena is INWAIT. It starts the lobby countdown timer and records its id,
     * overwriting whatever id the arena had.
     */
    public boolean startLobbyCount(ArenaData arenaGlad) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arenaGlad.getName())) return false;
            if (!arenaGlad.getState().equals(EventState.INWAIT)) return false;
            GladPreLobby lobby = new GladPreLobby(arenaGlad);
            int task = lobby.getTask();
            getEventTasks().put(arenaGlad, task);
            return true;
        }catch (Exception e){
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.INTERNALERROR);
            return false;
        }
    }

    /**
     * Runs only in the ENDING state. The ending timer's id replaces any stored id for this arena.
     */
    public boolean startEndingCount(ArenaData arenaGlad) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arenaGlad.getName())) return false;
            if (!arenaGlad.getState().equals(EventState.ENDING)) return false;
            GladEnding ending = new GladEnding(arenaGlad);
            int task = ending.getTask();
            getEventTasks().put(arenaGlad, task);
            return true;
        }catch (Exception e){
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.INTERNALERROR);
            return false;
        }
    }

    /**
     * Runs only in the STARTED state and registers the in-game checker timer. On any exception the
     * arena is cancelled with INTERNALERROR, and no trace is printed.
     */
    public boolean startEventChecker(ArenaData arenaGlad) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arenaGlad.getName())) return false;
            if (!arenaGlad.getState().equals(EventState.STARTED)) return false;
            GladChecker checker = new GladChecker(arenaGlad);
            int task = checker.getTask();
            getEventTasks().put(arenaGlad, task);
            return true;
        }catch (Exception e){
            ArenaAPI.getInstance().changeState(arenaGlad, EventState.CANCELED, EventReason.INTERNALERROR);
            return false;
        }
    }


    /**
     * Returns true only when all four armour slots are null, meaning nothing is worn. Returns
     * false when any slot holds an item or the lookup throws.
     */
    public boolean wearingArmour(Player p) {
        try {
            if (p.getInventory().getHelmet() != null || p.getInventory().getChestplate() != null || p.getInventory().getLeggings() !=
                    null || p.getInventory().getBoots() != null) return false;
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * True when every content slot is null and no armour is worn.
     */
    public boolean isInventoryEmpty(Player player) {
        if (Arrays.stream(player.getInventory().getContents()).noneMatch(Objects::nonNull) && wearingArmour(player)) return true;
        return false;
    }

    /**
     * EventMessageTo.all reaches every online player; any other value reaches only the online
     * participants of this arena.
     */
    public void sendMessage(ArenaData arena, String advanced_json, EventMessageTo to, List<String> replace) {
        List<Player> list = new ArrayList<Player>();
        if (to.equals(EventMessageTo.all)) {
            list.addAll(Bukkit.getOnlinePlayers());
        }else {
            list.addAll(getOnlinePlayersInArena(arena));
        }
        Announcements.send(list, advanced_json, replace, arena);
    }

    /**
     * Switches on the state of the passed arena, but the message key comes from the state of the
     * copy fetched from ArenaAPI by name. Each announcement key is the state's enum name.
     */
    public void sendAnnounce(ArenaData arena, List<String> replace) {
        ArenaData arenaGlad = ArenaAPI.getInstance().getArena(arena.getName());
        List<Player> list = new ArrayList<Player>();
        switch (arena.getState()) {
            case STOPED:
                // The clans' global friendly-fire setting is kept as a string, so null means
                // nothing has been saved yet. INWAIT saves it, STARTED forces it on, and the last
                // arena to reach STOPED writes the saved value back and forgets it, so the next
                // event saves its own.
                for (ArenaData other : ArenaAPI.getInstance().getArenaData().values())
                    if (!other.getState().equals(EventState.STOPED)) return;
                if (getGlobalff() != null)ClanAPI.getInstance().setGlobalFF(Boolean.valueOf(getGlobalff()));
                setGlobalff(null);
                break;

            // Players outside the arena get the state announcement, and participants get
            // "inlobby_wait" instead. removeAll relies on Player equality.
            case INLOBBY:
                list.addAll(Bukkit.getOnlinePlayers());
                list.removeAll(getOnlinePlayersInArena(arenaGlad));
                Announcements.send(list, arenaGlad.getState().toString(), replace, arena);
                Announcements.send(getOnlinePlayersInArena(arenaGlad), "inlobby_wait", replace, arena);
                break;

            // Everyone is told the event started, and clans friendly fire is forced on for the
            // fight. The INWAIT branch below saved the previous setting first.
            case STARTED:
                list.addAll(Bukkit.getOnlinePlayers());
                Announcements.send(list, arenaGlad.getState().toString(), replace, arena);
                ClanAPI.getInstance().setGlobalFF(true);
                break;

            // Everyone hears the state change, and participants are also told to collect their
            // items.
            case ENDING:
                list.addAll(Bukkit.getOnlinePlayers());
                Announcements.send(list, arenaGlad.getState().toString(), replace, arena);
                Announcements.send(getOnlinePlayersInArena(arenaGlad), "collect_items", replace, arena);
                break;

            case CANCELED:
                list.addAll(Bukkit.getOnlinePlayers());
                Announcements.send(list, arenaGlad.getState().toString(), replace, arena);
                break;

            // The current friendly-fire value is saved only if none is held yet. With several
            // arenas in wait, the first one's snapshot is the one restored later.
            case INWAIT:
                list.addAll(Bukkit.getOnlinePlayers());
                Announcements.send(list, arenaGlad.getState().toString(), replace, arena);
                if (getGlobalff() == null) setGlobalff(String.valueOf(ClanAPI.getInstance().isGlobalFF()));
                break;
            default:
                break;
        }
    }

    /**
     * Scans every arena's teams for the player's name, with no check that the arena still exists.
     */
    public boolean playerIsInEvent(Player player) {
        HashMap<String, HashMap<String, TeamData>> arenalist = getTeamsEvent();
        Iterator<Entry<String, HashMap<String, TeamData>>> arenalistIterator = arenalist.entrySet().iterator();
        while (arenalistIterator.hasNext()) {
            Entry<String, HashMap<String, TeamData>> arenas = arenalistIterator.next();
            HashMap<String, TeamData> teams = arenas.getValue();
            Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
            while (teamsIterator.hasNext()) {
                Entry<String, TeamData> team = teamsIterator.next();
                if (team.getValue().getPlayers().contains(player.getName()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Resolves the arena through the team's stored arena name, so this gives null when the player
     * is on no team.
     */
    public ArenaData getPlayerCurrentArena(Player player) {
        TeamData team = getPlayerCurrentTeam(player);
        if (team == null) return null;
        return ArenaAPI.getInstance().getArena(team.getArena());
    }

    /**
     * Unlike playerIsInEvent, this skips arenas that ArenaAPI no longer knows. It returns the
     * first team listing the name, in HashMap iteration order.
     */
    public TeamData getPlayerCurrentTeam(Player player) {
        HashMap<String, HashMap<String, TeamData>> arenalist = getTeamsEvent();
        Iterator<Entry<String, HashMap<String, TeamData>>> arenalistIterator = arenalist.entrySet().iterator();
        while (arenalistIterator.hasNext()) {
            Entry<String, HashMap<String, TeamData>> arenas = arenalistIterator.next();
            if (!ArenaAPI.getInstance().arenaExists(arenas.getKey())) continue;
            HashMap<String, TeamData> teams = arenas.getValue();
            Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
            while (teamsIterator.hasNext()) {
                Entry<String, TeamData> team = teamsIterator.next();
                if (team.getValue().getPlayers().contains(player.getName()))
                    return team.getValue();
            }
        }
        return null;
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3600 gives "60:00".
     */
    public String secondsToString(int pTime) {
        return String.format("%02d:%02d", pTime / 60, pTime % 60);
    }

    /**
     * Collects the names of every team in the arena, whether or not those players are online. The
     * list is empty if the arena has no team entry.
     */
    public List<String> getPlayersInArena(ArenaData arena) {
        List<String> players = new ArrayList<String>();

        try {
            if (arenaHasInTeam(arena)) {
                HashMap<String, TeamData> teams = getTeamsEvent().get(arena.getName());
                Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
                while (teamsIterator.hasNext()) {
                    Entry<String, TeamData> team = teamsIterator.next();
                    players.addAll(team.getValue().getPlayers());
                }
            }
        }catch (Exception ignored){}
        return players;
    }

    /**
     * Each name is passed through Bukkit.getPlayer, which in Bukkit yields null for a player who
     * is not online, and that result is added as is.
     */
    public List<Player> getOnlinePlayersInArena(ArenaData arena) {
        List<Player> players = new ArrayList<Player>();
        try {
            if (arenaHasInTeam(arena)) {
                HashMap<String, TeamData> teams = getTeamsEvent().get(arena.getName());
                Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
                while (teamsIterator.hasNext()) {
                    Entry<String, TeamData> team = teamsIterator.next();
                    List<String> offplayers = team.getValue().getPlayers();
                    Iterator<String> offplayersIterator = offplayers.iterator();
                    while (offplayersIterator.hasNext()) {
                        String off = offplayersIterator.next();
                        try {
                            players.add(Bukkit.getPlayer(off));
                        }catch (Exception ignored){}
                    }
                }
            }
        }catch (Exception ignored){}
        return players;
    }

    /**
     * Returns the team keys, which are the team names given to joinPlayerArena.
     */
    public ArrayList<String> getClansInArena(ArenaData arena) {
        ArrayList<String> clans = new ArrayList<String>();
        try {
            if (arenaHasInTeam(arena)) {
                HashMap<String, TeamData> teams = getTeamsEvent().get(arena.getName());
                Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
                while (teamsIterator.hasNext()) {
                    Entry<String, TeamData> team = teamsIterator.next();
                    clans.add(team.getKey());
                }
            }
        }catch (Exception ignored){}
        return clans;
    }

    /**
     * True as soon as the arena has a key in the team map, even if every team has since left and
     * the inner map is empty.
     */
    public boolean arenaHasInTeam(ArenaData arena) {
        try {
            if (!getTeamsEvent().containsKey(arena.getName())) return false;
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Rejects a player already on any arena's team. The arena state is not checked here.
     */
    public boolean joinPlayerArena(Player player, ArenaData arena, String playerTeamName) {
        if (playerIsInEvent(player))return false;
        try {
            // An existing team gets the name appended to its own list. Otherwise a new TeamData is
            // created, and the arena's inner map is created if it is missing.
            if (GladAPI.getInstance().getClansInArena(arena).contains(playerTeamName)) {
                HashMap<String, TeamData> teamevent = GladAPI.getInstance().getTeamsEvent().get(arena.getName());
                TeamData teams = teamevent.get(playerTeamName);
                List<String> players = teams.getPlayers();
                // getPlayers is mutated in place, and setPlayers then stores that same list back.
                players.add(player.getName());
                GladAPI.getInstance().getTeamsEvent().get(arena.getName()).get(playerTeamName).setPlayers(players);
            }else {
                List<String> teamplayers = new ArrayList<String>();
                teamplayers.add(player.getName());
                TeamData teamdata = new TeamData(playerTeamName, teamplayers, arena.getName());
                if (!arenaHasInTeam(arena)) {
                    HashMap<String, TeamData> ar = new HashMap<String, TeamData>();
                    ar.put(playerTeamName, teamdata);
                    GladAPI.getInstance().getTeamsEvent().put(arena.getName(), ar);
                }else {
                    HashMap<String, TeamData> teamevents = GladAPI.getInstance().getTeamsEvent().get(arena.getName());
                    teamevents.put(playerTeamName, teamdata);
                    GladAPI.getInstance().getTeamsEvent().put(arena.getName(), teamevents);
                }
            }
            try {
                // Join commands run before the teleport and the kit; a failure in them is ignored
                // and the join goes on.
                executeCommand(player, arena.getInfo().getMode_joinEventCommands());
            }catch (Exception ignored){}
            // checkcooldown is false, so the lobby teleport happens at once whatever
            // teleport_delay is set to.
            GladAPI.getInstance().teleportDelay(player, GladAPI.getInstance().decodeLocation(arena.getLobby()), false);

            // The kit string holds two Base64 item arrays joined by "_____": the inventory first
            // and the armour second. If the separator is missing, index 1 throws and the method
            // returns false.
            if (arena.getInfo().isMode_Inventory_JoinReceive()) {
                String invs = arena.getInfo().getMode_Inventory_JoinItemsSerialized();
                String[] inven = invs.split("_____");
                String inv = inven[0];
                String armor = inven[1];
                ItemStack[] inventario = Serialize.itemStackArrayFromBase64(inv);
                ItemStack[] armadura = Serialize.itemStackArrayFromBase64(armor);

                // Worn armour is replaced outright, while inventory items are added on top of what
                // the player carries, skipping nulls and AIR.
                player.getInventory().setArmorContents(armadura);
                for (ItemStack item : inventario) {
                    if (item == null || item.getType().equals(Material.AIR)) continue;
                    player.getInventory().addItem(item);
                }
            }

            // Each replacement is a "placeholder;value" pair for Announcements.
            List<String> replace = new ArrayList<String>();
            replace.add("%player%;" + player.getName());
            replace.add("%clan%;" + playerTeamName);
            sendMessage(arena, "player_joined", EventMessageTo.inarena, replace);
            // If any step after registration throws, false is returned, but the player stays
            // listed in the team.
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each command runs as the console. Every "/" is stripped, not just a leading one, and then
     * %player% is filled in, so "/give %player% stone" becomes "give Steve stone" for Steve.
     */
    private void executeCommand(Player player, List<String> list) {
        try {
            Iterator<String> commandsIterator = list.iterator();
            while (commandsIterator.hasNext()) {
                String cmd = commandsIterator.next();
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("/", "").replace("%player%", player.getName()));
            }
        }catch (Exception ignored){}
    }

    /**
     * Each named player who is online leaves with the "EndArena" reason. Offline names throw on
     * getPlayer and are skipped, so they stay on their teams.
     */
    public void leaveListPlayerArena(List<String> players) {
        Iterator<String> playersIterator = players.iterator();
        while (playersIterator.hasNext()) {
            String player = playersIterator.next();
            try {
                if (Bukkit.getPlayer(player).isOnline())
                    leavePlayerArena(Bukkit.getPlayer(player), "EndArena");
            }catch (Exception ignored){}
        }
    }

    /**
     * Removes the player from their team, applies the inventory rule for the reason given, sends
     * them to the arena exit and tells the rest of the arena.
     */
    public boolean leavePlayerArena(Player player, String event) {
        if (!playerIsInEvent(player)) return false;
        try {
            ArenaData arena = getPlayerCurrentArena(player);
            TeamData team = getPlayerCurrentTeam(player);
            // The team's list is edited in place, and setPlayers stores the same list back.
            if (ArenaAPI.getInstance().arenaExists(arena.getName())) {
                if (arenaHasInTeam(arena)) {
                    if (getClansInArena(arena).contains(team.getTeamName())) {
                        TeamData arenateam = getTeamsEvent().get(arena.getName()).get(team.getTeamName());
                        List<String> players = arenateam.getPlayers();
                        if (players.contains(player.getName())) players.remove(player.getName());
                        getTeamsEvent().get(arena.getName()).get(team.getTeamName()).setPlayers(players);
                    }
                }
            }

            // "EndArena" follows the arena's clear-on-end flag, while deaths and quits follow
            // clear-on-leave. Any other reason leaves the inventory alone.
            switch (event) {
                case "EndArena":
                    if (arena.getInfo().isMode_inventory_ClearEnd()) ArenaAPI.getInstance().playerClear(player);
                    break;
                case "PlayerDeathEvent":
                    if (arena.getInfo().isMode_inventory_ClearLeave()) ArenaAPI.getInstance().playerClear(player);
                    break;
                case "PlayerQuitEvent":
                    if (arena.getInfo().isMode_inventory_ClearLeave()) ArenaAPI.getInstance().playerClear(player);
                    break;
                default:
                    break;
            }

            // The exit is decoded fresh on each leave, so a changed exit string takes effect
            // immediately.
            if (player.isOnline())
                player.teleport(decodeLocation(arena.getExit()));

            // A team left with no players is dropped from the arena's map, but the arena key
            // itself remains.
            if (getTeamsEvent().get(arena.getName()).get(team.getTeamName()).getPlayers().size() < 1)
                getTeamsEvent().get(arena.getName()).remove(team.getTeamName());

            List<String> replace = new ArrayList<String>();
            replace.add("%player%;"+player.getName());
            // Sent after removal, so the leaving player is no longer among the recipients.
            sendMessage(arena, "player_left", EventMessageTo.inarena, replace);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only "PlayerQuitEvent" and "PlayerDeathEvent" do anything; any other event name is ignored.
     */
    public void leaveEventCheck(Player player, String event, List<String> replace) {
        switch (event) {
            case "PlayerQuitEvent": {
                leavePlayerArena(player, event);
                break;
            }
            // The kill message must be sent before leavePlayerArena, because getPlayerCurrentArena
            // only finds the player while they are still on a team.
            case "PlayerDeathEvent": {
                sendMessage(getPlayerCurrentArena(player), "player_killed", EventMessageTo.inarena, replace);
                GladAPI.getInstance().sendEffect(EventEffect.death, Arrays.asList(player.getName()));
                leavePlayerArena(player, event);
                // Forces the respawn one tick later instead of inside the death handling itself.
                AutoRespawn(player, 1);
                break;
            }
            default:break;
        }
    }

    /**
     * Time is a delay in server ticks, at 20 per second. The player is captured and respawned
     * through the Spigot API when the task runs.
     */
    public void AutoRespawn(Player player, int Time) {
        Bukkit.getScheduler().runTaskLater(Glad.getCore(), new Runnable() {

            @Override
            public void run() {
                player.spigot().respawn();
            }
        }, (Time));
    }

    /**
     * Only teleports listed players to the exit. Team membership is left untouched, and offline
     * players throw and are skipped.
     */
    public void leaveAllFromArena(ArenaData arena) {
        if (arenaHasInTeam(arena)) {
            HashMap<String, TeamData> teams = GladAPI.getInstance().getTeamsEvent().get(arena.getName());
            Iterator<Entry<String, TeamData>> teamsIterator = teams.entrySet().iterator();
            while (teamsIterator.hasNext()) {
                Entry<String, TeamData> team = teamsIterator.next();
                List<String> players = team.getValue().getPlayers();
                Iterator<String> playersIterator = players.iterator();
                while (playersIterator.hasNext()) {
                    String playername = playersIterator.next();
                    try{
                        Player player = Bukkit.getPlayer(playername);
                        player.teleport(GladAPI.getInstance().decodeLocation(arena.getExit()));
                    }catch (Exception ignored){}
                }
            }
        }
    }

    /**
     * True if any arena has a team keyed by this clan tag.
     */
    public boolean hasClaninTeams(String clantag) {
        try {
            HashMap<String, HashMap<String, TeamData>> arenas = getTeamsEvent();
            Iterator<Entry<String, HashMap<String, TeamData>>> arenasIterator = arenas.entrySet().iterator();
            while (arenasIterator.hasNext()) {
                Entry<String, HashMap<String, TeamData>> clanarena = arenasIterator.next();
                if (clanarena.getValue().containsKey(clantag)) return true;
            }
        }catch (Exception ignored){}

        return false;
    }

    /**
     * Sends every online member of the clan's team home from each arena where that tag is playing,
     * through leaveListPlayerArena.
     */
    public void removeClanToArena(String clantag) {
        try {
            HashMap<String, HashMap<String, TeamData>> arenas = getTeamsEvent();
            Iterator<Entry<String, HashMap<String, TeamData>>> arenasIterator = arenas.entrySet().iterator();
            while (arenasIterator.hasNext()) {
                Entry<String, HashMap<String, TeamData>> clanarena = arenasIterator.next();
                TeamData clan = clanarena.getValue().get(clantag);
                // A copy, since each leave removes the player from the team's own list.
                if (clan != null) leaveListPlayerArena(new ArrayList<String>(clan.getPlayers()));
            }
        }catch (Exception ignored){}
    }

    /**
     * Same check as above, limited to one arena.
     */
    public boolean hasClaninTeams(ArenaData arena, String clantag) {
        try {
            if (!getClansInArena(arena).contains(clantag)) return false;
            return true;
        }catch (Exception e) {
            return false;
        }
    }

    /**
     * Counts teams, not players. It gives 0 for an unknown or STOPED arena, and also when the
     * arena has no team map, because the null get throws and is caught.
     */
    public int clansInEvent(ArenaData arena) {
        try {
            if (!ArenaAPI.getInstance().arenaExists(arena.getName())) return 0;
            if (arena.getState().equals(EventState.STOPED)) return 0;
            return getTeamsEvent().get(arena.getName()).size();
        }catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the first entry in HashMap order, which is only meaningful once one team remains. An
     * empty inner map throws on next() and gives null.
     */
    public Entry<String, TeamData> getLastTeamInEvent(ArenaData arena) {
        try {
            if (!arenaHasInTeam(arena))return null;
            HashMap<String, TeamData> teams = getTeamsEvent().get(arena.getName());
            return teams.entrySet().iterator().next();
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Two independent rewards, each in its own try so that a failure in the tag part cannot stop
     * the commands. ago is the Unix time in seconds, stored as the tag's date.
     */
    public void payWinner(Entry<String, TeamData> winteam) {
        long ago = System.currentTimeMillis() / 1000L;
        if (!ArenaAPI.getInstance().arenaExists(winteam.getValue().getArena()))return;
        final ArenaData arena = ArenaAPI.getInstance().getArena(winteam.getValue().getArena());
        // Recipients are built from up to three sources: the team's surviving players, the clan
        // leader and all clan members. The clan is found by treating the team name as its tag, and
        // contains checks keep each name once.
        try {
            List<String> playerlist = new ArrayList<String>();
            if (arena.getInfo().isRewards_Tag_Enabled()) {
                if (arena.getInfo().isRewards_Tag_ToLives()) {
                    List<String> players = winteam.getValue().getPlayers();
                    Iterator<String> playersIterator = players.iterator();
                    while (playersIterator.hasNext()) {
                        String liveplayer = playersIterator.next();
                        if (!playerlist.contains(liveplayer))
                            playerlist.add(liveplayer);
                    }
                }
                if (arena.getInfo().isRewards_Tag_ToLeader()) {
                    try {
                        int clanid = ClanAPI.getInstance().getClanByTag(winteam.getValue().getTeamName());
                        if (ClanAPI.getInstance().clanExists(clanid)) {
                            ClanData clan = ClanAPI.getInstance().getClan(clanid);
                            String leader = clan.getLeader();
                            if (!playerlist.contains(leader))
                                playerlist.add(leader);
                        }
                    }catch (Exception ignored){}
                }

                if (arena.getInfo().isRewards_Tag_ToMembers()) {
                    try {
                        int clanid = ClanAPI.getInstance().getClanByTag(winteam.getValue().getTeamName());
                        if (ClanAPI.getInstance().clanExists(clanid)) {
                            ClanData clan = ClanAPI.getInstance().getClan(clanid);
                            List<String> clanMembers = clan.getMembers();
                            Iterator<String> clanMembersIterator = clanMembers.iterator();
                            while (clanMembersIterator.hasNext()) {
                                String member = clanMembersIterator.next();
                                if (!playerlist.contains(member))
                                    playerlist.add(member);
                            }
                        }
                    }catch (Exception ignored){}
                }

                // The data file keeps one record per tag format, so a new win overwrites the
                // previous holders of that tag both on disk and in playerTags.
                if (playerlist.size() > 0) {
                    Files.getData().set("data."+arena.getInfo().getRewards_Tag_Format()+".players", playerlist);
                    Files.getData().set("data."+arena.getInfo().getRewards_Tag_Format()+".identifier", arena.getInfo().getRewards_Tag_Format());
                    Files.getData().set("data."+arena.getInfo().getRewards_Tag_Format()+".date", ago);
                    Files.getHashFiles().get("data").save();
                    try {
                        if (getPlayerTags().containsKey(arena.getInfo().getRewards_Tag_Format()))
                            getPlayerTags().remove(arena.getInfo().getRewards_Tag_Format());
                    }catch (Exception ignored) {}
                    String formated = "";
                    try {
                        formated = Files.getConfig().getString("Tags."+arena.getInfo().getRewards_Tag_Format());
                    }catch (Exception ignored){}
                    // A format with no "Tags." entry falls back to the configured empty-tag text.
                    if (formated == null)formated = Files.getConfig().getString("Messages.empty_tag");
                    getPlayerTags().put(arena.getInfo().getRewards_Tag_Format(),
                            new PlayerTagData(arena.getInfo().getRewards_Tag_Format(), playerlist, ago, formated));
                }
            }
        }catch (Exception ignored){}

        // For each configured command the recipient list is rebuilt from the same three sources,
        // then one console command is dispatched per name. Two commands and three recipients make
        // six dispatches. Unlike executeCommand, slashes are not stripped here.
        try {
            if (arena.getInfo().isRewards_Commands_Enabled()) {
                List<String> commands = arena.getInfo().getRewards_Commands_List();
                Iterator<String> commandsIterator = commands.iterator();
                while (commandsIterator.hasNext()) {
                    String cmd = commandsIterator.next();
                    List<String> playerlist = new ArrayList<String>();
                    if (arena.getInfo().isRewards_Commands_ToLives()) {
                        List<String> players = winteam.getValue().getPlayers();
                        Iterator<String> playersIterator = players.iterator();
                        while (playersIterator.hasNext()) {
                            String playername = playersIterator.next();
                            if (!playerlist.contains(playername)) playerlist.add(playername);
                        }
                    }
                    if (arena.getInfo().isRewards_Commands_ToLeader()) {
                        try {
                            int clanid = ClanAPI.getInstance().getClanByTag(winteam.getValue().getTeamName());
                            if (ClanAPI.getInstance().clanExists(clanid)) {
                                ClanData clan = ClanAPI.getInstance().getClan(clanid);
                                if (!playerlist.contains(clan.getLeader())) playerlist.add(clan.getLeader());
                            }
                        }catch (Exception ignored){}
                    }
                    if (arena.getInfo().isRewards_Commands_ToMembers()) {
                        try {
                            int clanid = ClanAPI.getInstance().getClanByTag(winteam.getValue().getTeamName());
                            if (ClanAPI.getInstance().clanExists(clanid)) {
                                ClanData clan = ClanAPI.getInstance().getClan(clanid);
                                List<String> clanMembers = clan.getMembers();
                                Iterator<String> clanMembersIterator = clanMembers.iterator();
                                while (clanMembersIterator.hasNext()) {
                                    String member = clanMembersIterator.next();
                                    if (!playerlist.contains(member)) playerlist.add(member);
                                }
                            }
                        }catch (Exception ignored){}
                    }
                    if (playerlist.size() > 0) {
                        Iterator<String> playerlistIterator = playerlist.iterator();
                        while (playerlistIterator.hasNext()) {
                            String playerwin = playerlistIterator.next();
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", playerwin));
                        }
                    }
                }
            }
        }catch (Exception ignored){}

    }

    /**
     * True if any stored tag lists the player's name.
     */
    public boolean hasPlayerTag(Player player) {
        try {
            if (!GladAPI.getInstance().getPlayerTags().isEmpty()) {
                HashMap<String, PlayerTagData> tags = GladAPI.getInstance().getPlayerTags();
                Iterator<Entry<String, PlayerTagData>> tagsIterator = tags.entrySet().iterator();
                while (tagsIterator.hasNext()) {
                    Entry<String, PlayerTagData> tag = tagsIterator.next();
                    if (tag.getValue().getPlayers().contains(player.getName()))
                        return true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Returns the formatted text of the first tag, in HashMap order, that lists the player, or an
     * empty string.
     */
    public String getPlayerTag(Player player) {
        try {
            if (!GladAPI.getInstance().getPlayerTags().isEmpty()) {
                HashMap<String, PlayerTagData> tags = GladAPI.getInstance().getPlayerTags();
                Iterator<Entry<String, PlayerTagData>> tagsIterator = tags.entrySet().iterator();
                while (tagsIterator.hasNext()) {
                    Entry<String, PlayerTagData> tag = tagsIterator.next();
                    if (tag.getValue().getPlayers().contains(player.getName()))
                        return String.valueOf(tag.getValue().getFormatedtag());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }

    /**
     * The stored date is in seconds, so it is multiplied by 1000 before being formatted with the
     * configured date pattern. The result is empty when no tag lists the player.
     */
    public String getPlayerTagDate(Player player) {
        try {
            if (!GladAPI.getInstance().getPlayerTags().isEmpty()) {
                HashMap<String, PlayerTagData> tags = GladAPI.getInstance().getPlayerTags();
                Iterator<Entry<String, PlayerTagData>> tagsIterator = tags.entrySet().iterator();
                while (tagsIterator.hasNext()) {
                    Entry<String, PlayerTagData> tag = tagsIterator.next();
                    if (tag.getValue().getPlayers().contains(player.getName()))
                        return String.valueOf(Stones.getStones().getTimes().unixToDate(tag.getValue().getDate()*1000L, Files.getConfig().getString("Config.date-format")));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }


    /**
     * With a positive teleport_delay and checkcooldown set, the player must stand still for the
     * delay; otherwise the teleport is immediate.
     */
    public void teleportDelay(final Player player, final Location new_location, boolean checkcooldown) {
        Location local = player.getLocation();

        // Only x, y and z are recorded, so turning the head does not cancel the teleport.
        if (Files.getConfig().getInt("Config.teleport_delay") > 0 && checkcooldown) {

            final double px = local.getX();
            final double pz = local.getZ();
            final double py = local.getY();

            Message.sendText(player, Files.getConfig().getString("Messages.teleport_dont_move")
                    .replace("%sec%", String.valueOf(Files.getConfig().getInt("Config.teleport_delay"))));
            // The delay is in seconds and turned into ticks: a delay of 3 schedules the check 60
            // ticks later. The task is registered under the clans plugin's instance.
            Bukkit.getScheduler().scheduleSyncDelayedTask(Clans.getCore(), new Runnable(){
                public void run(){
                    // Exact double equality, so any movement at all, even a fraction of a block,
                    // cancels the teleport and sends the moved message instead.
                    if (px == player.getLocation().getX() && pz == player.getLocation().getZ() && py == player.getLocation().getY()) {
                        player.teleport(new_location);
                        Message.sendText(player, Files.getConfig().getString("Messages.teleport_true"));
                        return;
                    }

                    Message.sendText(player, Files.getConfig().getString("Messages.teleport_moved"));
                }
            }, (Files.getConfig().getInt("Config.teleport_delay")*20));

        }else {
            player.teleport(new_location);
            Message.sendText(player, Files.getConfig().getString("Messages.teleport_true"));
        }
    }

    /**
     * Every name is prefixed with the player colour. Separators are comma between names, "and"
     * before the last one and the end text after it. For [A, B, C] that gives colour A comma,
     * colour B and, colour C end, and a single name gets only the end text.
     */
    public String playersFormat(List<String> list) {
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<list.size(); i++) {
                if (i < (list.size()-1)) {
                    if (i == (list.size()-2)) {
                        sb.append(Files.getConfig().getString("Messages.translate.playercolor"))
                                .append(list.get(i))
                                .append(Files.getConfig().getString("Messages.translate.and"));
                    }else {
                        sb.append(Files.getConfig().getString("Messages.translate.playercolor"))
                                .append(list.get(i))
                                .append(Files.getConfig().getString("Messages.translate.comma"));
                    }
                }else{
                    sb.append(Files.getConfig().getString("Messages.translate.playercolor"))
                            .append(list.get(i))
                            .append(Files.getConfig().getString("Messages.translate.end"));
                }
            }
            // Colour codes are translated only here; the empty-list text is returned untranslated.
            return Files.getColor(sb.toString());
        }
        return Files.getConfig().getString("Messages.translate.emptyplayers");
    }

    /**
     * Names that are offline or unknown are skipped. Sound, title and action bar each sit in their
     * own try, so a missing or malformed config entry disables only that effect.
     */
    public void sendEffect(EventEffect effect, List<String> players) {
        Iterator<String> playersIterator = players.iterator();
        while (playersIterator.hasNext()) {
            String offplayer = playersIterator.next();
            Player onplayer = null;
            try {
                onplayer = Bukkit.getPlayer(offplayer);
                if (!onplayer.isOnline()) {
                    onplayer = null;
                }
            }catch (Exception ignored){}
            if (onplayer == null)continue;
            try {
                // The sound entry is split on ";" and passed whole to the sound helper as a list.
                String[] splitsound = Files.getConfig().getString("Effects.sound." + effect.toString()).split(";");
                List<String> soundlist = Arrays.asList(splitsound);
                Stones.getStones().getSounds().playSound(onplayer, soundlist);
            }catch (Exception ignored){}

            try {
                // The title text must contain "%nl%"; without it there is no index 1 and no title
                // is sent.
                String[] splittitle = Files.getConfig().getString("Effects.title."+effect.toString()).split("%nl%");
                String title = splittitle[0];
                String subtitle = splittitle[1];
                Stones.getStones().getTitleManager().sendTitleSubTitle(onplayer, title, subtitle, 1, 3, 1);
            }catch (Exception ignored){}

            try {
                Stones.getStones().getActionBar().sendActionBar(onplayer, Files.getColor(Files.getConfig().getString("Effects.actionbar."+effect.toString())));
            }catch (Exception ignored){}
        }
    }

    /**
     * Left-click selection of the wand, read together with rightAction by checkWand.
     */
    private String leftAction = null;

    public String getLeftAction() {
        return leftAction;
    }

    public void setLeftAction(String leftAction) {
        this.leftAction = leftAction;
    }

    private String rightAction = null;

    public String getRightAction() {
        return rightAction;
    }

    public void setRightAction(String rightAction) {
        this.rightAction = rightAction;
    }

    /**
     * The getters return the live maps themselves, and other methods here mutate them through
     * these getters.
     */
    public HashMap<ArenaData, Integer> getEventTasks() {
        return eventTasks;
    }

    public void setEventTasks(HashMap<ArenaData, Integer> eventTasks) {
        this.eventTasks = eventTasks;
    }

    public HashMap<String, HashMap<String, TeamData>> getTeamsEvent() {
        return teamsEvent;
    }

    public void setTeamsEvent(HashMap<String, HashMap<String, TeamData>> teamsEvent) {
        this.teamsEvent = teamsEvent;
    }

    public HashMap<String, PlayerTagData> getPlayerTags() {
        return playerTags;
    }

    public void setPlayerTags(HashMap<String, PlayerTagData> playerTags) {
        this.playerTags = playerTags;
    }

    public HashMap<String, List<Player>> getPlayersInEvent() {
        return playersInEvent;
    }

    public void setPlayersInEvent(HashMap<String, List<Player>> playersInEvent) {
        this.playersInEvent = playersInEvent;
    }

    /**
     * Stops each arena that is not STOPED through stopArena, which cancels it with reason BYADMIN.
     * Any exception ends the loop silently.
     */
    public void stopAllArena(CommandSender sender) {
        try {
            HashMap<String, ArenaData> arenasGlad = ArenaAPI.getInstance().getArenaData();
            Iterator<Entry<String, ArenaData>> arenasGladIterator = arenasGlad.entrySet().iterator();
            while (arenasGladIterator.hasNext()) {
                Entry<String, ArenaData> arena = arenasGladIterator.next();
                if (!arena.getValue().getState().equals(EventState.STOPED))
                    GladAPI.getInstance().stopArena(sender, arena.getValue());
            }
        }catch (Exception ignored){}
    }

    public String getGlobalff() {
        return globalff;
    }

    public void setGlobalff(String globalff) {
        this.globalff = globalff;
    }
}

/*
 * Runs console commands on a schedule read from the config. loadCommands rebuilds a static map
 * from the "Timer" section, one Commands object per group holding its times, days, command list,
 * enabled flag and minimum players. findTime takes a moment, picks each enabled group whose day
 * and "HH:mm" time match it and whose checks pass, and hands its commands to executeCommand, which
 * runs them on the server's main thread and waits. loadCommands must run before findTime can match
 * anything; clearCaches empties the same map.
 */
package me.ulrich.gladiator.api;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.packets.Commands;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class TimeAPI {

	/**
	 * Static, so every TimeAPI instance shares one map, keyed by group name.
	 */
	private static HashMap<String, Commands> commands = new HashMap<>();

	public static TimeAPI getInstance() {
		return Glad.getCore().getTimeAPI();
	}

	public void clearCaches() {
		getCommands().clear();
	}

	public void loadCommands() {
		try {
			if(getCommands() != null) {
				getCommands().clear();
			}
		}catch(Exception e) {}
		// Bukkit returns null for a missing section, so a config without "Timer" loads no group.
		ConfigurationSection timer = Files.getConfig().getConfigurationSection("Timer");
		Iterator<String> allgroup = (timer == null ? new HashSet<String>() : timer.getKeys(false)).iterator();
		int i = 0;
		while(allgroup.hasNext()) {
			String group = allgroup.next();
			getCommands().put(group, new Commands(group, 
					Files.getConfig().getStringList("Timer." + group + ".times"),
					Files.getConfig().getStringList("Timer." + group + ".days"),
					Files.getConfig().getStringList("Timer." + group + ".list"),
					Files.getConfig().getBoolean("Timer." + group + ".enabled"),
					Files.getConfig().getInt("Timer." + group + ".minplayers")));
			// Counts stored groups for the log line below.
			i++;
		}
		System.out.println(Glad.getCore().getTag() + "Loaded " + i + " command(s).");
	}

	public void findTime(LocalDateTime now) {
		// "HH" is the 24-hour field, so hour runs 0 to 23.
		int hour = Integer.parseInt(now.format(DateTimeFormatter.ofPattern("HH")));
		int minute = Integer.parseInt(now.format(DateTimeFormatter.ofPattern("mm")));
		DayOfWeek dow = now.getDayOfWeek();

		Iterator<Map.Entry<String, Commands>> commandlist = getCommands().entrySet().iterator();
		while(commandlist.hasNext()) {
			Map.Entry<String, Commands> command = commandlist.next();
			if(command.getValue().isEnabled()) {
				// Days are compared with DayOfWeek.toString(), the upper-case English name, and
				// contains is case-sensitive, so an entry must read e.g. "MONDAY"; an empty days
				// list runs every day.
				if(command.getValue().getDays().isEmpty() || command.getValue().getDays().contains(dow.toString())) {
					List<String> times = command.getValue().getTime();
					Iterator<String> timesIterator = times.iterator();
					while(timesIterator.hasNext()) {
						String timed = timesIterator.next();
						// "08:30" splits into "08" and "30", giving hour 8 and minute 30; an entry
						// with seconds such as "08:30:00" gives three parts and is skipped.
						String[] commandsplited = timed.split(":");
						if(commandsplited.length == 2) {
							int commandHour = 0;
							int commandMinute = 0;
							try {
								commandHour = Integer.parseInt(commandsplited[0]);
								commandMinute = Integer.parseInt(commandsplited[1]);
							}catch(Exception e) {}
							if(commandHour == hour
									&& commandMinute == minute) {
								if(commandHour <= 23 && commandHour >= 0) {
									if(commandMinute <= 60 && commandMinute >= 0) {
										// A minplayers of 0 or unset (getInt gives 0) turns this
										// check off; with 5 required and 3 online the time is
										// skipped. The continue moves on to the group's next time
										// entry, not to the next group.
										if(command.getValue().getMinPlayers() > 0 && Bukkit.getOnlinePlayers().size() < command.getValue().getMinPlayers()) {
											System.out.println(Glad.getCore().getTag() + "There is no minimum amount of players to execute the command number " + command.getKey() + ". (" + command.getValue().getMinPlayers() + " required)");
											continue;
										}
										if(command.getValue().getCommandList() == null
												|| command.getValue().getCommandList().isEmpty()) {
											System.out.println(Glad.getCore().getTag() + "The " + command.getKey() + " command is empty.");
											continue;
										}
										if(Files.getConfig().getBoolean("Config.log") == true) {
											String dayofweek = "";
											if(!command.getValue().getDays().isEmpty()) {
												dayofweek = " with " + dow.toString();
											}
											System.out.println(Glad.getCore().getTag() + "Executed " + command.getKey() + " command in " + commandHour + ":" + commandMinute + dayofweek);
										}
										executeCommand(command.getKey(), command.getValue().getCommandList());
									}else {
										System.out.println(Glad.getCore().getTag() + "The " + command.getKey() + " command is with the wrong minutes, the value must be between 00 and 59");
									}
								}else {
									System.out.println(Glad.getCore().getTag() + "The " + command.getKey() + " command is with the wrong time, the value must be between 00 and 23");
								}
							}
						}
					}
				}
			}
		}
	}

	private void executeCommand(String id, List<String> commandList) {
		try {
			// callSyncMethod queues the work on the main thread, and get() blocks findTime until
			// the group's commands have all been dispatched; a failure is printed and the loop
			// goes on.
			Bukkit.getScheduler().callSyncMethod(Glad.getCore(), new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Iterator<String> iterator = commandList.iterator();
					while(iterator.hasNext()) {
						String command = iterator.next();
						if(Files.getConfig().getBoolean("Config.log") == true) {
							System.out.println(Glad.getCore().getTag() + "Command: " + command.replace("/", ""));
						}
						// Every "/" is removed, not only a leading one, so "/say a/b" is
						// dispatched as "say ab".
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("/", ""));
					}
					return true;
				}
			}).get();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static HashMap<String, Commands> getCommands() {
		return commands;
	}

	public static void setCommands(HashMap<String, Commands> commands) {
		TimeAPI.commands = commands;
	}
}

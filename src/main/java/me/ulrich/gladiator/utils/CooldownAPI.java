package me.ulrich.gladiator.utils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Per-player cooldowns, kept in one static map keyed by the player's UUID followed by the key.
 * A cooldown only counts once start() has been called.
 */
public class CooldownAPI {

	private static HashMap<String, CooldownAPI> cooldowns = new HashMap<String, CooldownAPI>();

	private UUID uuid;
	private String key;
	private int seconds;
	private long start;

	public CooldownAPI(UUID uuid, String key, int seconds) {
		this.uuid = uuid;
		this.key = key;
		this.seconds = seconds;
	}

	/**
	 * Starts the cooldown now, replacing any earlier one for the same player and key.
	 */
	public void start() {
		this.start = System.currentTimeMillis();
		cooldowns.put(this.uuid.toString() + this.key, this);
	}

	/**
	 * True until the cooldown's seconds have passed since start(); false for a key never started.
	 */
	public static boolean isInCooldown(UUID uuid, String key) {
		CooldownAPI cooldown = cooldowns.get(uuid.toString() + key);
		if (cooldown == null) {
			return false;
		}
		return System.currentTimeMillis() - cooldown.start < cooldown.seconds * 1000L;
	}
}

// Stand-in for the Vault plug-in: a plug-in named "Vault" under which the example registers the economy.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}

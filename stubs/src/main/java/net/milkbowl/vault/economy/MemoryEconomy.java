// Stand-in economy for Vault: accounts kept in memory, each starting at the balance the economy is given.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {

    private final double startBalance;
    private final Map<String, Double> balances = new HashMap<>();

    public MemoryEconomy(double startBalance) {
        this.startBalance = startBalance;
    }

    public double getBalance(Player player) {
        Double balance = balances.get(player.getName());
        return balance == null ? startBalance : balance;
    }

    @Override
    public boolean has(Player player, double amount) {
        return getBalance(player) >= amount;
    }

    /**
     * Vault's own withdrawPlayer returns an EconomyResponse; here failure is a plain false and
     * leaves the balance unchanged.
     */
    @Override
    public boolean withdrawPlayer(Player player, double amount) {
        if (!has(player, amount)) {
            return false;
        }
        balances.put(player.getName(), getBalance(player) - amount);
        return true;
    }

    @Override
    public boolean depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        return true;
    }
}

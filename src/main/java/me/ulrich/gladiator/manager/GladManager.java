/*
 * Builds the two configured items, wand and cosmetic, from the ComumItems section of config and
 * turns any ItemStacks definition into a real Bukkit ItemStack. loadWand and loadCosmetic each
 * clear their field first, then read the slot, material, texture, amount, data, name, lore,
 * enchants and flags into an ItemStacks. They return false on any exception, which leaves the
 * field null. mountItem then creates the item, applies a skull texture if there is one, and stamps
 * the definition id into NBT. It then applies lore, enchants, flags and the display name.
 */
package me.ulrich.gladiator.manager;

import java.util.ArrayList;
import java.util.Iterator;

import me.ulrich.clans.externs.Stones;
import me.ulrich.clans.externs.nms.item.NBTItem;
import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.packets.ItemStacks;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GladManager {

	private ItemStacks cosmetic = null;
	private ItemStacks wand = null;

	/**
	 * Returns the manager held by the plugin core, so every caller shares one wand and cosmetic.
	 */
	public static GladManager getInstance() {
		return Glad.getCore().getGladManager();
	}

	public boolean loadWand() {

		try {
			setWand(null);
		} catch (Exception e) {

		}
		try {
			ItemStacks wand = new ItemStacks("wand", Files.getConfig().getInt("ComumItems.wand.slot"),
					Files.getConfig().getString("ComumItems.wand.material"),
					Files.getConfig().getString("ComumItems.wand.banner"),
					Files.getConfig().getString("ComumItems.wand.texture"),
					Files.getConfig().getInt("ComumItems.wand.amount"),
					Files.getConfig().getInt("ComumItems.wand.data"),
					Files.getConfig().getString("ComumItems.wand.name"),
					Files.getConfig().getStringList("ComumItems.wand.lore"),
					Files.getConfig().getStringList("ComumItems.wand.enchants"),
					Files.getConfig().getStringList("ComumItems.wand.flags"), 0, null, null, "", 0,
					Files.getConfig().getString("ComumItems.wand.permission"),
					Files.getConfig().getString("ComumItems.wand.permission_message"), null

					);

			setWand(wand);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Unlike the wand, the cosmetic reads no permission keys and passes null for them.
	 */
	public boolean loadCosmetic() {
		try {
			setCosmetic(null);
		} catch (Exception e) {

		}
		try {
			ItemStacks cosmetic = new ItemStacks("cosmetic", Files.getConfig().getInt("ComumItems.cosmetic.slot"), Files.getConfig().getString("ComumItems.cosmetic.material"),
					Files.getConfig().getString("ComumItems.cosmetic.banner"), Files.getConfig().getString("ComumItems.cosmetic.texture"),
					Files.getConfig().getInt("ComumItems.cosmetic.amount"), Files.getConfig().getInt("ComumItems.cosmetic.data"), Files.getConfig().getString("ComumItems.cosmetic.name"),
					Files.getConfig().getStringList("ComumItems.cosmetic.lore"), Files.getConfig().getStringList("ComumItems.cosmetic.enchants"),
					Files.getConfig().getStringList("ComumItems.cosmetic.flags"), 0, null, null, "", 0, null, null, null);

			setCosmetic(cosmetic);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * The material name goes through parseLegacy, and the data value is narrowed to a short for
	 * the legacy ItemStack constructor.
	 */
	public ItemStack mountItem(ItemStacks itemin) {
		String material = itemin.getMaterial();

		ItemStack item = new ItemStack(
				Stones.getStones().getItems().parseLegacy(material), itemin
				.getAmount(), (short) itemin.getData());
		try {
			// The texture only counts for materials containing SKULL_ITEM. A texture of up to 16
			// characters goes to skullPlayer, and a longer one goes to skullTextures. For example,
			// a 16-character string uses skullPlayer, while a 17-character one uses skullTextures.
			if (itemin.getTexture() != null && !itemin.getTexture().isEmpty())
				if (itemin.getMaterial().contains("SKULL_ITEM")) {
					if (itemin.getTexture().length() <= 16) {

						item = Stones.getStones().getItems().skullPlayer(
								item, itemin.getTexture());
					} else {
						item = Stones.getStones().getItems().skullTextures(
								item, itemin.getTexture());
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stores the definition id under the core's NBT key so the item can be matched back to its
		// ItemStacks later. The meta is read from this tagged copy.
		NBTItem nbti = new NBTItem(item);
		nbti.setString(Glad.getCore().getNmsItem(), itemin.getId());
		item = nbti.getItem();
		ItemMeta meta = item.getItemMeta();
		// Each block below has its own try, so a bad entry stops only the rest of that block, and
		// the other parts are still applied.
		try {
			ArrayList<String> lore = new ArrayList<>();
			Iterator<String> guiloreiterator = itemin.getLore().iterator();
			while (guiloreiterator.hasNext()) {
				String newlore = guiloreiterator.next();
				lore.add(Files.getColor(newlore));
			}
			meta.setLore(lore);
		} catch (Exception e) {

		}
		try {
			Iterator<String> guienchantsiterator = itemin.getEnchants().iterator();
			while (guienchantsiterator.hasNext()) {
				String newenchant = guienchantsiterator.next();
				// Each enchant entry is "NAME;LEVEL". For example, "DURABILITY;3" adds Durability
				// III, and the true argument allows levels above the normal maximum.
				String[] enchant = newenchant.split(";");
				meta.addEnchant(Enchantment.getByName(enchant[0]),
						Integer.parseInt(enchant[1]), true);
			}
		} catch (Exception e) {

		}
		try {
			Iterator<String> guiflagsiterator = itemin.getFlags().iterator();
			while (guiflagsiterator.hasNext()) {
				String newflags = guiflagsiterator.next();
				// Each flag must match an ItemFlag constant name exactly. Otherwise valueOf throws
				// and the remaining flags are skipped.
				meta.addItemFlags(ItemFlag.valueOf(newflags));
			}
		} catch (Exception e) {

		}
		try {
			meta.setDisplayName(Files.getColor(itemin
					.getName()));
		} catch (Exception e) {

		}

		// The meta must be set back, because changes made through getItemMeta don't reach the item
		// until this call.
		item.setItemMeta(meta);

		return item;
	}

	public ItemStacks getCosmetic() {
		return cosmetic;
	}

	public void setCosmetic(ItemStacks cosmetic) {
		this.cosmetic = cosmetic;
	}

	public ItemStacks getWand() {
		return wand;
	}

	public void setWand(ItemStacks wand) {
		this.wand = wand;
	}

}

package me.ulrich.gladiator.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Converts item arrays to and from Base64 text. The format is the array length as an int followed
 * by each item, empty slots included as null.
 */
public class Serialize {

	/**
	 * Returns { contents, armour }, each as Base64.
	 */
	public static String[] playerInventoryToBase64(PlayerInventory playerInventory) {
		String content = itemArrayToBase64(playerInventory.getContents());
		String armor = itemArrayToBase64(playerInventory.getArmorContents());
		return new String[] { content, armor };
	}

	/**
	 * A write failure is thrown as an unchecked IllegalStateException.
	 */
	public static String itemArrayToBase64(ItemStack[] items) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);
			dataOutput.writeInt(items.length);
			for (int i = 0; i < items.length; i++) {
				dataOutput.writeObject(items[i]);
			}
			dataOutput.close();
			return Base64.getEncoder().encodeToString(outputStream.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("Unable to save item stacks.", e);
		}
	}

	/**
	 * Reverse of itemArrayToBase64. An unknown class in the data is thrown as an IOException.
	 */
	public static ItemStack[] itemStackArrayFromBase64(String data) throws IOException {
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.getDecoder().decode(data));
			BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);
			ItemStack[] items = new ItemStack[dataInput.readInt()];
			for (int i = 0; i < items.length; i++) {
				items[i] = (ItemStack) dataInput.readObject();
			}
			dataInput.close();
			return items;
		} catch (ClassNotFoundException e) {
			throw new IOException("Unable to decode class type.", e);
		}
	}
}

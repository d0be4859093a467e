/*
 * Holds one item definition as nineteen plain fields, all filled by the constructor through the
 * setters in declaration order. Nothing is checked or converted on the way in. A material name
 * that matches no item, a zero amount or a null lore list is stored as given and only matters to
 * whatever builds the item later. Lists are kept by reference, so a caller that changes its list
 * after construction changes what the getters return.
 */
package me.ulrich.gladiator.packets;

import java.util.List;

/**
 * An item definition read from the config, turned into an ItemStack by GladManager.mountItem.
 * Values are kept exactly as passed. Slot, banner and the unnamed positional values (number1 to
 * text3) are stored through their setters but have no getters, as nothing reads them.
 */
public class ItemStacks {

	private String id;
	private int slot;
	private String material;
	private String banner;
	private String texture;
	private int amount;
	/**
	 * A numeric data value kept apart from the material; nothing here ties the two together or
	 * bounds the number.
	 */
	private int data;
	private String name;
	/**
	 * Lore, enchants and flags stay as raw strings; nothing in this class parses or validates an
	 * entry.
	 */
	private List<String> lore;
	private List<String> enchants;
	private List<String> flags;
	private int number1;
	private String text1;
	private List<String> list1;
	private String text2;
	private int number2;
	/**
	 * Permission and its message are stored independently, with no check that both are set, so
	 * either may be null while the other is not.
	 */
	private String permission;
	private String permission_message;
	private String text3;


	/**
	 * Several neighbouring parameters share a type, such as text1, text2 and text3, or number1 and
	 * number2. Swapping two of them in a call still compiles and silently stores each value in the
	 * other's field.
	 */
	public ItemStacks(String id, int slot, String material, String banner, String texture, int amount, int data, String name, List<String> lore, List<String> enchants, List<String> flags, int number1, String text1, List<String> list1, String text2, int number2, String permission, String permission_message, String text3) {
		this.setId(id);
		this.setSlot(slot);
		this.setMaterial(material);
		this.setBanner(banner);
		this.setTexture(texture);
		this.setAmount(amount);
		this.setData(data);
		this.setName(name);
		this.setLore(lore);
		this.setEnchants(enchants);
		this.setFlags(flags);
		this.setNumber1(number1);
		this.setText1(text1);
		this.setList1(list1);
		this.setText2(text2);
		this.setNumber2(number2);
		this.setPermission(permission);
		this.setPermission_message(permission_message);
		this.setText3(text3);
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setSlot(int slot) {
		this.slot = slot;
	}


	public String getMaterial() {
		return material;
	}


	public void setMaterial(String material) {
		this.material = material;
	}


	public void setBanner(String banner) {
		this.banner = banner;
	}


	public String getTexture() {
		return texture;
	}


	public void setTexture(String texture) {
		this.texture = texture;
	}


	public int getAmount() {
		return amount;
	}


	public void setAmount(int amount) {
		this.amount = amount;
	}


	public int getData() {
		return data;
	}


	public void setData(int data) {
		this.data = data;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public List<String> getLore() {
		return lore;
	}


	public void setLore(List<String> lore) {
		this.lore = lore;
	}


	public List<String> getEnchants() {
		return enchants;
	}


	public void setEnchants(List<String> enchants) {
		this.enchants = enchants;
	}


	public List<String> getFlags() {
		return flags;
	}


	public void setFlags(List<String> flags) {
		this.flags = flags;
	}


	public void setNumber1(int number1) {
		this.number1 = number1;
	}


	public void setText1(String text1) {
		this.text1 = text1;
	}


	public void setList1(List<String> list1) {
		this.list1 = list1;
	}


	public void setText2(String text2) {
		this.text2 = text2;
	}


	public void setNumber2(int number2) {
		this.number2 = number2;
	}


	public String getPermission() {
		return permission;
	}


	public void setPermission(String permission) {
		this.permission = permission;
	}


	public String getPermission_message() {
		return permission_message;
	}


	public void setPermission_message(String permission_message) {
		this.permission_message = permission_message;
	}


	public void setText3(String text3) {
		this.text3 = text3;
	}


}

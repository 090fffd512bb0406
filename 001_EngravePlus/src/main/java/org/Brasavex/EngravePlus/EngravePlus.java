/*
 * Bukkit plugin that renames the held item or edits its lore through the engrave commands; enable
 * and disable only log. With no arguments, onCommand prints help; otherwise it needs a player,
 * reads the held item's meta, and changes either its lore (first argument "lore") or its display
 * name. The changed meta is then written back to the stack and the hand. A NullPointerException
 * raised while doing this is reported as trying to engrave air.
 */
package org.Brasavex.EngravePlus;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class EngravePlus extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static EngravePlus plugin;
	
	@Override
	public void onDisable() {
		PluginDescriptionFile PDF = this.getDescription();
		this.logger.info(PDF.getName() + " disabled.");
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile PDF = this.getDescription();
		this.logger.info(PDF.getName() + " version " + PDF.getVersion() + " enabled.");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Matches on the typed label, case-insensitively, so only these two labels are handled.
		if (commandLabel.equalsIgnoreCase("engraveplus") || commandLabel.equalsIgnoreCase("engrave")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.DARK_AQUA + "EngravePlus version " + ChatColor.RED + this.getDescription().getVersion() + ChatColor.DARK_AQUA + ":");
				sender.sendMessage(ChatColor.GOLD + "  /engrave " + ChatColor.AQUA + "New Item Name" + ChatColor.GREEN + " - Name your held item");
				sender.sendMessage(ChatColor.GOLD + "  /engrave null " + ChatColor.GREEN + " - Remove the name from your held item");
				sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.AQUA + "Item Lore" + ChatColor.GREEN + " - Engrave lore onto the item");
				sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.AQUA + "null" + ChatColor.GREEN + " - Remove lore from the item");
				sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.GREEN + " - Add a blank lore line to the item");
			}
			else if (args.length > 0) {
				Logger log = Bukkit.getLogger();
				// Returning false lets Bukkit show the command's usage to the console.
				if (!(sender instanceof Player)) {
					log.info("Command cannot be completed by console!");
					return false;
				}
				Player player = (Player) sender;
				ItemStack itemStack = player.getItemInHand();
				ItemMeta itemMeta = itemStack.getItemMeta();
				try {
					/* LORE HANDLING */
					if (args[0].equalsIgnoreCase("lore")) {
						if (sender.hasPermission("engrave.lore")) {
							String loreText = "";
							for (int i = 1; i < args.length; i++) {
								// Only "/engrave lore null" with exactly two arguments clears the
								// lore; "/engrave lore null x" appends the text "null x".
								// "/engrave lore" alone skips the loop and appends a blank line.
								if (args[1].equalsIgnoreCase("null") && args.length <= 2) {
									loreText = "null";
									break;
								}
								loreText += ChatColor.translateAlternateColorCodes('&', args[i]) + " ";
							}
							// Removes the space left after the last joined word.
							if (loreText.endsWith(" ")) loreText = loreText.substring(0, loreText.length() - 1);
							
							ArrayList<String> Lore;
							// If the item has no lore or its list is not an ArrayList, the
							// exception path starts a fresh list instead.
							try {
								Lore = (ArrayList<String>) itemMeta.getLore();
								Lore.add(loreText);
							}
							catch (Exception ex) {
								Lore = new ArrayList<String>();
								Lore.add(loreText);
							}
							// The check is on the joined text, so any case of "null" clears all
							// lore.
							if (loreText.equalsIgnoreCase("null")) itemMeta.setLore(null);
							else itemMeta.setLore(Lore);
							
							itemStack.setItemMeta(itemMeta);
							player.setItemInHand(itemStack);
						} else sender.sendMessage(ChatColor.RED + "You do not have permission!");
					}
					
					/* ITEM NAME HANDLING */
					if (!args[0].equalsIgnoreCase("lore")) {
						if (sender.hasPermission("engrave.item")) {
							String nameText = "";
							for (int i = 0; i < args.length; i++) {
								// Only a lone "null" argument clears the name; otherwise every
								// argument is colour-translated and joined with spaces.
								if (args[0].equalsIgnoreCase("null") && args.length <= 1) {
									nameText = "null";
									break;
								}
								nameText += ChatColor.translateAlternateColorCodes('&', args[i]) + " ";
							}
							if (nameText.equalsIgnoreCase("null")) itemMeta.setDisplayName(null);
							else itemMeta.setDisplayName(nameText);
							
							itemStack.setItemMeta(itemMeta);
							player.setItemInHand(itemStack);
						} else sender.sendMessage(ChatColor.RED + "You do not have permission!");
					}
				}
				catch (NullPointerException handIsEmpty) {
					sender.sendMessage(ChatColor.DARK_RED + "You cannot engrave air!");
				}
			}
		}
		// Every other path returns true, including labels not handled above.
		return true;
	}
}

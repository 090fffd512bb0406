/*
 * Bukkit plugin that logs its own enable and disable and handles the engrave command. With no
 * arguments it prints usage. With "lore" or "name" it rebuilds the held item's metadata from the
 * remaining arguments, if the player has the matching permission, and puts the item back in the
 * hand. '&' colour codes in the arguments are translated first. A NullPointerException raised
 * while editing is reported as trying to engrave air.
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
        // The typed label is compared, not the command's registered name, so only these two
        // spellings do anything.
        if (commandLabel.equalsIgnoreCase("engraveplus") || commandLabel.equalsIgnoreCase("engrave")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.DARK_AQUA + "EngravePlus version " + ChatColor.RED + getDescription().getVersion() + ChatColor.DARK_AQUA + ":");
                sender.sendMessage(ChatColor.GOLD + "  /engrave name " + ChatColor.AQUA + "New Item Name" + ChatColor.GREEN + " - Name your held item");
                sender.sendMessage(ChatColor.GOLD + "  /engrave name " + ChatColor.GREEN + " - Remove the name from your held item");
                sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.AQUA + "Item Lore" + ChatColor.GREEN + " - Engrave lore onto the item");
                sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.AQUA + "null" + ChatColor.GREEN + " - Remove lore from the item");                
                sender.sendMessage(ChatColor.GOLD + "  /engrave lore " + ChatColor.GREEN + " - Add a blank lore line to the item");
            } else if (args.length > 0) {
                Logger log = Bukkit.getLogger();
                // Console senders are refused here because the edit needs a player's held item.
                if (!(sender instanceof Player)) {
                    log.info("Command cannot be completed by console!");
                    return false;
                }
                Player player = (Player) sender;

                ItemStack itemStack = player.getItemInHand();
                ItemMeta itemMeta = itemStack.getItemMeta();
                try {
                    if (args[0].equalsIgnoreCase("lore")) {
                        if (sender.hasPermission("engrave.lore")) {
                        // Arguments after "lore" are colour-translated and joined with spaces; for
                        // example "lore &aOld Blade" gives "§aOld Blade " before the trailing
                        // space is cut. A lone "null" becomes a marker that clears the lore, while
                        // "null" followed by more words is kept as literal text. With no further
                        // arguments the loop never runs and an empty line is added.
                        String loreText = "";
                        for (int i = 1; i < args.length; i++) {
                            if (args[1].equalsIgnoreCase("null") && args.length <= 2) {
                                loreText = "null";
                                break;
                            }
                            loreText += (ChatColor.translateAlternateColorCodes('&', args[i])) + " ";
                        }
                        if (loreText.endsWith(" ")) loreText = loreText.substring(0, loreText.length() - 1);
                        ArrayList<String> Lore;
                        // If getLore yields null, Lore.add throws; if the list cannot be cast, the
                        // cast throws. Either way the catch starts a new list holding only this
                        // line.
                        try { Lore = (ArrayList<String>) itemMeta.getLore();
                        Lore.add(loreText); 
                        } catch (Exception ex) { Lore = new ArrayList<String>();
                        Lore.add(loreText);}
                        // Checked after the list is built, so the "null" marker is never written
                        // as a lore line.
                        if (loreText.equalsIgnoreCase("null")) itemMeta.setLore(null);
                        else itemMeta.setLore(Lore);
                        itemStack.setItemMeta(itemMeta);
                        player.setItemInHand(itemStack);
                        } else { sender.sendMessage(ChatColor.RED + "You do not have permission!"); }
                    }
                    // This is a separate if rather than an else, but only one of "lore" and "name"
                    // can match args[0].
                    if (args[0].equalsIgnoreCase("name")) {
                        if (sender.hasPermission("engrave.item")) {
                        String nameText = "";
                        // Joins the arguments the same way as the lore loop, but the trailing
                        // space is kept. For example "name &6Sword" gives "§6Sword ", and plain
                        // "name" passes an empty string.
                        for (int i = 1; i < args.length; i++) {
                            if (args[1].equalsIgnoreCase("null") && args.length <= 2) {
                                nameText = "null";
                                break;
                            }
                            nameText += (ChatColor.translateAlternateColorCodes('&', args[i])) + " ";
                        }
                        if (nameText.equalsIgnoreCase("null")) itemMeta.setDisplayName(null);
                        else itemMeta.setDisplayName(nameText);
                        itemStack.setItemMeta(itemMeta);
                        player.setItemInHand(itemStack);
                        return true;
                        } else { sender.sendMessage(ChatColor.RED + "You do not have permission!"); }
                    }
                } catch (NullPointerException handIsEmpty) { sender.sendMessage(ChatColor.DARK_RED + "You cannot engrave air!"); }
            }
        }
        // Every other path returns true here, including unknown subcommands and refused
        // permissions, so Bukkit shows no usage text for them.
        return true;
    }
}

// Stand-in for a Minecraft server running Bukkit, which can't be had here: it starts the plugin that
// plugin.yml names, with one player, and runs the console lines read from standard input.
package stub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    static PrintStream out;

    /** The console: it is sent messages and has every permission. */
    static class Console implements CommandSender {
        public void sendMessage(String message) {
            out.println("[" + getClass().getSimpleName().toLowerCase() + "] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    }

    /** The one player: it has the permissions named as the program's arguments. */
    static class Player extends Console implements org.bukkit.entity.Player {
        final Set<String> permissions;
        ItemStack hand = new ItemStack(Material.AIR);

        Player(Set<String> permissions) {
            this.permissions = permissions;
        }

        @Override
        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        public ItemStack getItemInHand() {
            return hand;
        }

        public void setItemInHand(ItemStack item) {
            hand = item;
        }
    }

    public static void main(String[] args) throws Exception {
        out = new PrintStream(System.out, true, "UTF-8");
        Handler log = new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Bukkit.getLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(log);

        PluginDescriptionFile description =
                new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Set<String> labels = new HashSet<String>();
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            labels.add(command.getKey());
            if (command.getValue().get("aliases") != null) labels.addAll((List<String>) command.getValue().get("aliases"));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        Player player = new Player(new HashSet<String>(Arrays.asList(args)));
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            boolean byPlayer = line.startsWith("/");
            String[] words = (byPlayer ? line.substring(1) : line).split(" ");
            String[] commandArgs = Arrays.copyOfRange(words, 1, words.length);
            // This give takes only a material and replaces the held item, whereas the game's own
            // give names a player and adds to the inventory.
            if (words[0].equalsIgnoreCase("give") && commandArgs.length == 1) {
                try {
                    player.hand = new ItemStack(Material.valueOf(commandArgs[0].toUpperCase()));
                } catch (IllegalArgumentException e) {
                    out.println("Unknown material: " + commandArgs[0]);
                }
            } else if (labels.contains(words[0].toLowerCase())) {
                // Bukkit would first test the permission that plugin.yml gives the command, and
                // would send its usage text on a false result; here neither happens and the result
                // is ignored.
                plugin.onCommand(byPlayer ? player : console, new Command(), words[0], commandArgs);
            } else {
                out.println("Unknown command: " + words[0]);
            }
            // Printed after every line so tests can see the item; a real server prints no such
            // line.
            ItemMeta meta = player.hand.getItemMeta();
            String held = "In hand: " + player.hand.getType();
            if (meta != null) {
                held += meta.getDisplayName() == null ? ", no name" : ", name \"" + meta.getDisplayName() + "\"";
                if (meta.getLore() != null) for (String lore : meta.getLore()) held += ", lore \"" + lore + "\"";
            }
            out.println(held);
        }
        plugin.onDisable();
        logger.removeHandler(log);
    }
}

/*
 * Runs the EngravePlus plugin end to end through Server.main. Each test feeds console lines on
 * standard input and checks that the captured output contains an expected passage. A line starting
 * with a slash is run by the player, who holds only the listed permissions; any other line is run
 * by the console. give sets the held item, and after every line the server prints that item's
 * type, name and lore, which most expectations match.
 */
package org.Brasavex.EngravePlus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stub.Server;

public class EngravePlusTest {
    /**
     * Both permissions the commands check: engrave.item for names and engrave.lore for lore, as
     * refusesPlayerWithoutPermission shows by granting only one of them.
     */
    static final String[] ALL = {"engrave.item", "engrave.lore"};

    /** Types the lines into the server stand-in, the player holding the permissions, and looks for what is expected. */
    static void assertPrints(String expected, String lines, String... permissions) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Server.main reads until end of input, so the run stops after the last line; an empty
        // string runs no command, only enable and disable.
        System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
        System.setOut(new PrintStream(printed));
        try {
            Server.main(permissions);
        } finally {
            // Restored even when main throws, so later tests and JUnit print to the real console
            // again.
            System.setOut(console);
        }
        // The whole output becomes the failure message, and contains matches anywhere, so an
        // expected passage may span several printed lines in order.
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains(expected));
    }

    @Test
    public void enablesAndDisables() throws Exception {
        assertPrints("[INFO] EngravePlus version 1.0 enabled.\n[INFO] EngravePlus disabled.\n", "");
    }

    @Test
    public void sendsHelpToPlayerAndConsole() throws Exception {
        String help = "§3EngravePlus version §c1.0§3:\n";
        String last = "§6  /engrave lore §a - Add a blank lore line to the item\n";
        assertPrints("[player] " + help, "/engrave");
        // engraveplus typed without a slash reaches the plugin only if plugin.yml lists it as a
        // command or alias, since Server accepts nothing else.
        assertPrints("[console] " + last, "engraveplus");
    }

    @Test
    public void namesHeldItem() throws Exception {
        // &c is turned into §c, and the expected name ends in a space after its last word.
        assertPrints("In hand: STICK, name \"§cHot Blade \"\n", "give STICK\n/engrave &cHot Blade", ALL);
    }

    @Test
    public void removesName() throws Exception {
        // The first passage is the tail of the state line printed after naming; null as the only
        // word then removes the name.
        assertPrints("name \"Blade \"\nIn hand: STICK, no name\n", "give STICK\n/engrave Blade\n/engrave null", ALL);
    }

    @Test
    public void appendsLoreLines() throws Exception {
        assertPrints("In hand: STICK, no name, lore \"first §aline\", lore \"second\"\n",
                "give STICK\n/engrave lore first &aline\n/engrave lore second", ALL);
    }

    @Test
    public void addsBlankLoreLine() throws Exception {
        assertPrints("In hand: STICK, no name, lore \"\"\n", "give STICK\n/engrave lore", ALL);
    }

    @Test
    public void removesLore() throws Exception {
        assertPrints("lore \"b\"\nIn hand: STICK, no name\n", "give STICK\n/engrave lore a\n/engrave lore b\n/engrave lore null", ALL);
    }

    @Test
    public void nullClearsOnlyAsTheSoleWord() throws Exception {
        // null followed by more words is kept as ordinary text, for the name and for lore alike.
        assertPrints("In hand: STICK, name \"null x \", lore \"null x\"\n", "give STICK\n/engrave null x\n/engrave lore null x", ALL);
    }

    @Test
    public void refusesConsoleWithWords() throws Exception {
        // Words from the console are refused through the logger at INFO, and the held item is the
        // same before and after.
        assertPrints("In hand: STICK, no name\n[INFO] Command cannot be completed by console!\nIn hand: STICK, no name\n",
                "give STICK\nengrave foo", ALL);
    }

    @Test
    public void refusesPlayerWithoutPermission() throws Exception {
        String refused = "[player] §cYou do not have permission!\nIn hand: STICK, no name\n";
        // Each permission covers only its own subcommand: engrave.item does not allow lore, and
        // engrave.lore does not allow a name.
        assertPrints(refused, "give STICK\n/engrave lore a", "engrave.item");
        assertPrints(refused, "give STICK\n/engrave a", "engrave.lore");
    }

    @Test
    public void refusesEmptyHand() throws Exception {
        String refused = "[player] §4You cannot engrave air!\nIn hand: AIR\n";
        // Without give the hand holds AIR, which has no meta, so only its type is printed; both
        // subcommands refuse it.
        assertPrints(refused + refused, "/engrave lore a\n/engrave a", ALL);
    }
}

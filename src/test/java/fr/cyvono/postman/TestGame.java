package fr.cyvono.postman;

import static org.junit.jupiter.api.Assertions.assertFalse;

import console.Console;
import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.screen.HdvScreen;
import fr.cyvono.postman.screen.HdvScreenHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_9306;

/**
 * The console game on a world folder of its own, driven by the console's commands.
 */
public class TestGame {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public final Console console;

    public TestGame(Path worldFolder) {
        this.console = new Console(worldFolder, new PrintStream(this.output, true));
    }

    /**
     * Runs the commands and fails on the first one that the console reports as an error.
     */
    public void run(String... lines) {
        for (String line : lines) {
            this.console.run(line);
            assertFalse(this.output.toString().contains("error:"), line + " failed: " + this.output);
        }
    }

    /**
     * What the console printed since the last call.
     */
    public String output() {
        String printed = this.output.toString();
        this.output.reset();
        return printed;
    }

    public class_3222 player(String name) {
        return this.console.player(name);
    }

    public class_1657 clientPlayer(String name) {
        return this.player(name).client.field_1724;
    }

    public HdvScreenHandler hotel(String name) {
        return (HdvScreenHandler) this.player(name).field_7512;
    }

    public HdvScreenHandler clientHotel(String name) {
        return (HdvScreenHandler) this.clientPlayer(name).field_7512;
    }

    public HdvScreen screen(String name) {
        return (HdvScreen) this.player(name).client.field_1755;
    }

    /**
     * A player who just joined puts the price in slot 0 and the item in slot 2 and presses Sell.
     */
    public void sell(String name, String price, String item) {
        this.run("join " + name, "give " + name + " postman-mod:sales_hotel 1", "give " + name + " " + price,
                "give " + name + " " + item, "use " + name, "slot " + name + " 31", "slot " + name + " 0",
                "slot " + name + " 32", "slot " + name + " 2", "click " + name + " 270 110");
    }

    /**
     * How many of the item the player's inventory holds.
     */
    public static int count(class_1657 player, String item) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            count += stack.method_7909() == Console.item(item) ? stack.method_7947() : 0;
        }
        return count;
    }

    public static class_1799 stack(String item, int count) {
        return new class_1799(Console.item(item), count);
    }

    /**
     * A listing of one diamond for a price in emeralds, usable once.
     */
    public static HdvTradeOffer offer(int price, UUID owner) {
        return new HdvTradeOffer(UUID.randomUUID(), new class_9306(Console.item("minecraft:emerald"), price), Optional.empty(),
                stack("minecraft:diamond", 1), 0, 0, 1, true, 0, 0, 0.0F, 1, owner);
    }
}

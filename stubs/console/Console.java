// The console game: plays the host's part (server, one client a player) and drives the mod from typed commands.
package console;

import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.screen.HdvScreenHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class Console {
    private static boolean started;
    private final Path worldFolder;
    private final PrintStream out;
    public MinecraftServer server;
    public final Map<String, class_3222> players = new LinkedHashMap<>();

    public Console(Path worldFolder, PrintStream out) {
        start();
        this.worldFolder = worldFolder;
        this.out = out;
        this.server = new MinecraftServer(worldFolder);
    }

    /**
     * Loads the mods once, as the game does at launch: every "main" entrypoint, then every "client"
     * one, then the lang files.
     */
    private static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        loader.getModIds().forEach(class_2561::loadLanguage);
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
        console.server.save();
    }

    /**
     * Runs one command; then the server's inventories, slots and cursors are copied to the clients.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.isBlank() || words[0].startsWith("#")) {
            return;
        }
        try {
            this.execute(words);
            this.syncClients();
        } catch (RuntimeException e) {
            this.out.println("error: " + e);
        }
    }

    private void execute(String[] words) {
        switch (words[0]) {
            case "join" -> this.join(words[1]);
            case "give" -> this.player(words[1]).method_31548().method_7398(new class_1799(item(words[2]), Integer.parseInt(words[3])));
            case "use" -> this.use(this.player(words[1]));
            case "click" -> this.onScreen(words[1], words, screen -> screen.method_25402(mouse(words, 2), mouse(words, 3), 0));
            case "drag" -> this.onScreen(words[1], words, screen -> screen.method_25403(mouse(words, 2), mouse(words, 3), 0, 0, 0));
            case "scroll" -> this.onScreen(words[1], new String[0], screen -> screen.method_25401(0, 0, 0, Integer.parseInt(words[2])));
            case "render" -> this.onScreen(words[1], words, screen -> screen.method_25394(new class_332(this.out), mouse(words, 2), mouse(words, 3), 0));
            case "slot" -> this.clickSlot(this.player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
            case "show" -> this.show(this.player(words[1]));
            case "close" -> this.close(this.player(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    this.server.tick();
                }
            }
            case "restart" -> this.restart();
            case "datagen" -> {
                List<DataGeneratorEntrypoint> entrypoints = FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
                entrypoints.forEach(entrypoint -> entrypoint.onInitializeDataGenerator(new FabricDataGenerator()));
                this.out.println("datagen: " + entrypoints.size() + " entrypoint(s) run");
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /**
     * A player joins with a UUID made from the name, as an offline server does, and a client of its own.
     */
    public class_3222 join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this.server.method_30002(), uuid, name);
        class_1937 clientWorld = new class_1937(true, null);
        player.client = new class_310(clientWorld, new class_1657(clientWorld, uuid, name), player);
        this.server.method_3760().method_14571().add(player);
        this.players.put(name, player);
        return player;
    }

    public class_3222 player(String name) {
        class_3222 player = this.players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    /**
     * The game's own items that are asked for are made on first use; any other unknown id is refused.
     */
    public static class_1792 item(String name) {
        class_2960 id = class_2960.method_60654(name);
        class_1792 item = class_7923.field_41178.get(id);
        if (item == null && id.namespace().equals("minecraft")) {
            item = class_2378.method_10230(class_7923.field_41178, id,
                    new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id))));
        }
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return item;
    }

    private static int mouse(String[] words, int index) {
        return words.length > index ? Integer.parseInt(words[index]) : 0;
    }

    /**
     * Uses the stack in the selected hotbar slot on the client world, then on the server world.
     */
    private void use(class_3222 player) {
        class_310.runAs(player.client, () -> useHeldItem(player.client.field_1724));
        useHeldItem(player);
    }

    private static void useHeldItem(class_1657 player) {
        class_1799 stack = player.method_5998(class_1268.MAIN_HAND);
        if (!stack.method_7960()) {
            stack.method_7909().method_7836(player.method_37908(), player, class_1268.MAIN_HAND);
        }
    }

    /**
     * Acts on the player's open screen as its client, once a frame has been drawn with the mouse
     * where the command puts it (at 0, 0 when it names no place), as the game draws frames all the time.
     */
    private void onScreen(String name, String[] words, Consumer<class_437> action) {
        class_310 client = this.player(name).client;
        class_437 screen = client.field_1755;
        if (screen == null) {
            throw new IllegalStateException(name + " has no screen open");
        }
        class_310.runAs(client, () -> {
            screen.method_25394(new class_332(new PrintStream(OutputStream.nullOutputStream())), mouse(words, 2), mouse(words, 3), 0);
            action.accept(screen);
        });
    }

    /**
     * The client predicts the click on its handler, then the server decides on its own.
     */
    private void clickSlot(class_3222 player, int index, boolean shift) {
        if (player.field_7512 == null) {
            throw new IllegalStateException(player.name + " has no screen open");
        }
        class_1657 clientPlayer = player.client.field_1724;
        class_310.runAs(player.client, () -> {
            if (clientPlayer.field_7512 != null) {
                clientPlayer.field_7512.clickSlot(index, shift, clientPlayer);
            }
        });
        player.field_7512.clickSlot(index, shift, player);
    }

    private void close(class_3222 player) {
        if (player.field_7512 != null) {
            player.field_7512.method_7595(player);
            player.field_7512 = null;
        }
        class_1657 clientPlayer = player.client.field_1724;
        if (clientPlayer.field_7512 != null) {
            clientPlayer.field_7512.method_7595(clientPlayer);
        }
        clientPlayer.field_7512 = null;
        player.client.field_1755 = null;
    }

    /**
     * Saves, then starts a new server on the same world folder; the players rejoin with their
     * inventories.
     */
    private void restart() {
        List<class_3222> before = new ArrayList<>(this.players.values());
        before.forEach(this::close);
        this.server.save();
        this.server = new MinecraftServer(this.worldFolder);
        this.players.clear();
        // The new players get their stacks from the old objects in memory; the game instead loads
        // player inventories from the player data it saves in the world folder.
        for (class_3222 old : before) {
            class_1661 inventory = this.join(old.name).method_31548();
            for (int i = 0; i < inventory.method_5439(); i++) {
                inventory.method_5447(i, old.method_31548().method_5438(i));
            }
        }
    }

    /**
     * Copies what the server holds to the clients, as the game's slot updates do.
     */
    private void syncClients() {
        // After every command, every inventory slot and every handler slot is copied, not only
        // those that changed.
        for (class_3222 player : this.players.values()) {
            class_1657 clientPlayer = player.client.field_1724;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                clientPlayer.method_31548().method_5447(i, player.method_31548().method_5438(i).method_7972());
            }
            class_1703 handler = player.field_7512;
            class_1703 clientHandler = clientPlayer.field_7512;
            if (handler != null && clientHandler != null && handler.syncId == clientHandler.syncId) {
                for (int i = 0; i < handler.field_7761.size(); i++) {
                    clientHandler.method_7619(i, 0, handler.method_7611(i).method_7677().method_7972());
                }
                clientHandler.cursorStack = handler.cursorStack.method_7972();
            }
        }
    }

    private void show(class_3222 player) {
        List<String> stacks = new ArrayList<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (!player.method_31548().method_5438(i).method_7960()) {
                stacks.add(i + ": " + player.method_31548().method_5438(i));
            }
        }
        this.out.println(player.name + " inventory " + stacks);
        if (player.field_7512 instanceof HdvScreenHandler handler) {
            this.out.printf("cursor %s; \"%s\" %s: slot 0 %s, slot 1 %s, slot 2 %s%n", handler.cursorStack,
                    player.client.field_1755 == null ? "" : player.client.field_1755.getTitle(), handler.HDV_MODE,
                    handler.method_7611(0).method_7677(), handler.method_7611(1).method_7677(), handler.method_7611(2).method_7677());
        }
        for (HdvTradeOffer offer : HdvManager.get(this.server).getTrades()) {
            String owner = this.players.values().stream().filter(p -> p.method_5667().equals(offer.getOwnerId()))
                    .map(p -> p.name).findFirst().orElse(offer.getOwnerId().toString());
            this.out.printf("listing %s: %s%s for %s by %s, used %d of %d, collected %d%n", offer.id, offer.getDisplayedFirstBuyItem(),
                    offer.getSecondBuyItem().map(second -> " + " + second.comp_2427()).orElse(""), offer.getSellItem(), owner,
                    offer.getUses(), offer.getMaxUses(), offer.getGotUses());
        }
    }
}

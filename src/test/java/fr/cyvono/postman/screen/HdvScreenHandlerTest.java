/*
 * Plays the sales hotel through TestGame in a fresh world folder, with alice listing through the
 * Sell button and bob buying on the BUY tab, which is reached by clicking at 200, 40. Clicking at
 * 100, 70 picks the first listing row. Handler slots 0 and 1 hold the price and slot 2 holds the
 * output; slot 3 matches inventory index 9 and slots 31 and 32 match hotbar indexes 1 and 2.
 * Syncing after each command lets the tests read the client handler as well as the server one.
 */
package fr.cyvono.postman.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.Console;
import fr.cyvono.postman.TestGame;
import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvTradeOffer;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_9306;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the sales hotel's slots: output, autofill, quick moves and collecting.
 */
class HdvScreenHandlerTest {
    /**
     * JUnit gives each test a new folder, so listings saved by one test cannot turn up in another.
     */
    @TempDir
    Path world;

    /**
     * A stack prints as its count and id, such as "1 minecraft:diamond", or as "empty".
     */
    private static String slot(HdvScreenHandler handler, int index) {
        return handler.method_7611(index).method_7677().toString();
    }

    @Test
    void theOutputFollowsThePriceSlotsAndTheSelectedListing() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        HdvTradeOffer goldListing = new HdvTradeOffer(new class_9306(Console.item("minecraft:gold_ingot"), 1),
                TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        // The gold listing goes straight into the manager, so only the server knows it; it is used
        // below to pick a listing whose price does not match.
        HdvManager.get(game.console.server).addTrade(goldListing);
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 5", "use bob", "click bob 200 40",
                "click bob 100 70");
        HdvScreenHandler hotel = game.hotel("bob");
        assertEquals("1 minecraft:diamond", slot(hotel, 2));
        assertEquals(1, hotel.getMerchantRewardedExperience());

        // Picking up the emeralds from slot 0 clears the output on both the server and the client.
        game.run("slot bob 0");
        assertEquals("empty", slot(hotel, 2));
        assertEquals("empty", slot(game.clientHotel("bob"), 2));
        // Putting the same 5 emeralds into slot 1 brings the output back, so the price can sit in
        // either price slot.
        game.run("slot bob 1");
        assertEquals("1 minecraft:diamond", slot(hotel, 2));

        // With the gold listing selected, clicking the output takes nothing and buys nothing: the
        // cursor stays empty and the 5 emeralds stay in slot 1.
        hotel.selectTradeToBuy(goldListing.id.toString());
        game.run("slot bob 2");
        assertEquals("empty", hotel.cursorStack.toString());
        assertEquals(5, hotel.method_7611(1).method_7677().method_7947());

        // Picking alice's row again makes the same click a purchase: the diamond goes onto the
        // cursor and slot 1 is used up.
        game.run("click bob 100 70", "slot bob 2");
        assertEquals("1 minecraft:diamond", hotel.cursorStack.toString());
        assertTrue(hotel.method_7611(1).method_7677().method_7960());

        // Once alice's only listing is used up, a full 5-emerald price in slot 0 yields no output.
        game.run("slot bob 10", "give bob minecraft:emerald 5", "slot bob 31", "slot bob 0");
        assertEquals("empty", slot(hotel, 2));

        // Back on the SELL tab, slot 2 keeps the diamond that was placed there even after the
        // price slot changes.
        game.run("click bob 280 40", "slot bob 10", "slot bob 2", "slot bob 0", "slot bob 13");
        assertEquals("1 minecraft:diamond", slot(hotel, 2));
    }

    @Test
    void autofillMovesOnlyTheShortfall() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "use bob", "click bob 200 40");
        class_1661 inventory = game.player("bob").method_31548();
        inventory.method_5447(9, TestGame.stack("minecraft:emerald", 1));
        inventory.method_5447(10, TestGame.stack("minecraft:emerald", 10));
        // Slot 0 starts with 2 emeralds toward a price of 5, so autofill should take only 3 from
        // the inventory.
        game.hotel("bob").method_7611(0).method_53512(TestGame.stack("minecraft:emerald", 2));
        game.run("click bob 100 70");
        // The 3 come from the lower index first: the single emerald at index 9 is used up, then 2
        // of the 10 at index 10, which leaves 8.
        assertEquals("5 minecraft:emerald", slot(game.hotel("bob"), 0));
        assertTrue(inventory.method_5438(9).method_7960());
        assertEquals(8, inventory.method_5438(10).method_7947());
    }

    @Test
    void quickMoveSendsTheOutputToTheHotbarFirstAndInputsToTheMainInventory() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 5", "use bob", "click bob 200 40",
                "click bob 100 70", "slot bob 2 shift");
        class_1661 inventory = game.player("bob").method_31548();
        // The bought diamond lands at inventory index 8, the last hotbar slot.
        assertEquals("1 minecraft:diamond", inventory.method_5438(8).toString());

        // The gold is put into price slot 1 and then shift-clicked out, so it goes to index 9, the
        // first slot of the main inventory.
        game.run("give bob minecraft:gold_ingot 3", "slot bob 31", "slot bob 1", "slot bob 1 shift");
        assertEquals("3 minecraft:gold_ingot", inventory.method_5438(9).toString());
    }

    @Test
    void onlyTheOwnerCollectsPriceTimesUncollectedUsesAndOnlyOnce() {
        TestGame game = new TestGame(this.world);
        game.run("join alice", "join bob");
        UUID alice = game.player("alice").method_5667();
        HdvTradeOffer aliceListing = new HdvTradeOffer(UUID.randomUUID(), new class_9306(Console.item("minecraft:emerald"), 5),
                Optional.of(new class_9306(Console.item("minecraft:gold_ingot"), 1)), TestGame.stack("minecraft:diamond", 1),
                0, 2, 3, true, 0, 0, 0.0F, 1, alice);
        HdvTradeOffer bobListing = TestGame.offer(4, game.player("bob").method_5667());
        bobListing.use();
        HdvManager.get(game.console.server).addTrade(aliceListing);
        HdvManager.get(game.console.server).addTrade(bobListing);
        game.run("give alice postman-mod:sales_hotel 1", "use alice");
        HdvScreenHandler hotel = game.hotel("alice");
        // Only alice's own listing is offered to her; bob's is filtered out.
        assertEquals(List.of(aliceListing), hotel.getMyRecipes());

        // Collecting pays the price times the uses not yet collected: 2 × 5 = 10 emeralds and 2 ×
        // 1 = 2 gold. The second call finds nothing new and pays nothing.
        hotel.gotBuyItemsByTradeId(aliceListing.id.toString());
        hotel.gotBuyItemsByTradeId(aliceListing.id.toString());
        assertEquals(10, TestGame.count(game.player("alice"), "minecraft:emerald"));
        assertEquals(2, TestGame.count(game.player("alice"), "minecraft:gold_ingot"));
        // One more use makes one more price collectable, so the total goes from 10 to 15.
        aliceListing.use();
        hotel.gotBuyItemsByTradeId(aliceListing.id.toString());
        assertEquals(15, TestGame.count(game.player("alice"), "minecraft:emerald"));

        // Asking for bob's listing pays alice nothing and leaves its collected count at 0.
        hotel.gotBuyItemsByTradeId(bobListing.id.toString());
        assertEquals(15, TestGame.count(game.player("alice"), "minecraft:emerald"));
        assertEquals(0, bobListing.getGotUses());
        assertTrue(HdvManager.get(game.console.server).isDirty());
    }
}

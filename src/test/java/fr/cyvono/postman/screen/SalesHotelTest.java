/*
 * Drives the mod end to end through the console game, as a player would, on a world folder used
 * only by that test. Each test builds its players and listings with TestGame commands or by adding
 * offers to HdvManager, and then checks the server handler, the client handler, inventories,
 * rendered frames or the saved listings. Clicks at 200, 40 and 280, 40 switch to the BUY and SELL
 * tabs, and 100, 70 and 100, 90 pick the first and second rows. Handler slot 31 holds hotbar index
 * 1, 32 holds index 2 and 3 holds inventory index 9.
 */
package fr.cyvono.postman.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.cyvono.postman.PostmanMod;
import fr.cyvono.postman.TestGame;
import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.hdv.HdvTradeOfferList;
import fr.cyvono.postman.item.ModItems;
import fr.cyvono.postman.packets.GotBuyItemTradePayload;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each thing the sales hotel does, played through the console game as a player would.
 */
class SalesHotelTest {
    @TempDir
    Path world;

    /**
     * Building TestGame starts the mods, which registers the item, the screen handler type and the
     * payload types checked here.
     */
    @Test
    void modStartRegistersItemHandlerTypePayloadsAndTick() {
        TestGame game = new TestGame(this.world);
        assertSame(ModItems.SALES_HOTEL, class_7923.field_41178.get(PostmanMod.id("sales_hotel")));
        assertSame(PostmanMod.HDV_SCREEN_HANDLER, class_7923.field_41187.get(PostmanMod.id("hdv")));
        // The payload is registered only for client to server, so sending it the other way throws.
        assertEquals("x", PayloadTypeRegistry.playC2S().transport(new GotBuyItemTradePayload("x")).tradeId());
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().transport(new GotBuyItemTradePayload("x")));
        // TestGame.run fails if ticking the server twice prints an error.
        game.run("tick 2");
    }

    @Test
    void usingTheItemOpensTheScreenWithTheSavedListings() {
        TestGame game = new TestGame(this.world);
        // The listing is saved before bob joins, and it still reaches both his server handler and
        // his client handler when he opens the hotel.
        HdvManager.get(game.console.server).addTrade(TestGame.offer(5, UUID.randomUUID()));
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "use bob", "show bob");
        assertEquals(1, game.hotel("bob").getRecipes().size());
        assertEquals(1, game.clientHotel("bob").getRecipes().size());
        // A newly opened hotel starts in SELL mode.
        assertTrue(game.output().contains("\"Sales Hotel\" SELL"));
    }

    @Test
    void tabsSetTheModeOnServerAndClientAndKeepTheItemForSaleOnly() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        // Bob puts the gold ingot in slot 2 as an item for sale and then switches to BUY.
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 5", "give bob minecraft:gold_ingot 1",
                "use bob", "slot bob 32", "slot bob 2", "click bob 200 40");
        assertEquals("BUY", game.hotel("bob").HDV_MODE);
        assertEquals("BUY", game.clientHotel("bob").HDV_MODE);
        // Leaving SELL gives the item for sale back to bob's inventory.
        assertEquals(1, TestGame.count(game.player("bob"), "minecraft:gold_ingot"));
        // Switching back to SELL leaves slot 2 empty, so an output that was shown in BUY is not
        // kept as an item for sale.
        game.run("click bob 100 70", "click bob 280 40");
        assertEquals("SELL", game.hotel("bob").HDV_MODE);
        assertEquals("SELL", game.clientHotel("bob").HDV_MODE);
        assertTrue(game.hotel("bob").method_7611(2).method_7677().method_7960());
    }

    @Test
    void sellingStoresTheListingAndSendsItToEveryOpenHotel() {
        TestGame game = new TestGame(this.world);
        // Bob opens his hotel before alice sells, so his client list of 1 shows that the new
        // listing is pushed to hotels that are already open.
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "use bob");
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        HdvTradeOfferList trades = HdvManager.get(game.console.server).getTrades();
        assertEquals(1, trades.size());
        assertEquals(game.player("alice").method_5667(), trades.get(0).getOwnerId());
        assertEquals("5 minecraft:emerald for 1 minecraft:diamond",
                trades.get(0).getOriginalFirstBuyItem() + " for " + trades.get(0).getSellItem());
        assertTrue(HdvManager.get(game.console.server).isDirty());
        // Selling consumes the item in slot 2.
        assertTrue(game.hotel("alice").method_7611(2).method_7677().method_7960());
        assertEquals(1, game.clientHotel("bob").getRecipes().size());

        // With the price picked up out of slot 0, pressing Sell with only a diamond in slot 2 adds
        // no listing.
        game.run("slot alice 0", "give alice minecraft:diamond 1", "slot alice 33", "slot alice 2", "click alice 270 110");
        assertEquals(1, HdvManager.get(game.console.server).getTrades().size());

        // After a resize to 480 by 270 the Sell button is no longer at 270, 110; the presses at
        // 345, 130 reach it.
        class_310.runAs(game.player("alice").client, () -> game.screen("alice").init(game.player("alice").client, 480, 270));
        game.run("slot alice 33", "slot alice 0", "click alice 345 130", "slot alice 31", "slot alice 2", "click alice 345 130");
        assertEquals(2, HdvManager.get(game.console.server).getTrades().size());
    }

    @Test
    void browsingDrawsRowsTooltipsAndScrollsPastSevenListings() {
        TestGame game = new TestGame(this.world);
        game.run("join bob");
        // Eight listings are priced 1 to 8 emeralds, and only the last is bob's.
        for (int price = 1; price <= 8; price++) {
            HdvManager.get(game.console.server).addTrade(TestGame.offer(price, price == 8 ? game.player("bob").method_5667() : UUID.randomUUID()));
        }
        // Using the first listing sells it out, which gives it the out-of-stock arrow.
        HdvManager.get(game.console.server).getTrades().get(0).use();
        game.run("give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 20", "use bob", "click bob 200 40");
        game.output();
        game.run("render bob 85 70");
        String frame = game.output();
        assertTrue(frame.contains("postman-mod:textures/gui/container/merchant_buy.png"));
        // Only 7 of the 8 rows are drawn, and the limit of 7 sets how far the list can scroll.
        assertEquals(7, frame.split("item 1 minecraft:diamond at", -1).length - 1);
        assertTrue(frame.contains("sprite minecraft:container/villager/trade_arrow_out_of_stock"));
        assertTrue(frame.contains("sprite minecraft:container/villager/trade_arrow at"));
        // The mouse at 85, 70 is over the first row, whose price is 1 emerald.
        assertTrue(frame.contains("tooltip 1 minecraft:emerald"));

        HdvScreen screen = game.screen("bob");
        // The offset stays within 0 and 8 − 7 = 1, however far the wheel turns.
        game.run("scroll bob -5");
        assertEquals(1, screen.indexStartOffset);
        game.run("scroll bob 5");
        assertEquals(0, screen.indexStartOffset);
        // Dragging the scrollbar to its bottom and then its top sets the offset to 1 and then 0.
        game.run("click bob 172 60", "drag bob 172 187");
        assertEquals(1, screen.indexStartOffset);
        game.run("drag bob 172 40");
        assertEquals(0, screen.indexStartOffset);

        // Scrolled by one, the first visible row is the 2-emerald listing, and picking it fills
        // slot 0 with 2.
        game.run("scroll bob -1", "click bob 100 70");
        assertEquals(2, game.hotel("bob").method_7611(0).method_7677().method_7947());

        // On the SELL tab, the same drag leaves the offset at 0.
        game.run("click bob 280 40", "click bob 172 60", "drag bob 172 187", "click bob 100 70");
        assertEquals(0, screen.indexStartOffset);
    }

    @Test
    void pickingAListingFillsThePriceAndShowsTheItem() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 7", "use bob", "click bob 200 40");
        // An unknown id changes nothing: slot 0 stays empty and bob keeps his 7 emeralds.
        game.hotel("bob").selectTradeToBuy("unknown");
        assertTrue(game.hotel("bob").method_7611(0).method_7677().method_7960());
        assertEquals(7, TestGame.count(game.player("bob"), "minecraft:emerald"));

        game.run("click bob 100 70");
        // Server and client show the same filled price and output.
        for (HdvScreenHandler handler : new HdvScreenHandler[] {game.hotel("bob"), game.clientHotel("bob")}) {
            assertEquals(5, handler.method_7611(0).method_7677().method_7947());
            assertEquals("1 minecraft:diamond", handler.method_7611(2).method_7677().toString());
        }
        // 5 of the 7 emeralds moved into slot 0.
        assertEquals(2, TestGame.count(game.player("bob"), "minecraft:emerald"));
    }

    @Test
    void buyingByClickOrShiftClickTakesThePriceAndUsesTheListing() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        game.sell("carol", "minecraft:emerald 4", "minecraft:gold_ingot 1");
        // With only 3 emeralds, bob cannot fill the 5-emerald price, so clicking the output gives
        // nothing and the listing stays unused.
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 3", "use bob", "click bob 200 40",
                "click bob 100 70", "slot bob 2");
        assertTrue(game.hotel("bob").cursorStack.method_7960());
        assertEquals(0, game.hotel("bob").getRecipes().get(0).getUses());

        // Given 6 more, bob has 9: buying the diamond leaves 4, which exactly pays carol's
        // 4-emerald row, picked at 100, 90 and bought by shift-click.
        game.run("give bob minecraft:emerald 6", "click bob 100 70", "slot bob 2");
        assertEquals("1 minecraft:diamond", game.hotel("bob").cursorStack.toString());
        game.run("click bob 100 90", "slot bob 2 shift");
        assertEquals(1, TestGame.count(game.player("bob"), "minecraft:gold_ingot"));
        // The emeralds left in the inventory and in slot 0 add up to 0, so both prices were taken
        // in full.
        assertEquals(0, TestGame.count(game.player("bob"), "minecraft:emerald") + game.hotel("bob").method_7611(0).method_7677().method_7947());
        // Alice's client shows both listings as disabled, so each purchase reaches the other open
        // hotels.
        for (HdvTradeOffer offer : game.clientHotel("alice").getRecipes()) {
            assertTrue(offer.isDisabled());
        }
        // The statistic checked counts both purchases.
        assertEquals(2, game.player("bob").stats.get(class_3468.field_15378));
    }

    @Test
    void theSellerCollectsASoldListingOnce() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 5", "use bob", "click bob 200 40",
                "click bob 100 70", "slot bob 2", "click alice 100 70");
        assertEquals(5, TestGame.count(game.player("alice"), "minecraft:emerald"));
        // A second click pays nothing more, and her client inventory agrees.
        game.run("click alice 100 70");
        assertEquals(5, TestGame.count(game.player("alice"), "minecraft:emerald"));
        assertEquals(5, TestGame.count(game.clientPlayer("alice"), "minecraft:emerald"));
    }

    @Test
    void listingsOutliveARestart() {
        TestGame game = new TestGame(this.world);
        game.sell("alice", "minecraft:emerald 5", "minecraft:diamond 1");
        HdvTradeOffer sold = HdvManager.get(game.console.server).getTrades().get(0);
        // A use made before the restart has to come back as a disabled listing.
        sold.use();
        game.run("restart");
        HdvTradeOffer reloaded = HdvManager.get(game.console.server).getTrades().get(0);
        assertEquals(sold.id, reloaded.id);
        assertEquals(game.player("alice").method_5667(), reloaded.getOwnerId());
        assertTrue(reloaded.isDisabled());
        // Alice still holds 5 emeralds after her screen is closed and she rejoins.
        assertEquals(5, TestGame.count(game.player("alice"), "minecraft:emerald"));
    }

    @Test
    void shiftClickMovesBetweenInventoryAndHotbarInBuyModeOnly() {
        TestGame game = new TestGame(this.world);
        // In SELL mode, shift-clicking hotbar slot 31 leaves the emeralds at index 1, where give
        // put them.
        game.run("join bob", "give bob postman-mod:sales_hotel 1", "give bob minecraft:emerald 3", "use bob", "slot bob 31 shift");
        assertEquals("3 minecraft:emerald", game.player("bob").method_31548().method_5438(1).toString());
        // In BUY mode the same shift-click moves them to the main inventory at index 9, and
        // shift-clicking slot 3 moves them back to index 1.
        game.run("click bob 200 40", "slot bob 31 shift");
        assertEquals("3 minecraft:emerald", game.player("bob").method_31548().method_5438(9).toString());
        game.run("slot bob 3 shift");
        assertEquals("3 minecraft:emerald", game.player("bob").method_31548().method_5438(1).toString());
        assertEquals(class_1799.field_8037, game.player("bob").method_31548().method_5438(9));
    }
}

/*
 * Builds listings directly, without a running game, and checks the rules they keep. The emerald
 * and gold helpers make price stacks, and withPriceModifiers makes a 4-emerald offer with a 0.5
 * multiplier and a chosen demand bonus and special price. The tests cover how the shown price is
 * worked out, how matching and depleting the payment behave, what the NBT form and the packet form
 * each keep, how the offer list finds an offer, and the round trip of the Trade record.
 */
package fr.cyvono.postman.hdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.Console;
import fr.cyvono.postman.TestGame;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9306;
import org.junit.jupiter.api.Test;

/**
 * The offer rules: price, matching and depleting, codecs and list look-ups; and the trade record.
 */
class HdvTradeOfferTest {
    /**
     * This anonymous lookup overrides nothing, so it compiles only because the interface asks for
     * no abstract methods; the NBT round trips below pass with it.
     */
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };

    private static class_9306 emeralds(int count) {
        return new class_9306(Console.item("minecraft:emerald"), count);
    }

    private static class_9306 gold(int count) {
        return new class_9306(Console.item("minecraft:gold_ingot"), count);
    }

    private static HdvTradeOffer withPriceModifiers(int demandBonus, int specialPrice) {
        // Only the first buy stack, the 0.5 price multiplier and the demand bonus feed the price
        // checks below; the other numbers stay the same in every case.
        HdvTradeOffer offer = new HdvTradeOffer(emeralds(4), Optional.empty(), TestGame.stack("minecraft:diamond", 1), 0, 10, 1, 0.5F, demandBonus);
        offer.setSpecialPrice(specialPrice);
        return offer;
    }

    @Test
    void priceRisesWithDemandAndSpecialPriceWithinOneAndTheStackSize() {
        // Each expected count fits base 4, plus 4 × 0.5 × the demand bonus (nothing when the bonus
        // is negative), plus the special price, kept within 1 and 64: demand 2 gives 4+4=8, a
        // special of −1 makes that 7, demand −5 leaves 4, 4−10 is raised to 1, and 4+100 is capped
        // at 64.
        assertEquals(8, withPriceModifiers(2, 0).getDisplayedFirstBuyItem().method_7947());
        assertEquals(7, withPriceModifiers(2, -1).getDisplayedFirstBuyItem().method_7947());
        assertEquals(4, withPriceModifiers(-5, 0).getDisplayedFirstBuyItem().method_7947());
        assertEquals(1, withPriceModifiers(0, -10).getDisplayedFirstBuyItem().method_7947());
        assertEquals(64, withPriceModifiers(0, 100).getDisplayedFirstBuyItem().method_7947());
        // The modifiers change only the displayed price; the original stays at 4.
        assertEquals(4, withPriceModifiers(2, 0).getOriginalFirstBuyItem().method_7947());
    }

    @Test
    void matchingAndDepletingThePrice() {
        HdvTradeOffer single = new HdvTradeOffer(emeralds(5), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        // With no second price, the second stack has to be empty, and the first has to hold at
        // least the 5 asked for, so 4 fails.
        assertTrue(single.matchesBuyItems(TestGame.stack("minecraft:emerald", 5), class_1799.field_8037));
        assertFalse(single.matchesBuyItems(TestGame.stack("minecraft:emerald", 5), TestGame.stack("minecraft:gold_ingot", 1)));
        assertFalse(single.matchesBuyItems(TestGame.stack("minecraft:emerald", 4), class_1799.field_8037));

        HdvTradeOffer pair = new HdvTradeOffer(emeralds(5), Optional.of(gold(2)), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        class_1799 first = TestGame.stack("minecraft:emerald", 6);
        class_1799 second = TestGame.stack("minecraft:gold_ingot", 3);
        // A two-item price fails when the gold stack is missing.
        assertFalse(pair.matchesBuyItems(first, class_1799.field_8037));
        // The stacks are checked in order, so swapping them fails, and a failed deplete takes
        // nothing: first still holds 6.
        assertFalse(pair.depleteBuyItems(second, first));
        assertEquals(6, first.method_7947());
        // Depleting takes exactly the price from larger stacks: 6−5 leaves 1 emerald and 3−2
        // leaves 1 gold.
        assertTrue(pair.depleteBuyItems(first, second));
        assertEquals(1, first.method_7947());
        assertEquals(1, second.method_7947());
    }

    @Test
    void nbtKeepsEveryFieldButStatusAndPacketsKeepTheTermsOnly() {
        UUID owner = UUID.randomUUID();
        HdvTradeOffer offer = new HdvTradeOffer(UUID.randomUUID(), emeralds(5), Optional.of(gold(2)), TestGame.stack("minecraft:diamond", 3),
                1, 2, 3, false, -1, 4, 0.25F, 7, owner);
        // The status is changed before saving so that the test can show NBT does not keep it: the
        // loaded offer comes back as CURRENTLY_SELLING.
        offer.status = "SOLD";

        HdvTradeOffer stored = HdvTradeOffer.deserialize(REGISTRIES, offer.serialize(new class_2487(), REGISTRIES));
        assertEquals(List.of(offer.id, owner, 1, 2, 3, false, -1, 4, 0.25F, 7, "CURRENTLY_SELLING"), List.of(stored.id, stored.getOwnerId(),
                stored.getGotUses(), stored.getUses(), stored.getMaxUses(), stored.shouldRewardPlayerExperience(), stored.getSpecialPrice(),
                stored.getDemandBonus(), stored.getPriceMultiplier(), stored.getMerchantExperience(), stored.status));
        assertEquals("2 minecraft:gold_ingot / 3 minecraft:diamond", stored.getDisplayedSecondBuyItem() + " / " + stored.getSellItem());
        // A second price with a count of 0 does not survive the round trip; it loads as an empty
        // Optional.
        HdvTradeOffer emptySecond = new HdvTradeOffer(emeralds(5), Optional.of(gold(0)), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        assertEquals(Optional.empty(), HdvTradeOffer.deserialize(REGISTRIES, emptySecond.serialize(new class_2487(), REGISTRIES)).getSecondBuyItem());

        // Disabling shows up in the decoded uses of 3, equal to maxUses, while the offer was saved
        // with 2.
        offer.disable();
        class_9129 buf = new class_9129();
        HdvTradeOffer.PACKET_CODEC.encode(buf, offer);
        HdvTradeOffer sent = HdvTradeOffer.PACKET_CODEC.decode(buf);
        // The packet carries the terms and counters, but not the collected uses: they arrive as 0,
        // not 1.
        assertEquals(List.of(3, 3, 7, -1, 0.25F, 4, true, 0), List.of(sent.getUses(), sent.getMaxUses(), sent.getMerchantExperience(),
                sent.getSpecialPrice(), sent.getPriceMultiplier(), sent.getDemandBonus(), sent.isDisabled(), sent.getGotUses()));
        assertEquals("5 minecraft:emerald / 2 minecraft:gold_ingot / 3 minecraft:diamond",
                sent.getOriginalFirstBuyItem() + " / " + sent.getDisplayedSecondBuyItem() + " / " + sent.getSellItem());
        // The decoded id and owner differ from the ones sent, so a receiver cannot use a
        // packet-decoded offer to identify or attribute a listing.
        assertNotEquals(offer.id, sent.id);
        assertNotEquals(owner, sent.getOwnerId());
    }

    @Test
    void listLooksUpByIdByIndexOrByScanningEnabledOffers() {
        HdvTradeOffer cheap = new HdvTradeOffer(emeralds(1), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        HdvTradeOffer soldOut = new HdvTradeOffer(emeralds(2), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        HdvTradeOffer dear = new HdvTradeOffer(emeralds(3), TestGame.stack("minecraft:diamond", 1), 1, 1, 0.0F);
        // With maxUses 1, one use sells this offer out.
        soldOut.use();
        HdvTradeOfferList list = new HdvTradeOfferList(List.of(cheap, soldOut, dear));
        class_1799 three = TestGame.stack("minecraft:emerald", 3);

        assertSame(dear, list.getTradeById(dear.id.toString()));
        assertNull(list.getTradeById("unknown"));
        // An index that points at a sold-out offer gives null; the lookup does not fall back to
        // another offer.
        assertNull(list.getValidOffer(three, class_1799.field_8037, 1));
        assertSame(dear, list.getValidOffer(three, class_1799.field_8037, 2));
        // Index 0 and the out-of-range 9 both give cheap, the first offer that matches 3 emeralds;
        // an out-of-range index therefore falls back to scanning the enabled offers.
        assertSame(cheap, list.getValidOffer(three, class_1799.field_8037, 0));
        assertSame(cheap, list.getValidOffer(three, class_1799.field_8037, 9));
        assertNull(list.getValidOffer(TestGame.stack("minecraft:gold_ingot", 3), class_1799.field_8037, 0));

        // The copy is deep: each offer and its sell stack are new objects, but they keep the same
        // ids.
        HdvTradeOfferList copy = list.copy();
        assertNotSame(dear, copy.get(2));
        assertEquals(dear.id, copy.get(2).id);
        assertNotSame(dear.getSellItem(), copy.get(2).getSellItem());
    }

    @Test
    void tradeRecordComesBackAsItWasStored() {
        // Unlike offers, a Trade is saved and loaded without a registry lookup.
        Trade trade = new Trade(UUID.randomUUID(), class_2960.method_60656("diamond"), 1, class_2960.method_60656("emerald"), 5);
        Trade read = Trade.deserialize(trade.serialize(new class_2487()));
        assertEquals(List.of(trade.sellBy, trade.giveItemId, 1, trade.wantItemId, 5),
                List.of(read.sellBy, read.giveItemId, read.giveItemCount, read.wantItemId, read.wantItemCount));
    }
}

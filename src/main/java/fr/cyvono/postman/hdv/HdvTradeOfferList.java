/*
 * Keeps offers in an ArrayList, with lookups by id and by matching input stacks, and a copy that
 * duplicates each offer.
 */
package fr.cyvono.postman.hdv;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

public class HdvTradeOfferList extends ArrayList<HdvTradeOffer> {
    public HdvTradeOfferList() {
    }

    public HdvTradeOfferList(int size) {
        super(size);
    }

    public HdvTradeOfferList(Collection<HdvTradeOffer> tradeOffers) {
        super(tradeOffers);
    }

    /**
     * Scans the list and compares each offer's id string with tradeId; returns the first match, or
     * null when none matches.
     */
    public HdvTradeOffer getTradeById(String tradeId) {
        for (HdvTradeOffer offer : this) {
            if (offer.id.toString().equals(tradeId)) {
                return offer;
            }
        }
        return null;
    }

    @Nullable
    public HdvTradeOffer getValidOffer(class_1799 firstBuyItem, class_1799 secondBuyItem, int index) {
        // Index 0, negative indexes and out-of-range indexes all take the scan below, which
        // returns the first enabled offer in list order that matches the inputs.
        if (index > 0 && index < this.size()) {
            HdvTradeOffer tradeOffer = this.get(index);
            return tradeOffer.matchesBuyItems(firstBuyItem, secondBuyItem) && !tradeOffer.isDisabled() ? tradeOffer : null;
        } else {
            for (int i = 0; i < this.size(); ++i) {
                HdvTradeOffer tradeOffer = this.get(i);
                if (tradeOffer.matchesBuyItems(firstBuyItem, secondBuyItem) && !tradeOffer.isDisabled()) {
                    return tradeOffer;
                }
            }

            return null;
        }
    }

    public HdvTradeOfferList copy() {
        // Each offer is copied with HdvTradeOffer.copy, so changing counters in the new list
        // leaves the original offers unchanged.
        HdvTradeOfferList tradeOfferList = new HdvTradeOfferList(this.size());

        for (HdvTradeOffer tradeOffer : this) {
            tradeOfferList.add(tradeOffer.copy());
        }

        return tradeOfferList;
    }
}

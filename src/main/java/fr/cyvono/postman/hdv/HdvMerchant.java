/*
 * Holds the player an HDV screen serves and the trade list it shows. HdvInventory calls getOffers
 * on every trade lookup and compares getCustomer against the user for access. setOffersFromServer
 * swaps in a whole new list, and trade passes the chosen offer to its use method.
 */
package fr.cyvono.postman.hdv;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;

public class HdvMerchant {
    private final class_1657 player;
    private HdvTradeOfferList offers = new HdvTradeOfferList();
    private int experience;

    public HdvMerchant(class_1657 player, HdvTradeOfferList hdvTradeOfferList) {
        this.player = player;
        // The list passed in replaces the empty default list created by the field initializer.
        this.offers = hdvTradeOfferList;
    }

    public class_1657 getCustomer() {
        return this.player;
    }

    public void setCustomer(@Nullable class_1657 customer) {
    }

    public HdvTradeOfferList getOffers() {
        return this.offers;
    }
    public void setOffersFromServer(HdvTradeOfferList offers) {
        this.offers = offers;
    }

    public void trade(HdvTradeOffer offer) {
        // Only the offer's own use is applied; the merchant keeps no record of the trade.
        offer.use();
    }

    public void onSellingItem(class_1799 sellItem) {
    }

    public boolean isClient() {
        return this.player.method_37908().field_9236;
    }

    public int getExperience() {
        return this.experience;
    }

    public void setExperienceFromServer(int experience) {
        this.experience = experience;
    }

    public boolean isLeveledMerchant() {
        return true;
    }

    public class_3414 getYesSound() {
        return class_3417.field_14815;
    }
}

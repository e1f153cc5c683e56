/*
 * Three-slot inventory behind the HDV screen: slots 0 and 1 take the price items and slot 2 is the
 * output, whose rules depend on the handler's HDV_MODE string. In BUY mode, slot 2 is recomputed
 * whenever a price slot changes, from the trade named by tradeId and looked up in the merchant's
 * current offers. In SELL mode, slot 2 holds the item being listed and is left alone. The handler
 * is held so that every slot operation reads the current mode.
 */
package fr.cyvono.postman.hdv;

import fr.cyvono.postman.screen.HdvScreenHandler;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.jetbrains.annotations.Nullable;

public class HdvInventory implements class_1263 {
    private final HdvMerchant merchant;
    /**
     * Fixed at three slots; index 2 is the output everywhere in this class.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);
    @Nullable
    private HdvTradeOffer tradeOffer;
    private int offerIndex;
    /**
     * Key of the selected listing. It stays null until setTradeId is called, and getTradeOffer
     * resolves it against the merchant's offers on each call.
     */
    private String tradeId;
    private int merchantRewardedExperience;
    private final HdvScreenHandler handler;

    public HdvInventory(HdvScreenHandler handler, HdvMerchant merchant) {
        this.handler = handler;
        this.merchant = merchant;
    }

    @Override
    public int method_5439() {
        return this.inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 itemStack : this.inventory) {
            if (itemStack.method_7960()) continue;
            return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 itemStack = this.inventory.get(slot);
        // For the BUY output, the stack's own count from method_7947 is passed in place of amount,
        // so the output is taken whole rather than in part.
        if (slot == 2 && !itemStack.method_7960() && handler.HDV_MODE.equals("BUY")) {
            return class_1262.method_5430(this.inventory, slot, itemStack.method_7947());
        }
        // In sell mode the output slot keeps its stack
        if (slot == 2 && handler.HDV_MODE.equals("SELL")) {
            // The stack is returned while it stays in the slot, so the listed item never leaves
            // the inventory this way.
            return itemStack;
        }
        class_1799 itemStack2 = class_1262.method_5430(this.inventory, slot, amount);
        // Taking from a price slot can change whether the trade is paid for, so the output is
        // recomputed. A removal that yields an empty stack skips this.
        if (!itemStack2.method_7960() && this.needsOfferUpdate(slot)) {
            this.updateOffers();
        }
        return itemStack2;
    }

    /**
     * Slots 0 and 1 are the price slots; writes to slot 2 do not trigger a recompute.
     */
    private boolean needsOfferUpdate(int slot) {
        return slot == 0 || slot == 1;
    }

    public void setTradeId(String tradeId) {
        // Selecting a trade recomputes the output at once, so slot 2 reflects the new listing.
        this.tradeId = tradeId;
        this.updateOffers();
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Outside BUY mode the stack is returned but left in place, so the item listed in SELL
        // mode survives.
        if (handler.HDV_MODE.equals("BUY")) return class_1262.method_5428(this.inventory, slot);
        return this.inventory.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.inventory.set(slot, stack);
        stack.method_58408(this.method_58350(stack));
        if (this.needsOfferUpdate(slot)) {
            this.updateOffers();
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Only the player this merchant was built for may use the inventory; the check is by
        // identity.
        return this.merchant.getCustomer() == player;
    }

    @Override
    public void method_5431() {
        // Any change notification re-runs the output check.
        this.updateOffers();
    }

    /**
     * In BUY mode the output holds a copy of the selected listing's item while the price slots pay
     * for it, in either order, and the listing isn't sold out, and is empty otherwise. In SELL mode
     * slot 2 is the item being put up for sale and stays as it is.
     */
    public void updateOffers() {
        if (!handler.HDV_MODE.equals("BUY")) {
            return;
        }
        HdvTradeOffer tradeOffer = this.getTradeOffer();
        class_1799 firstBuyItem = this.inventory.get(0);
        class_1799 secondBuyItem = this.inventory.get(1);
        // Both orders are tried, so the price items may sit in either slot. For example, if the
        // first price item is in slot 1 and the second in slot 0, the swapped call still matches.
        if (tradeOffer != null && !tradeOffer.isDisabled()
                && (tradeOffer.matchesBuyItems(firstBuyItem, secondBuyItem) || tradeOffer.matchesBuyItems(secondBuyItem, firstBuyItem))) {
            this.inventory.set(2, tradeOffer.copySellItem());
        } else {
            this.inventory.set(2, class_1799.field_8037);
        }
        // Set whether or not the payment matches: it takes the selected offer's value, or 0 when
        // no offer is found.
        this.merchantRewardedExperience = tradeOffer != null ? tradeOffer.getMerchantExperience() : 0;
    }

    @Nullable
    public HdvTradeOffer getTradeOffer() {
        // The offer is looked up from the merchant on every call, so after setOffersFromServer the
        // same id resolves against the new list.
        return this.merchant.getOffers().getTradeById(this.tradeId);
    }

    public void setOfferIndex(int index) {
        this.offerIndex = index;
        this.updateOffers();
    }

    @Override
    public void method_5448() {
        this.inventory.clear();
    }

    public int getMerchantRewardedExperience() {
        return this.merchantRewardedExperience;
    }
}

/*
 * Runs the HDV sell/buy menu over an HdvMerchant, built from the opening player and a trade list,
 * and an HdvInventory backing slots 0 to 2. The player's slots follow those three. HDV_MODE steers
 * it: in SELL, stacks may be placed and getConstructHdvTrade turns the slots into a new offer
 * owned by the player. In BUY, content changes update offers, shift-click moves work, and
 * selectTradeToBuy or switchTo fill the price slots from an offer. gotBuyItemsByTradeId pays
 * owners for uncollected uses, and closing returns slot items.
 */
package fr.cyvono.postman.screen;

import fr.cyvono.postman.PostmanMod;
import fr.cyvono.postman.hdv.HdvInventory;
import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvMerchant;
import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.hdv.HdvTradeOfferList;
import fr.cyvono.postman.hdv.TradeResultSlot;
import fr.cyvono.postman.packets.SelectHdvTradePayload;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_9306;
import net.minecraft.server.MinecraftServer;

/**
 * Handles the sell/buy menu.<br>
 *
 * You still have the input/output slots of the villager<br>
 * You still have the trade and level progress bar<br>
 *
 */
public class HdvScreenHandler extends class_1703 {
    /**
     * Slot indices follow the order of the slots added in the constructor: 0 and 1 are inputs and
     * 2 is the output. Player slots run 3 to 29, then 30 to 38. End bounds are exclusive.
     */
    protected static final int INPUT_1_ID = 0;
    protected static final int INPUT_2_ID = 1;
    protected static final int OUTPUT_ID = 2;
    private static final int INVENTORY_START = 3;
    private static final int INVENTORY_END = 30;
    private static final int HOTBAR_START = 30;
    private static final int HOTBAR_END = 39;
    private static final int INPUT_1_X = 136;
    private static final int INPUT_2_X = INPUT_1_X + 26;
    private static final int OUTPUT_X = 220;
    private static final int SLOT_Y = 37;
    /**
     * Built from the opening player and the trade list. method_7597 keeps the menu usable only
     * while its customer is the given player, and every offer lookup here reads its offers.
     */
    private final HdvMerchant merchant;
    /**
     * Receives this handler and the merchant, and backs the two price slots and the output slot.
     * In BUY mode, updateOffers is run on it on each content change.
     */
    private final HdvInventory merchantInventory;
    private int levelProgress;
    private boolean leveled;
    private boolean canRefreshTrades;
    private class_1657 player;
    /**
     * Passed to method_7619 when selectTradeToBuy places the sale item in the output slot, and
     * raised by one after each such placement.
     */
    private int revision = 0;

    // Define if we are selling or buying
    public String HDV_MODE = "SELL"; // CAN BE SELL OR BUY

    /**
     * Opens the menu over an empty HdvTradeOfferList. SalesHotelItem uses the three-argument form
     * with the server's list instead.
     */
    public HdvScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new HdvTradeOfferList());
    }

    /**
     * Slots must be added in this order so their indices match INPUT_1_ID, INPUT_2_ID and
     * OUTPUT_ID. The player's slots from method_61624 then start at INVENTORY_START.
     */
    public HdvScreenHandler(int syncId, class_1661 playerInventory, HdvTradeOfferList hdvTrades) {
        super(PostmanMod.HDV_SCREEN_HANDLER, syncId);
        this.player = playerInventory.field_7546;
        this.merchant = new HdvMerchant(playerInventory.field_7546, hdvTrades);
        this.merchantInventory = new HdvInventory(this, this.merchant);
        this.method_7621(new class_1735(this.merchantInventory, 0, 127, 44));
        this.method_7621(new class_1735(this.merchantInventory, 1, 153, 44));
        this.method_7621(new TradeResultSlot(this, playerInventory.field_7546, this.merchant, this.merchantInventory, 2, 217, 44));
        this.method_61624(playerInventory, 108, 100);
    }

    public void setLeveled(boolean leveled) {
        this.leveled = leveled;
    }

    public HdvTradeOffer getConstructHdvTrade() {
        // An empty first input or an empty item for sale gives null, so callers must check for it.
        // Every call draws a new random id, so two calls never describe the same offer.
        if (!this.merchantInventory.method_5438(0).method_7960() && !this.merchantInventory.method_5438(2).method_7960()) {
            // The first price is the item and count of slot 0. For example, 3 items in slot 0, an
            // empty slot 1 and a stack in slot 2 give an offer priced at those 3 items with no
            // second price.
            class_9306 firstBuyItem = new class_9306(
                    this.merchantInventory.method_5438(0).method_7909(),
                    this.merchantInventory.method_5438(0).method_7947());

            Optional<class_9306> secondBuyItem = Optional.empty();
            if (!this.merchantInventory.method_5438(1).method_7960()) {
                secondBuyItem = Optional.of(new class_9306(
                        this.merchantInventory.method_5438(1).method_7909(),
                        this.merchantInventory.method_5438(1).method_7947()));
            }

            UUID tradeId = UUID.randomUUID();
            System.out.printf("construct id %s", tradeId.toString());
            // The stack method_5438 returns for slot 2 goes into the offer without a method_7972
            // copy, and the owner is the player's method_5667 value.
            class_1799 sellItem = this.merchantInventory.method_5438(2);

            return new HdvTradeOffer(tradeId, firstBuyItem, secondBuyItem, sellItem, 0, 0, 1, true, 0, 0, 0.0F, 1,
                    player.method_5667());
        }
        return null;
    }

    @Override
    public void method_7609(class_1263 inventory) {
        if (HDV_MODE.equals("BUY")) {
            this.merchantInventory.updateOffers();
        }
        super.method_7609(inventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.merchant.getCustomer() == player;
    }

    public int getExperience() {
        return this.merchant.getExperience();
    }

    public int getMerchantRewardedExperience() {
        return this.merchantInventory.getMerchantRewardedExperience();
    }

    public void setExperienceFromServer(int experience) {
        this.merchant.setExperienceFromServer(experience);
    }

    public int getLevelProgress() {
        return this.levelProgress;
    }

    public void setLevelProgress(int levelProgress) {
        this.levelProgress = levelProgress;
    }

    public void setCanRefreshTrades(boolean canRefreshTrades) {
        this.canRefreshTrades = canRefreshTrades;
    }

    public boolean canRefreshTrades() {
        return this.canRefreshTrades;
    }

    /**
     * The answer depends only on the mode: true for every stack and slot in SELL, false otherwise.
     */
    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return HDV_MODE.equals("SELL");
    }

    /**
     * Moves a slot's stack between areas in BUY mode and returns empty in any other mode. Output
     * goes to player slots 3 to 38, inputs go to the player slots, main slots go to the hotbar,
     * and hotbar slots go to the main slots. It returns a copy of the original stack, or empty
     * when nothing could be moved.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Only handled in buy mode
        if (HDV_MODE.equals("BUY")) {
            class_1799 itemStack = class_1799.field_8037;
            class_1735 slot2 = this.field_7761.get(slot);
            if (slot2 != null && slot2.method_7681()) {
                class_1799 itemStack2 = slot2.method_7677();
                itemStack = itemStack2.method_7972();
                if (slot == OUTPUT_ID) {
                    if (!this.method_7616(itemStack2, INVENTORY_START, HOTBAR_END, true)) {
                        return class_1799.field_8037;
                    }
                    // method_7670 receives the moved stack and the copy taken before the move, and
                    // the sound only plays on the server side.
                    slot2.method_7670(itemStack2, itemStack);
                    this.playYesSound();
                } else if (slot == INPUT_1_ID || slot == INPUT_2_ID) {
                    if (!this.method_7616(itemStack2, INVENTORY_START, HOTBAR_END, false)) {
                        return class_1799.field_8037;
                    }
                } else {
                    if (slot >= INVENTORY_START && slot < INVENTORY_END) {
                        if (!this.method_7616(itemStack2, HOTBAR_START, HOTBAR_END, false)) {
                            return class_1799.field_8037;
                        }
                    } else if (slot >= HOTBAR_START && slot < HOTBAR_END
                            && !this.method_7616(itemStack2, INVENTORY_START, INVENTORY_END, false)) {
                        return class_1799.field_8037;
                    }
                }

                // A fully moved stack clears the slot; a partial move only marks the slot changed
                // with method_7668.
                if (itemStack2.method_7960()) {
                    slot2.method_53512(class_1799.field_8037);
                } else {
                    slot2.method_7668();
                }

                // An unchanged count means nothing moved, so an empty stack is returned.
                if (itemStack2.method_7947() == itemStack.method_7947()) {
                    return class_1799.field_8037;
                }

                // method_7667 is called with the handler's own player, not the player argument.
                slot2.method_7667(this.player, itemStack2);
            }
            return itemStack;
        } else {
            return class_1799.field_8037;
        }
    }

    private void playYesSound() {
        if (!player.method_37908().method_8608()) {
            this.player.method_37908().method_8486(this.player.method_23317(), this.player.method_23318(), this.player.method_23321(),
                    this.merchant.getYesSound(), class_3419.field_15254, 1.0F, 1.0F, false);
        }
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The price slots go back to the player, and in SELL mode so does the item for sale. In BUY
        // mode slot 2 only shows the listing's item.
        if (!player.method_37908().method_8608()) {
            player.method_31548().method_7398(this.merchantInventory.method_5441(0));
            player.method_31548().method_7398(this.merchantInventory.method_5441(1));
            if (HDV_MODE.equals("SELL")) {
                player.method_31548().method_7398(this.merchantInventory.method_5441(2));
            }
        }
    }

    /**
     * Compares each offer id's string form with tradeId and returns the first match's position
     * found with indexOf.
     */
    public int getRecipeIndex(String tradeId) {
        int recipeIndex = -1;
        for (HdvTradeOffer offer : merchant.getOffers()) {
            // An unknown id yields -1.
            if (offer.id.toString().equals(tradeId)) {
                recipeIndex = merchant.getOffers().indexOf(offer);
                return recipeIndex;
            }
        }
        return recipeIndex;
    }

    public void gotBuyItemsByTradeId(String tradeId) {
        // An unknown id gives null, and the call does nothing.
        HdvTradeOffer offer = getRecipes().getTradeById(tradeId);
        if (offer == null) {
            return;
        }
        // Raising gotUses to uses before handing out items makes a repeated call do nothing. Only
        // the owner receives items and moves the counter. For example, 5 items per trade times 3
        // uses not yet collected gives 15 items.
        if (offer.getGotUses() < offer.getUses()) {
            if (offer.getOwnerId().toString().equals(this.player.method_5667().toString())) {
                int uncollectedUses = offer.getUses() - offer.getGotUses();
                offer.setGotUses(offer.getUses()); // Put to max use in case of a spam
                // If owner you receive a certain amount of items
                class_1799 firstBuyItem = offer.getFirstBuyItem().comp_2427().method_7972();
                firstBuyItem.method_7939(firstBuyItem.method_7947() * uncollectedUses);
                this.player.method_31548().method_7398(firstBuyItem);
                if (offer.getSecondBuyItem().isPresent()) {
                    class_1799 secondBuyItem = offer.getSecondBuyItem().get().comp_2427().method_7972();
                    secondBuyItem.method_7939(
                            secondBuyItem.method_7947() * uncollectedUses);
                    this.player.method_31548().method_7398(secondBuyItem);
                }
            }
            // Once uses were uncollected, the server side calls method_80 on the shared
            // HdvManager, whether or not this player owns the offer.
            if (!player.method_37908().method_8608()) {
                MinecraftServer server = player.method_5682();
                HdvManager.get(server).method_80();
            }
        }
    }

    /**
     * Searches the player's own offers, as getMyRecipes builds them, instead of the whole list. An
     * unknown id returns 0, the same value as a match at the first position. getMyRecipes builds a
     * new list on every call, so a match builds two.
     */
    public int getMyRecipeIndex(String tradeUUID) {
        int recipeIndex = 0;
        for (HdvTradeOffer offer : getMyRecipes()) {
            if (offer.id.toString().equals(tradeUUID)) {
                recipeIndex = getMyRecipes().indexOf(offer);
                return recipeIndex;
            }
        }
        return recipeIndex;
    }

    /**
     * Used to autofill the input slots with what's needed for the given trade
     * 
     * @param tradeUUID
     */
    public void switchTo(String tradeUUID) {
        // Slots 0 and 1 are first emptied into the player slots. If method_7616 reports failure
        // the method stops, otherwise what is left is written back. Autofill from the offer runs
        // only if both slots end up empty.
        int recipeIndex = getRecipeIndex(tradeUUID);

        // This check turns away the -1 miss and any index past the end of the list.
        if (recipeIndex >= 0 && this.getRecipes().size() > recipeIndex) {
            class_1799 itemStack = this.merchantInventory.method_5438(0);
            if (!itemStack.method_7960()) {
                if (!this.method_7616(itemStack, INVENTORY_START, HOTBAR_END, true)) {
                    return;
                }
                this.merchantInventory.method_5447(0, itemStack);
            }
            class_1799 itemStack2 = this.merchantInventory.method_5438(1);
            if (!itemStack2.method_7960()) {
                if (!this.method_7616(itemStack2, INVENTORY_START, HOTBAR_END, true)) {
                    return;
                }
                this.merchantInventory.method_5447(1, itemStack2);
            }
            if (this.merchantInventory.method_5438(0).method_7960() && this.merchantInventory.method_5438(1).method_7960()) {
                HdvTradeOffer tradeOffer = this.getRecipes().get(recipeIndex);
                this.autofill(0, tradeOffer.getFirstBuyItem());
                tradeOffer.getSecondBuyItem().ifPresent(item -> this.autofill(1, item));
            }
        }
    }

    /**
     * Scans player slots 3 to 38 in order for stacks that tradedItem matches. It tops up the input
     * slot until the slot holds tradedItem's count (comp_2425) or reaches the source stack's max
     * size. For example, a price of 20 with 12 already in the slot allows 8 more; a 5-item stack
     * moves all 5, the slot becomes 17, and the scan goes on.
     */
    private void autofill(int slot, class_9306 tradedItem) {
        for (int i = INVENTORY_START; i < HOTBAR_END; i++) {
            class_1799 itemStackFromInv = this.field_7761.get(i).method_7677();
            if (!itemStackFromInv.method_7960() && tradedItem.method_57552(itemStackFromInv)) {
                class_1799 itemStack2 = this.merchantInventory.method_5438(slot);
                // A filled slot only takes more when method_31577 reports that the player's stack
                // matches it.
                if (itemStack2.method_7960() || class_1799.method_31577(itemStackFromInv, itemStack2)) {
                    int j = itemStackFromInv.method_7914();
                    int maxTransferable = tradedItem.comp_2425() - this.merchantInventory.method_5438(slot).method_7947();
                    if (maxTransferable <= 0) {
                        return;
                    }
                    int k = Math.min(maxTransferable, Math.min(j, itemStackFromInv.method_7947()));
                    // method_46651 copies the player's stack with the new total, so the slot gets
                    // the player's stack's components.
                    class_1799 itemStack3 = itemStackFromInv.method_46651(itemStack2.method_7947() + k);
                    itemStackFromInv.method_7934(k);
                    this.merchantInventory.method_5447(slot, itemStack3);
                    if (itemStack3.method_7947() >= j) {
                        return;
                    }
                }
            }
        }
    }

    public void setOffers(HdvTradeOfferList offers) {
        this.merchant.setOffersFromServer(offers);
    }

    /**
     * Stores tradeId in merchantInventory. For a known offer that is not disabled, it fills the
     * price slots, and if canBuy accepts the current input stacks, it writes a copy of the sale
     * item to the output slot. On the server side, it then sends SelectHdvTradePayload with the
     * same id, even when no offer matched.
     */
    public void selectTradeToBuy(String tradeId) {
        this.merchantInventory.setTradeId(tradeId);
        HdvTradeOffer offer = this.merchant.getOffers().getTradeById(tradeId);
        System.out.printf("isclient %s\n", player.method_37908().method_8608());
        System.out.printf("offer exist %s\n", offer != null);
        if (offer != null && !offer.isDisabled()) {
            this.autofill(0, offer.getFirstBuyItem());
            Optional<class_9306> secondBuyTradedItem = offer.getSecondBuyItem();
            secondBuyTradedItem.ifPresent(tradedItem -> this.autofill(1, tradedItem));
            boolean canBuy = offer.canBuy(this.method_7611(INPUT_1_ID).method_7677(), this.method_7611(INPUT_2_ID).method_7677());
            if (canBuy) {
                class_1799 sellItem = offer.getSellItem().method_7972();
                this.method_7619(OUTPUT_ID, this.revision, sellItem);
                this.revision++;
            }
        }
        if (!player.method_37908().method_8608()) {
            ServerPlayNetworking.send((class_3222) player, new SelectHdvTradePayload(tradeId));
        }
    }

    public HdvTradeOfferList getRecipes() {
        return this.merchant.getOffers();
    }

    /**
     * Returns a new list of the offers whose owner equals this player's method_5667 value.
     * Changing that list leaves the merchant's list alone, but the offer objects are shared.
     */
    public HdvTradeOfferList getMyRecipes() {
        HdvTradeOfferList allOffers = this.merchant.getOffers();
        HdvTradeOfferList myOffers = new HdvTradeOfferList();

        for (HdvTradeOffer offer : allOffers) {
            if (offer.getOwnerId().equals(player.method_5667())) {
                myOffers.add(offer);
            }
        }

        return myOffers;
    }

    public boolean isLeveled() {
        return this.leveled;
    }
}

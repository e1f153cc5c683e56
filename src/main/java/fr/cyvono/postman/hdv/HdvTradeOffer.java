/*
 * Holds one offer: one or two class_9306 prices, a class_1799 to sell, use counters, pricing
 * modifiers, an id and an ownerId. getFirstBuyItemCount works out the effective first price from
 * demandBonus, priceMultiplier and specialPrice. matchesBuyItems checks input stacks against that
 * price, and depleteBuyItems then removes the same amounts from them. Offers are saved and loaded
 * through serialize and deserialize as a keyed class_2487 holding every field except status. They
 * are sent through PACKET_CODEC via write and read, which carry fewer fields.
 */
package fr.cyvono.postman.hdv;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3532;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9306;

public class HdvTradeOffer {
    /**
     * Built in the static block at the end from write and read, so those two methods must keep the
     * same field order.
     */
    public static final class_9139<class_9129, HdvTradeOffer> PACKET_CODEC;
    private final class_1799 sellItem;
    /**
     * Every constructor chains to the full constructor, which overwrites id and ownerId, so these
     * random starting values never survive construction.
     */
    public UUID id = UUID.randomUUID();
    private UUID ownerId = UUID.randomUUID();
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    /**
     * uses counts trades against maxUses and drives isDisabled, hasBeenUsed and updateDemandBonus;
     * gotUses is a separate counter that is only set, read and saved here.
     */
    private int uses;
    private int gotUses;
    private final int maxUses;
    private final boolean rewardingPlayerExperience;
    private int specialPrice;
    private int demandBonus;
    private final float priceMultiplier;
    private final int merchantExperience;
    /**
     * status is neither saved by serialize nor sent by write, so a loaded or decoded offer always
     * starts as CURRENTLY_SELLING.
     */
    public String status = "CURRENTLY_SELLING";

    /**
     * gotUses comes before uses in this parameter list, and deserialize passes them in that order.
     */
    public HdvTradeOffer(UUID id, class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int gotUses, int uses, int maxUses, boolean rewardingPlayerExperience, int specialPrice, int demandBonus, float priceMultiplier, int merchantExperience, UUID ownerId) {
        this.id = id;
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.gotUses = gotUses;
        this.uses = uses;
        this.maxUses = maxUses;
        this.rewardingPlayerExperience = rewardingPlayerExperience;
        this.specialPrice = specialPrice;
        this.demandBonus = demandBonus;
        this.priceMultiplier = priceMultiplier;
        this.merchantExperience = merchantExperience;
        this.ownerId = ownerId;
    }

    private HdvTradeOffer(HdvTradeOffer offer) {
        // Only sellItem is duplicated through method_7972; the buy items are passed as the same
        // references and id and ownerId are kept, so getTradeById still finds the copy under the
        // original id.
        this(offer.id, offer.firstBuyItem, offer.secondBuyItem, offer.sellItem.method_7972(), offer.gotUses, offer.uses, offer.maxUses, offer.rewardingPlayerExperience, offer.specialPrice, offer.demandBonus, offer.priceMultiplier, offer.merchantExperience, offer.ownerId);
    }

    public int getGotUses() {
        return gotUses;
    }

    public void setGotUses(int uses) {
        gotUses = uses;
    }

    public class_1799 getOriginalFirstBuyItem() {
        return this.firstBuyItem.comp_2427();
    }

    public class_1799 getDisplayedFirstBuyItem() {
        // Returns comp_2427 resized by method_46651 to the adjusted count, so depleteBuyItems
        // removes exactly the amount matchesBuyItems required.
        return this.firstBuyItem.comp_2427().method_46651(this.getFirstBuyItemCount(this.firstBuyItem));
    }

    // Base count raised by demand and special price, clamped to 1..max stack size
    private int getFirstBuyItemCount(class_9306 firstBuyItem) {
        int i = firstBuyItem.comp_2425();
        // Math.max keeps j at 0 or above, so a negative demandBonus never pushes the price below
        // the base count, while a negative specialPrice still can. Example: base 10, demandBonus
        // 2, priceMultiplier 0.05 gives 10*2*0.05 = 1.0, so j is 1, and with specialPrice -3 the
        // sum is 8 before the bounds apply.
        int j = Math.max(0, class_3532.method_15375(i * this.demandBonus * this.priceMultiplier));
        return class_3532.method_15340(i + j + this.specialPrice, 1, firstBuyItem.comp_2427().method_7914());
    }

    public class_1799 getDisplayedSecondBuyItem() {
        // With no second price this returns class_1799.field_8037, which depleteBuyItems tests
        // with method_7960 to leave the second input alone.
        return this.secondBuyItem.map(class_9306::comp_2427).orElse(class_1799.field_8037);
    }

    public class_9306 getFirstBuyItem() {
        return this.firstBuyItem;
    }

    public Optional<class_9306> getSecondBuyItem() {
        return this.secondBuyItem;
    }

    public class_1799 getSellItem() {
        return this.sellItem;
    }

    public void updateDemandBonus() {
        // Adds uses minus the unused remainder, which is 2*uses - maxUses: with maxUses 10, uses 3
        // lowers the bonus by 4 and uses 8 raises it by 6.
        this.demandBonus += this.uses - (this.maxUses - this.uses);
    }

    public class_1799 copySellItem() {
        return this.sellItem.method_7972();
    }

    public int getUses() {
        return this.uses;
    }

    public void resetUses() {
        this.uses = 0;
    }

    public UUID getOwnerId() { return this.ownerId; }

    public int getMaxUses() {
        return this.maxUses;
    }

    public void use() {
        ++this.uses;
    }

    public int getDemandBonus() {
        return this.demandBonus;
    }

    public void increaseSpecialPrice(int increment) {
        this.specialPrice += increment;
    }

    public void clearSpecialPrice() {
        this.specialPrice = 0;
    }

    public int getSpecialPrice() {
        return this.specialPrice;
    }

    public void setSpecialPrice(int specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getPriceMultiplier() {
        return this.priceMultiplier;
    }

    public int getMerchantExperience() {
        return this.merchantExperience;
    }

    public boolean isDisabled() {
        // A maxUses of 0 or less makes the offer disabled from the start.
        return this.uses >= this.maxUses;
    }

    public void disable() {
        // Marks the offer disabled by setting uses to maxUses rather than a flag, so a later
        // resetUses enables it again.
        this.uses = this.maxUses;
    }

    public boolean hasBeenUsed() {
        return this.uses > 0;
    }

    public boolean shouldRewardPlayerExperience() {
        return this.rewardingPlayerExperience;
    }

    public boolean matchesBuyItems(class_1799 firstBuyItem, class_1799 secondBuyItem) {
        // The first input must pass method_57552 and hold at least the adjusted count from
        // getFirstBuyItemCount; the second price is checked against its raw comp_2425 count, with
        // no demand or special-price adjustment.
        if (this.firstBuyItem.method_57552(firstBuyItem) && firstBuyItem.method_7947() >= this.getFirstBuyItemCount(this.firstBuyItem)) {
            // With no second price, the second input must report method_7960, so any stack left in
            // that slot makes the match fail.
            return !this.secondBuyItem.isPresent() ? secondBuyItem.method_7960() : this.secondBuyItem.get().method_57552(secondBuyItem) && secondBuyItem.method_7947() >= this.secondBuyItem.get().comp_2425();
        } else {
            return false;
        }
    }

    public boolean depleteBuyItems(class_1799 firstBuyItem, class_1799 secondBuyItem) {
        if (!this.matchesBuyItems(firstBuyItem, secondBuyItem)) {
            return false;
        } else {
            // Removes from the given stacks the same counts matchesBuyItems just checked;
            // TradeResultSlot writes those stacks back to slots 0 and 1 afterwards.
            firstBuyItem.method_7934(this.getDisplayedFirstBuyItem().method_7947());
            if (!this.getDisplayedSecondBuyItem().method_7960()) {
                secondBuyItem.method_7934(this.getDisplayedSecondBuyItem().method_7947());
            }

            return true;
        }
    }

    public boolean canBuy(class_1799 firstBuyItem, class_1799 secondBuyItem) {
        return this.matchesBuyItems(firstBuyItem, secondBuyItem);
    }

    public HdvTradeOffer copy() {
        return new HdvTradeOffer(this);
    }

    /**
     * The field order here must match read exactly; the disabled flag goes ahead of uses even
     * though it follows from uses and maxUses.
     */
    private static void write(class_9129 buf, HdvTradeOffer offer) {
        class_9306.field_49394.encode(buf, offer.getFirstBuyItem());
        class_1799.field_48349.encode(buf, offer.getSellItem());
        class_9306.field_49395.encode(buf, offer.getSecondBuyItem());
        buf.method_52964(offer.isDisabled());
        buf.method_53002(offer.getUses());
        buf.method_53002(offer.getMaxUses());
        buf.method_53002(offer.getMerchantExperience());
        buf.method_53002(offer.getSpecialPrice());
        buf.method_52941(offer.getPriceMultiplier());
        buf.method_53002(offer.getDemandBonus());
    }

    public static HdvTradeOffer read(class_9129 buf) {
        class_9306 tradedItem = class_9306.field_49394.decode(buf);
        class_1799 sellItem = class_1799.field_48349.decode(buf);
        Optional<class_9306> secondBuyItem = class_9306.field_49395.decode(buf);
        boolean disabled = buf.readBoolean();
        int uses = buf.readInt();
        int maxUses = buf.readInt();
        int merchantExperience = buf.readInt();
        int specialPrice = buf.readInt();
        float priceMultiplier = buf.readFloat();
        int demandBonus = buf.readInt();
        // id, ownerId, gotUses and rewardingPlayerExperience are not in the stream, so this
        // constructor gives the decoded offer a new random id and ownerId, gotUses 0 and rewarding
        // true.
        HdvTradeOffer tradeOffer = new HdvTradeOffer(tradedItem, secondBuyItem, sellItem, uses, maxUses, merchantExperience, priceMultiplier, demandBonus);
        if (disabled) {
            // Forces uses up to maxUses when the encoded offer was disabled.
            tradeOffer.disable();
        }

        // specialPrice is applied after construction because this constructor always starts it at
        // 0.
        tradeOffer.setSpecialPrice(specialPrice);
        return tradeOffer;
    }

    public HdvTradeOffer(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses, int maxUses, int merchantExperience, float priceMultiplier, int demandBonus, UUID ownerId) {
        // Starts gotUses and specialPrice at 0 and always rewards player experience.
        this(UUID.randomUUID(), firstBuyItem, secondBuyItem, sellItem, 0, uses, maxUses, true, 0, demandBonus, priceMultiplier, merchantExperience, ownerId);
    }

    public HdvTradeOffer(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(UUID.randomUUID(), buyItem, Optional.empty(), sellItem, 0, 0, maxUses, true, 0, 0, priceMultiplier, merchantExperience, UUID.randomUUID());
    }

    public HdvTradeOffer(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(UUID.randomUUID(), firstBuyItem, secondBuyItem, sellItem, 0, 0, maxUses, true, 0, 0, priceMultiplier, merchantExperience, UUID.randomUUID());
    }

    public HdvTradeOffer(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses, int maxUses, int merchantExperience, float priceMultiplier) {
        this(UUID.randomUUID(), firstBuyItem, secondBuyItem, sellItem, 0, uses, maxUses, true, 0, 0, priceMultiplier, merchantExperience, UUID.randomUUID());
    }

    public HdvTradeOffer(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier, UUID ownerId) {
        this(UUID.randomUUID(), firstBuyItem, secondBuyItem, sellItem, 0, 0, maxUses, true, 0, 0, priceMultiplier, merchantExperience, ownerId);
    }

    /**
     * read builds its offers through this constructor, so a new id and ownerId are drawn on every
     * decode.
     */
    public HdvTradeOffer(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses, int maxUses, int merchantExperience, float priceMultiplier, int demandBonus) {
        this(UUID.randomUUID(), firstBuyItem, secondBuyItem, sellItem, 0, uses, maxUses, true, 0, demandBonus, priceMultiplier, merchantExperience, UUID.randomUUID());
    }

    public class_2487 serialize(class_2487 root, class_7225.class_7874 wrapperLookup) {
        root.method_10582("id", this.id.toString());
        // Only comp_2427 of firstBuyItem is stored; deserialize rebuilds the class_9306 from that
        // stack's method_7909 and method_7947.
        root.method_10566("firstBuyItem", firstBuyItem.comp_2427().method_57358(wrapperLookup));
        this.secondBuyItem.ifPresent(stack -> {
            // The key is left out when there is no second price or its comp_2427 reports
            // method_7960, and deserialize turns a missing key into Optional.empty.
            if (!stack.comp_2427().method_7960()) {
                root.method_10566("secondBuyItem", stack.comp_2427().method_57358(wrapperLookup));
            }
        });
        root.method_10566("sellItem", this.sellItem.method_57358(wrapperLookup));
        // Key names such as demand, xp and rewardExp must stay the same as the ones deserialize
        // reads.
        root.method_10569("gotUses", this.gotUses);
        root.method_10569("uses", this.uses);
        root.method_10569("maxUses", this.maxUses);
        root.method_10556("rewardExp", this.rewardingPlayerExperience);
        root.method_10569("specialPrice", this.specialPrice);
        root.method_10569("demand", this.demandBonus);
        root.method_10548("priceMultiplier", this.priceMultiplier);
        root.method_10569("xp", this.merchantExperience);
        root.method_10582("ownerId", this.ownerId.toString());
        return root;
    }

    public static HdvTradeOffer deserialize(class_7225.class_7874 wrapperLookup, class_2487 root) {
        String id = root.method_10558("id");
        // Each stored stack is decoded twice, once for method_7909 and once for method_7947, and
        // each .get() assumes the stored entry decodes.
        class_9306 firstBuyItem = new class_9306(class_1799.method_57360(wrapperLookup, root.method_10562("firstBuyItem")).get().method_7909(), class_1799.method_57360(wrapperLookup, root.method_10562("firstBuyItem")).get().method_7947());
        Optional<class_9306> secondBuyItem = root.method_10545("secondBuyItem")
                ? Optional.of(new class_9306(class_1799.method_57360(wrapperLookup, root.method_10562("secondBuyItem")).get().method_7909(), class_1799.method_57360(wrapperLookup, root.method_10562("secondBuyItem")).get().method_7947()))
                : Optional.empty();
        class_1799 sellItem = class_1799.method_57360(wrapperLookup, root.method_10562("sellItem")).get();
        int gotUses = root.method_10550("gotUses");
        int uses = root.method_10550("uses");
        int maxUses = root.method_10550("maxUses");
        boolean rewardExp = root.method_10577("rewardExp");
        int specialPrice = root.method_10550("specialPrice");
        int demandBonus = root.method_10550("demand");
        float priceMultiplier = root.method_10583("priceMultiplier");
        int merchantExperience = root.method_10550("xp");
        String ownerId = root.method_10558("ownerId");
        // UUID.fromString throws IllegalArgumentException when id or ownerId is malformed, so such
        // a tag cannot be loaded.
        return new HdvTradeOffer(UUID.fromString(id), firstBuyItem, secondBuyItem, sellItem, gotUses, uses, maxUses, rewardExp, specialPrice, demandBonus, priceMultiplier, merchantExperience, UUID.fromString(ownerId));
    }

    static {
        PACKET_CODEC = class_9139.method_56437(HdvTradeOffer::write, HdvTradeOffer::read);
    }
}

/*
 * Acts as the output slot of an HdvScreenHandler and changes behaviour with handler.HDV_MODE. In
 * SELL mode it accepts inserted stacks and hands everything to class_1735. In BUY mode it counts
 * taken items and settles a purchase when the result is taken. A settled purchase depletes input
 * slots 0 and 1 of merchantInventory and records the trade on merchant. On the server side it then
 * pushes refreshed offers to every player whose open screen handler is an HdvScreenHandler.
 */
package fr.cyvono.postman.hdv;

import fr.cyvono.postman.packets.RefreshHdvTradesPayload;
import fr.cyvono.postman.screen.HdvScreenHandler;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.server.MinecraftServer;

public class TradeResultSlot extends class_1735 {
    private final HdvInventory merchantInventory;
    private final class_1657 player;
    /**
     * Items taken since the last BUY-mode method_7669 call; method_7669 passes this count to
     * method_7982 and then resets it to 0.
     */
    private int amount;
    private final HdvMerchant merchant;
    private final HdvScreenHandler handler;

    public TradeResultSlot(HdvScreenHandler handler, class_1657 player, HdvMerchant merchant, HdvInventory merchantInventory, int index, int x, int y) {
        super(merchantInventory, index, x, y);
        this.handler = handler;
        this.player = player;
        this.merchant = merchant;
        this.merchantInventory = merchantInventory;
    }

    public boolean method_7680(class_1799 stack) {
        // Insertion is allowed only while the handler is in SELL mode.
        return handler.HDV_MODE.equals("SELL");
    }

    @Override
    public class_1799 method_7671(int amount) {
        if (this.method_7681() && handler.HDV_MODE.equals("BUY")) {
            // Counts at most what the slot holds, so a request larger than the stack adds only
            // that stack's method_7947.
            this.amount += Math.min(amount, this.method_7677().method_7947());
        }

        return super.method_7671(amount);
    }

    @Override
    protected void method_7678(class_1799 stack, int amount) {
        if (handler.HDV_MODE.equals("BUY")) {
            this.amount += amount;
            this.method_7669(stack);
        } else {
            super.method_7678(stack, amount);
        }
    }

    @Override
    protected void method_7669(class_1799 stack) {
        if (handler.HDV_MODE.equals("BUY")) {
            stack.method_7982(this.player.method_37908(), this.player, this.amount);
            this.amount = 0;
        } else {
            super.method_7669(stack);
        }

    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        if (handler.HDV_MODE.equals("BUY")) {
            // Runs method_7982 with the count gathered so far before the trade is settled.
            this.method_7669(stack);
            HdvTradeOffer tradeOffer = this.merchantInventory.getTradeOffer();
            if (tradeOffer != null) {
                class_1799 firstBuyStack = this.merchantInventory.method_5438(0);
                class_1799 secondBuyStack = this.merchantInventory.method_5438(1);
                // Tries slots 0 and 1 in both orders so the prices may sit in either input slot;
                // the swapped call runs only when the first one fails.
                if (tradeOffer.depleteBuyItems(firstBuyStack, secondBuyStack) || tradeOffer.depleteBuyItems(secondBuyStack, firstBuyStack)) {
                    this.merchant.trade(tradeOffer);
                    // The refresh runs only when method_8608 on the player's world is false.
                    if (!player.method_37908().method_8608()) {
                        HdvManager hdvManager = HdvManager.get(player.method_5682());
                        hdvManager.method_80();

                        // Refresh the offers of every player who has the HDV screen open
                        MinecraftServer server = player.method_5682();
                        for (class_3222 serverPlayer : server.method_3760().method_14571()) {
                            // The pattern variable handler hides this.handler inside the loop and
                            // refers to the other player's screen handler.
                            if (serverPlayer.field_7512 instanceof HdvScreenHandler handler) {
                                handler.setOffers(hdvManager.getTrades());
                                ServerPlayNetworking.send(serverPlayer, new RefreshHdvTradesPayload(
                                        HdvManager.get(server).method_75(new class_2487(), server.method_30611())
                                ));
                            }
                        }
                    }

                    player.method_7281(class_3468.field_15378);
                    // The depleted stacks are put back through method_5447 so the inventory holds
                    // their reduced counts.
                    this.merchantInventory.method_5447(0, firstBuyStack);
                    this.merchantInventory.method_5447(1, secondBuyStack);
                }

                this.merchant.setExperienceFromServer(this.merchant.getExperience() + tradeOffer.getMerchantExperience());
            }
        } else {
            super.method_7667(player, stack);
        }
    }
}

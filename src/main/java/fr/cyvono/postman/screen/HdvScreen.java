/*
 * Draws and drives a client-side trading screen with two modes: in BUY mode it lists the handler's
 * offers and lets the player pick one, and in SELL mode it lists the player's own offers with a
 * sell button and withdraw controls. Up to seven rows are drawn from the list that the handler's
 * HDV_MODE picks, starting at indexStartOffset, which the scroll wheel, the scrollbar drag and the
 * row buttons all share. Mode switches, trade selection, withdrawals, trade creation and refresh
 * requests go to the server as payloads, and this class only reads HDV_MODE. Row buttons exist
 * only after refreshTradesButton has run, so the render and click paths skip null entries until
 * then.
 */
package fr.cyvono.postman.screen;

import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.hdv.HdvTradeOfferList;
import fr.cyvono.postman.packets.CreateTradePayload;
import fr.cyvono.postman.packets.GotBuyItemTradePayload;
import fr.cyvono.postman.packets.RequestRefreshTradePayload;
import fr.cyvono.postman.packets.SelectHdvModePayload;
import fr.cyvono.postman.packets.SelectHdvTradePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3850;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class HdvScreen extends class_465<HdvScreenHandler> {
    /**
     * Sprites from the vanilla villager GUI are reused for the stock, experience, scroller, arrow
     * and discount marks. Only the withdraw arrow and the two full-panel backgrounds come from the
     * mod's own namespace.
     */
    private static final class_2960 OUT_OF_STOCK_TEXTURE = class_2960.method_60656("container/villager/out_of_stock");
    private static final class_2960 EXPERIENCE_BAR_BACKGROUND_TEXTURE = class_2960
            .method_60656("container/villager/experience_bar_background");
    private static final class_2960 EXPERIENCE_BAR_CURRENT_TEXTURE = class_2960
            .method_60656("container/villager/experience_bar_current");
    private static final class_2960 EXPERIENCE_BAR_RESULT_TEXTURE = class_2960
            .method_60656("container/villager/experience_bar_result");
    private static final class_2960 SCROLLER_TEXTURE = class_2960.method_60656("container/villager/scroller");
    private static final class_2960 SCROLLER_DISABLED_TEXTURE = class_2960
            .method_60656("container/villager/scroller_disabled");
    private static final class_2960 TRADE_ARROW_OUT_OF_STOCK_TEXTURE = class_2960
            .method_60656("container/villager/trade_arrow_out_of_stock");
    private static final class_2960 TRADE_ARROW_TEXTURE = class_2960.method_60656("container/villager/trade_arrow");
    private static final class_2960 DISCOUNT_STRIKETHROUGH_TEXTURE = class_2960
            .method_60656("container/villager/discount_strikethrough");
    private static final class_2960 TRADE_ARROW_WITHDRAW_TEXTURE = class_2960.method_60655("postman-mod",
            "container/villager/trade_arrow_withdraw");
    private static final class_2960 TEXTURE_SELL = class_2960.method_60655("postman-mod",
            "textures/gui/container/merchant_sell.png");
    private static final class_2960 TEXTURE_BUY = class_2960.method_60655("postman-mod",
            "textures/gui/container/merchant_buy.png");
    /**
     * The size of the background image files. Only the 276 by 181 top-left region is drawn from
     * them.
     */
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 256;
    /**
     * Added to 83 to place the out-of-stock overlay 182 pixels right of the panel's left edge.
     */
    private static final int field_32356 = 99;
    private static final int XP_BAR_X_OFFSET = 136;
    private static final int TRADE_LIST_AREA_Y_OFFSET = 16;
    private static final int FIRST_BUY_ITEM_X_OFFSET = 5;
    private static final int SECOND_BUY_ITEM_X_OFFSET = 35;
    private static final int SOLD_ITEM_X_OFFSET = 68;
    private static final int field_32362 = 6;
    /**
     * The number of rows shown at once. It is also the number of row buttons and the size above
     * which scrolling is allowed.
     */
    private static final int MAX_TRADE_OFFERS = 7;
    private static final int field_32364 = 5;
    /**
     * The height of each row. Row buttons are stacked by this amount, and the drawn rows advance
     * by the same amount, so items stay aligned with their buttons.
     */
    private static final int TRADE_OFFER_BUTTON_HEIGHT = 20;
    private static final int TRADE_OFFER_BUTTON_WIDTH = 88;
    private static final int SCROLLBAR_HEIGHT = 27;
    private static final int SCROLLBAR_WIDTH = 6;
    /**
     * The scroller moves within this track height. Render clamps the scroller's top to 113, and
     * drag divides by 139 - 27 = 112.
     */
    private static final int SCROLLBAR_AREA_HEIGHT = 139;
    private static final int SCROLLBAR_OFFSET_Y = 18;
    private static final int SCROLLBAR_OFFSET_X = 94;
    private static final class_2561 MY_TRADES_TEXT = class_2561.method_43471("sales_hotel.my_trades");
    private static final class_2561 SELL_TAB_TEXT = class_2561.method_43471("sales_hotel.tab.sell");
    private static final class_2561 BUY_TAB_TEXT = class_2561.method_43471("sales_hotel.tab.buy");
    private static final class_2561 SELL_BUTTON_TEXT = class_2561.method_43471("sales_hotel.button.sell");
    private static final class_2561 TRADES_TEXT = class_2561.method_43471("merchant.trades");
    private static final class_2561 DEPRECATED_TEXT = class_2561.method_43471("merchant.deprecated");
    /**
     * The id of the offer picked in BUY mode, or null when none is picked. It is cleared on each
     * rebuild of the row buttons and sent to the server only when a row is clicked.
     */
    private String selectedTradeId;
    /**
     * Starts as seven nulls and is replaced by live buttons in refreshTradesButton. These buttons
     * are never registered as screen children, so this class renders them and forwards clicks to
     * them itself.
     */
    private WidgetButtonPage[] offers = new WidgetButtonPage[MAX_TRADE_OFFERS];
    /**
     * The index in the current list of the first visible row. It stays between 0 and size - 7 when
     * changed by scrolling or dragging, and the inner button class reads it to map a row to a list
     * entry.
     */
    int indexStartOffset;
    /**
     * Set by a click inside the scrollbar track and read by mouseDragged. It is reset at the start
     * of every click.
     */
    private boolean scrolling;
    /**
     * Built in init but drawn and clicked only by this class's own code, and only while the mode
     * is SELL.
     */
    private class_4185 sellButton;

    public HdvScreen(HdvScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel is 276 by 181. The inventory label sits at 107, 181 - 94 = 87.
        this.field_2792 = 276;
        this.field_2779 = 181;
        this.field_25269 = 107;
        this.field_25270 = this.field_2779 - 94;
    }

    /**
     * Sends the current selection, which may be null, to the server.
     */
    private void syncSelectedTradeId() {
        ClientPlayNetworking.send(new SelectHdvTradePayload(this.selectedTradeId));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. For a window 427 by 240, i = 75 and j = 29.
        int i = (this.field_22789 - this.field_2792) / 2;
        int j = (this.field_22790 - this.field_2779) / 2;

        this.sellButton = class_4185.method_46430(SELL_BUTTON_TEXT, (button) -> {
            // A press does nothing unless the handler has an offer under construction. Otherwise
            // the output slot is emptied on the client and the offer is sent serialized with the
            // player's registry access.
            HdvTradeOffer hdvTradeOffer = this.field_2797.getConstructHdvTrade();
            if (hdvTradeOffer != null) {
                this.field_2797.method_7619(HdvScreenHandler.OUTPUT_ID, 1, class_1799.field_8037);
                ClientPlayNetworking
                        .send(new CreateTradePayload(hdvTradeOffer.serialize(new class_2487(),
                                this.field_22787.field_1724.method_56673())));
            }
        }).method_46431();
        // The button is half its default width, placed at 191, 72 in the centred panel, which is
        // 266, 101 in a window of 427 by 240.
        this.sellButton.method_25358(this.sellButton.method_25368() / 2);
        this.sellButton.method_46421(i + 191);
        this.sellButton.method_46419(j + 72);
        // Every time the screen initializes, it asks the server for fresh trade lists.
        ClientPlayNetworking.send(new RequestRefreshTradePayload(true));
    }

    /**
     * Rebuilds the seven row buttons for the current mode and resets scrolling to the top. Each
     * button keeps its fixed row slot, and on a click it adds indexStartOffset to reach the list
     * entry, so the same button serves different offers as the list scrolls.
     */
    public void refreshTradesButton() {
        int i = (this.field_22789 - this.field_2792) / 2;
        int j = (this.field_22790 - this.field_2779) / 2;
        // The first row's top lies 34 pixels below the panel top. In a 427 by 240 window the rows
        // start at y = 63, 83, …, 183.
        int k = j + 32 + 2;
        this.indexStartOffset = 0;

        if (this.field_2797.HDV_MODE.equals("BUY")) {
            this.offers = new WidgetButtonPage[MAX_TRADE_OFFERS];
            for (int l = 0; l < MAX_TRADE_OFFERS; l++) {
                // In BUY mode, clicking a row stores that offer's id as the selection and sends it
                // to the server. The lookup uses the list as it stands at click time, not when the
                // button was built.
                this.offers[l] = new WidgetButtonPage(i + FIRST_BUY_ITEM_X_OFFSET, k, l, button -> {
                    if (button instanceof WidgetButtonPage) {
                        this.selectedTradeId = this.field_2797
                                .getRecipes()
                                .get(((WidgetButtonPage) button).getIndex() + this.indexStartOffset)
                                .id.toString();
                        syncSelectedTradeId();
                    }
                });
                k += TRADE_OFFER_BUTTON_HEIGHT;
            }
            // A rebuild drops any earlier selection, so the BUY background and the level info show
            // no selected offer until a new click.
            selectedTradeId = null;
        } else {
            this.offers = new WidgetButtonPage[MAX_TRADE_OFFERS];
            for (int l = 0; l < MAX_TRADE_OFFERS; l++) {
                // In SELL mode, clicking a row hands the offer's id to the handler and also sends
                // it in a GotBuyItemTradePayload. No selection is stored in this mode.
                this.offers[l] = new WidgetButtonPage(i + FIRST_BUY_ITEM_X_OFFSET, k, l, button -> {
                    if (button instanceof WidgetButtonPage) {
                        this.field_2797
                                .gotBuyItemsByTradeId(
                                        this.field_2797.getMyRecipes()
                                                .get(((WidgetButtonPage) button).index + this.indexStartOffset)
                                                .id.toString());
                        ClientPlayNetworking.send(new GotBuyItemTradePayload(this.field_2797
                                .getMyRecipes()
                                .get(((WidgetButtonPage) button).index + this.indexStartOffset).id.toString()));
                    }
                });
                k += TRADE_OFFER_BUTTON_HEIGHT;
            }
            selectedTradeId = null;
        }
    }

    /**
     * Draws the panel's fixed text: an optional level title, the inventory label, a list heading
     * chosen by mode, and the two tab labels.
     */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        int i = this.field_2797.getLevelProgress();
        // The level title appears only for progress values 1 to 5 and only when the handler
        // reports leveling. Its x is 49 + 138 - width / 2, so it is centred 49 pixels right of the
        // panel's middle.
        if (i > 0 && i <= 5 && this.field_2797.isLeveled()) {
            class_2561 mutableText = class_2561.method_43469(
                    "merchant.title",
                    this.field_22785,
                    class_2561.method_43471("merchant.level." + i));
            int j = this.field_22793.method_27525(mutableText);
            int k = 49 + this.field_2792 / 2 - j / 2;
            context.method_51439(this.field_22793, mutableText, k, 6, 4210752, false);
        }
        context.method_51439(this.field_22793, this.field_29347, this.field_25269,
                this.field_25270, 4210752, false);

        // The heading is centred on x = 5 + 48 = 53, above the row list.
        if (this.field_2797.HDV_MODE.equals("BUY")) {
            int l = this.field_22793.method_27525(TRADES_TEXT);
            context.method_51439(this.field_22793, TRADES_TEXT, FIRST_BUY_ITEM_X_OFFSET - l / 2+ 48, 21, 4210752, false);
        } else {
            int l = this.field_22793.method_27525(MY_TRADES_TEXT);
            context.method_51439(this.field_22793, MY_TRADES_TEXT, FIRST_BUY_ITEM_X_OFFSET - l / 2+ 48, 21, 4210752, false);
        }

        int buyTabWidth = this.field_22793.method_27525(BUY_TAB_TEXT);
        context.method_51439(this.field_22793, BUY_TAB_TEXT, this.field_2792 - 161 + buyTabWidth / 2 - 5, 6, 4210752, false);

        int sellTabWidth = this.field_22793.method_27525(SELL_TAB_TEXT);
        context.method_51439(this.field_22793, SELL_TAB_TEXT, this.field_2792 - 84 + sellTabWidth / 2- 3, 6, 4210752, false);
    }

    /**
     * Picks the background image by mode. In BUY mode it also marks the selected offer as out of
     * stock when that offer is disabled.
     */
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int i = (this.field_22789 - this.field_2792) / 2;
        int j = (this.field_22790 - this.field_2779) / 2;

        if (this.field_2797.HDV_MODE.equals("SELL")) {
            context.method_25290(class_1921::method_62277, TEXTURE_SELL, i, j, 0.0F, 0.0F, this.field_2792,
                    this.field_2779, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        } else {
            context.method_25290(class_1921::method_62277, TEXTURE_BUY, i, j, 0.0F, 0.0F, this.field_2792,
                    this.field_2779, TEXTURE_WIDTH, TEXTURE_HEIGHT);
            HdvTradeOfferList merchantRecipeList = this.field_2797.getRecipes();
            if (!merchantRecipeList.isEmpty()) {
                // With no selection the index is expected to fall outside the list, and this
                // method stops before drawing any overlay.
                int k = this.field_2797.getRecipeIndex(selectedTradeId);
                if (k < 0 || k >= merchantRecipeList.size()) {
                    return;
                }
                HdvTradeOffer tradeOffer = merchantRecipeList.get(k);
                if (tradeOffer.isDisabled()) {
                    context.method_52706(class_1921::method_62277, OUT_OF_STOCK_TEXTURE,
                            this.field_2776 + 83 + field_32356, this.field_2800 + 35,
                            28, 21);
                }
            }
        }
    }

    /**
     * Shows the leveling bar only below progress 5. The current part is scaled to 102 pixels over
     * the span between the level's lower and upper experience bounds. For example, with bounds 10
     * and 70, f = 1.7, so 40 experience fills floor(1.7 × 30) = 51 pixels.
     */
    private void drawLevelInfo(class_332 context, int i, int j, HdvTradeOffer tradeOffer) {
        int k = this.field_2797.getLevelProgress();
        int l = this.field_2797.getExperience();

        if (k < 5) {
            context.method_52706(class_1921::method_62277, EXPERIENCE_BAR_BACKGROUND_TEXTURE, i + XP_BAR_X_OFFSET,
                    j + TRADE_LIST_AREA_Y_OFFSET, 102, 5);
            int m = class_3850.method_19194(k);
            if (l >= m && class_3850.method_19196(k)) {
                float f = 102.0F / (class_3850.method_19195(k) - m);
                int o = Math.min(class_3532.method_15375(f * (l - m)), 102);
                context.method_52708(class_1921::method_62277, EXPERIENCE_BAR_CURRENT_TEXTURE, 102, 5, 0, 0,
                        i + XP_BAR_X_OFFSET, j + TRADE_LIST_AREA_Y_OFFSET, o, 5);
                // The pending reward is drawn right after the filled part and capped by the width
                // still free. For example, a reward of 10 with f = 1.7 and 51 pixels filled gives
                // min(17, 51) = 17 pixels.
                int p = this.field_2797.getMerchantRewardedExperience();
                if (p > 0) {
                    int q = Math.min(class_3532.method_15375(p * f), 102 - o);
                    context.method_52708(class_1921::method_62277, EXPERIENCE_BAR_RESULT_TEXTURE, 102, 5, o, 0,
                            i + XP_BAR_X_OFFSET + o, j + TRADE_LIST_AREA_Y_OFFSET, q, 5);
                }
            }
        }
    }

    /**
     * Positions the scroller from indexStartOffset. With 10 offers: i = 4, j = 139 - (27 + 417 /
     * 4) = 8, and k = 1 + 2 + 34 = 37. Offsets 0, 1 and 2 give tops of 0, 37 and 74, and offset 3
     * equals i - 1, so it is pinned to 113.
     */
    private void renderScrollbar(class_332 context, int x, int y, HdvTradeOfferList tradeOffers) {
        int i = tradeOffers.size() + 1 - MAX_TRADE_OFFERS;
        // i exceeds 1 only when there are eight or more offers, which matches canScroll. Seven or
        // fewer show the disabled scroller at the top of the track.
        if (i > 1) {
            int j = SCROLLBAR_AREA_HEIGHT - (SCROLLBAR_HEIGHT + (i - 1) * SCROLLBAR_AREA_HEIGHT / i);
            int k = 1 + j / i + SCROLLBAR_AREA_HEIGHT / i;
            int m = Math.min(113, this.indexStartOffset * k);
            if (this.indexStartOffset == i - 1) {
                m = 113;
            }

            context.method_52706(class_1921::method_62277, SCROLLER_TEXTURE, x + SCROLLBAR_OFFSET_X,
                    y + 34 + m, SCROLLBAR_WIDTH, SCROLLBAR_HEIGHT);
        } else {
            context.method_52706(class_1921::method_62277, SCROLLER_DISABLED_TEXTURE, x + SCROLLBAR_OFFSET_X,
                    y + 34, SCROLLBAR_WIDTH, SCROLLBAR_HEIGHT);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        HdvTradeOfferList tradeOfferList = this.field_2797.HDV_MODE.equals("SELL")
                ? this.field_2797.getMyRecipes()
                : this.field_2797.getRecipes();

        if (this.field_2797.HDV_MODE.equals("SELL")) {
            if (this.sellButton != null) {
                this.sellButton.method_25394(context, mouseX, mouseY, delta);
            }
        }
        if (!tradeOfferList.isEmpty()) {
            int k = (this.field_22789 - this.field_2792) / 2;
            int l = (this.field_22790 - this.field_2779) / 2;
            // The first item row starts at l + 35, one pixel inside the first button, and each
            // later row moves down 20.
            int m = l + 33;
            int n = k + 10;
            this.renderScrollbar(context, k, l, tradeOfferList);
            int s = 0;

            for (HdvTradeOffer tradeOffer : tradeOfferList) {
                // Every entry is walked, but only entries whose position falls in [offset, offset
                // + 7) are drawn. Without scrolling every entry qualifies, and at most seven exist
                // then.
                if (!canScroll(tradeOfferList.size()) || s >= this.indexStartOffset && s < MAX_TRADE_OFFERS + this.indexStartOffset) {
                    class_1799 itemStack = tradeOffer.getOriginalFirstBuyItem();
                    class_1799 itemStack2 = tradeOffer.getDisplayedFirstBuyItem();
                    class_1799 itemStack3 = tradeOffer.getDisplayedSecondBuyItem();
                    class_1799 itemStack4 = tradeOffer.getSellItem();
                    context.method_51448().method_22903();
                    // Items are drawn inside a pushed matrix shifted 100 along z, and the matrix
                    // is popped after each row so the shift never builds up.
                    context.method_51448().method_46416(0.0F, 0.0F, 100.0F);
                    int t = m + TRADE_OFFER_BUTTON_HEIGHT - 18;

                    // In BUY mode a row shows, left to right, first cost, optional second cost,
                    // arrow and the sold item. In SELL mode the sold item comes first, then the
                    // arrow, first cost and optional second cost. The tooltip x ranges in the
                    // inner button class follow these two layouts.
                    if (this.field_2797.HDV_MODE.equals("BUY")) {
                        this.renderFirstBuyItem(context, itemStack2, itemStack, n, t);
                        if (!itemStack3.method_7960()) {
                            int secondBuyItemX = k + 40;
                            context.method_51445(itemStack3, secondBuyItemX, t);
                            context.method_51431(this.field_22793, itemStack3, secondBuyItemX, t);
                        }

                        this.renderArrow(context, tradeOffer, k, t);
                        int sellItemX = k + 73;
                        context.method_51445(itemStack4, sellItemX, t);
                        context.method_51431(this.field_22793, itemStack4, sellItemX, t);
                    } else {
                        context.method_51445(itemStack4, n, t);
                        context.method_51431(this.field_22793, itemStack4, n, t);

                        // In SELL mode the arrow is drawn at exactly this x, 30 pixels right of
                        // the panel edge.
                        this.renderArrow(context, tradeOffer, n + 20, t);
                        int firstBuyItemX = n + 20 + 20;
                        this.renderFirstBuyItem(context, itemStack2, itemStack, firstBuyItemX, t);
                        if (!itemStack3.method_7960()) {
                            context.method_51445(itemStack3, firstBuyItemX + 20, t);
                            context.method_51431(this.field_22793, itemStack3, firstBuyItemX + 20, t);
                        }
                    }
                    context.method_51448().method_22909();
                    m += TRADE_OFFER_BUTTON_HEIGHT;
                }
                s++;
            }

            // The selection is looked up by id in the list for the current mode, so in SELL mode a
            // stale BUY id usually finds nothing and these extras are skipped.
            HdvTradeOffer tradeOffer2 = tradeOfferList.getTradeById(selectedTradeId);
            if (tradeOffer2 != null) {
                if (this.field_2797.isLeveled()) {
                    this.drawLevelInfo(context, k, l, tradeOffer2);
                }

                // The hint about an expired offer shows only when the selected offer is disabled,
                // the mouse is over the 22 by 21 area at 186, 35, and the handler allows
                // refreshing.
                if (tradeOffer2.isDisabled() && this.method_2378(186, 35, 22, 21, mouseX, mouseY)
                        && this.field_2797.canRefreshTrades()) {
                    context.method_51438(this.field_22793, DEPRECATED_TEXT, mouseX, mouseY);
                }
            }

            for (WidgetButtonPage widget : offers) {
                if (widget != null) {
                    if (widget.method_25367()) {
                        widget.renderTooltip(context, mouseX, mouseY);
                    }

                    // A button is visible only when the list is longer than its row slot. With
                    // three offers only slots 0 to 2 show. The test ignores the scroll offset,
                    // which is enough because scrolling needs more than seven offers, and then all
                    // seven are visible.
                    widget.field_22764 = this.field_2797.HDV_MODE.equals("SELL")
                            ? widget.index < this.field_2797.getMyRecipes().size()
                            : widget.index < this.field_2797.getRecipes().size();

                    widget.method_25394(context, mouseX, mouseY, delta);
                }
            }
        }
        this.method_2380(context, mouseX, mouseY);
    }

    /**
     * The x given in BUY mode is the panel edge, and the arrow lands 60 pixels right of it. In
     * SELL mode the caller passes the arrow's final x.
     */
    private void renderArrow(class_332 context, HdvTradeOffer tradeOffer, int x, int y) {
        if (this.field_2797.HDV_MODE.equals("BUY")) {
            if (tradeOffer.isDisabled()) {
                context.method_52706(class_1921::method_62277, TRADE_ARROW_OUT_OF_STOCK_TEXTURE, x + 5 + 35 + 20,
                        y + 3, 10, 9);
            } else {
                context.method_52706(class_1921::method_62277, TRADE_ARROW_TEXTURE, x + 5 + 35 + 20, y + 3, 10, 9);
            }
        } else {
            // In SELL mode the arrow is out of stock only when the offer is disabled and gotUses
            // equals uses. It shows withdraw whenever gotUses is below uses, even for a disabled
            // offer. Otherwise it is the normal arrow.
            if (tradeOffer.isDisabled() && tradeOffer.getGotUses() == tradeOffer.getUses()) {
                context.method_52706(class_1921::method_62277, TRADE_ARROW_OUT_OF_STOCK_TEXTURE, x, y + 3, 10, 9);
            } else if (tradeOffer.getGotUses() < tradeOffer.getUses()) {
                context.method_52706(class_1921::method_62277, TRADE_ARROW_WITHDRAW_TEXTURE, x, y + 3, 10, 9);
            } else {
                context.method_52706(class_1921::method_62277, TRADE_ARROW_TEXTURE, x, y + 3, 10, 9);
            }
        }
    }

    /**
     * When the adjusted and original counts differ, both counts are shown with a strike mark drawn
     * at z 300 over the original one. For example, an original cost of 10 and an adjusted cost of
     * 8 show a struck 10 with 8 beside it. A count of 1 is forced to show as the text "1".
     */
    private void renderFirstBuyItem(class_332 context, class_1799 adjustedFirstBuyItem, class_1799 originalFirstBuyItem, int x, int y) {
        context.method_51445(adjustedFirstBuyItem, x, y);
        if (originalFirstBuyItem.method_7947() == adjustedFirstBuyItem.method_7947()) {
            context.method_51431(this.field_22793, adjustedFirstBuyItem, x, y);
        } else {
            context.method_51432(this.field_22793, originalFirstBuyItem, x, y,
                    originalFirstBuyItem.method_7947() == 1 ? "1" : null);
            context.method_51432(this.field_22793, adjustedFirstBuyItem, x + 14, y,
                    adjustedFirstBuyItem.method_7947() == 1 ? "1" : null);
            context.method_51448().method_22903();
            context.method_51448().method_46416(0.0F, 0.0F, 300.0F);
            context.method_52706(class_1921::method_62277, DISCOUNT_STRIKETHROUGH_TEXTURE, x + 7, y + 12, 9, 2);
            context.method_51448().method_22909();
        }
    }

    /**
     * More than seven entries are needed before any scrolling, scroller drag or offset change can
     * happen.
     */
    private boolean canScroll(int listSize) {
        return listSize > MAX_TRADE_OFFERS;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
            return true;
        } else {
            int size = 0;
            if (this.field_2797.HDV_MODE.equals("BUY"))
                size = this.field_2797.getRecipes().size();
            else
                size = this.field_2797.getMyRecipes().size();
            if (canScroll(size)) {
                int i = size - MAX_TRADE_OFFERS;
                this.indexStartOffset = class_3532.method_15340((int) (this.indexStartOffset - verticalAmount), 0, i);
            }

            return true;
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // The drag range is taken from the current mode's list.
        int i = this.field_2797.HDV_MODE.equals("SELL")
                ? this.field_2797.getMyRecipes().size()
                : this.field_2797.getRecipes().size();
        if (this.scrolling) {
            int m = this.field_2800 + SCROLLBAR_OFFSET_Y;
            int n = m + SCROLLBAR_AREA_HEIGHT;
            int o = i - MAX_TRADE_OFFERS;

            float f = ((float) mouseY - m - 13.5F) / (n - m - SCROLLBAR_HEIGHT);
            f = f * o + 0.5F;
            this.indexStartOffset = class_3532.method_15340((int) f, 0, o);
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clearing the flag first means a drag only scrolls when the press that started it landed
        // in the track.
        this.scrolling = false;
        int i = (this.field_22789 - this.field_2792) / 2;
        int j = (this.field_22790 - this.field_2779) / 2;
        int size = this.field_2797.HDV_MODE.equals("SELL")
                ? this.field_2797.getMyRecipes().size()
                : this.field_2797.getRecipes().size();
        // The track counts as hit only between x + 94 and x + 100 and in the height range (18,
        // 158], and only when the list can scroll.
        if (this.canScroll(size) && mouseX > i + SCROLLBAR_OFFSET_X
                && mouseX < i + SCROLLBAR_OFFSET_X + SCROLLBAR_WIDTH && mouseY > j + SCROLLBAR_OFFSET_Y
                && mouseY <= j + SCROLLBAR_OFFSET_Y + SCROLLBAR_AREA_HEIGHT + 1) {
            this.scrolling = true;
        }

        // The BUY tab spans x 111 to 184 and y 0 to 16 of the panel, and the SELL tab spans x 188
        // to 261 and y 0 to 19. A click only asks the server to switch, and the mode read
        // elsewhere changes only when the handler's value changes.
        if (mouseX > i + 111 && mouseX < i + 184
                && mouseY > j && mouseY < j + TRADE_LIST_AREA_Y_OFFSET) {
            updateHdvMode("BUY");
        } else if (mouseX > i + 188 && mouseX < i + 261
                && mouseY > j && mouseY < j + TRADE_OFFER_BUTTON_HEIGHT - 1) {
            updateHdvMode("SELL");
        }

        if (this.field_2797.HDV_MODE.equals("SELL")) {
            if (this.sellButton != null) {
                this.sellButton.method_25402(mouseX, mouseY, button);
            }
        }

        // Every row button gets the click. A row button that is not visible does not fire its
        // action, so empty slots stay inert.
        for (WidgetButtonPage buttonWidget : offers) {
            if (buttonWidget != null) {
                buttonWidget.method_25402(mouseX, mouseY, button);
            }
        }

        // The result of the widget clicks is not returned. The base screen always gets the click
        // as well.
        return super.method_25402(mouseX, mouseY, button);
    }

    public void updateHdvMode(String hdvMode) {
        ClientPlayNetworking.send(new SelectHdvModePayload(hdvMode));
    }

    @Environment(EnvType.CLIENT)
    class WidgetButtonPage extends class_4185 {
        final int index;

        public WidgetButtonPage(final int x, final int y, final int index, final class_4185.class_4241 onPress) {
            super(x, y, TRADE_OFFER_BUTTON_WIDTH, TRADE_OFFER_BUTTON_HEIGHT, class_5244.field_39003, onPress,
                    class_4185.field_40754);
            this.field_22764 = false;
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

        /**
         * Shows the tooltip of the item under the mouse inside this row, using x ranges relative
         * to the button's left edge that match each mode's layout. Nothing shows unless the row is
         * hovered and its slot plus the scroll offset is inside the list.
         */
        public void renderTooltip(class_332 context, int x, int y) {
            if (HdvScreen.this.field_2797.HDV_MODE.equals("BUY")) {
                if (this.field_22762 && HdvScreen.this.field_2797.getRecipes()
                        .size() > this.index + HdvScreen.this.indexStartOffset) {
                    if (x < this.method_46426() + 20) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getDisplayedFirstBuyItem();
                        context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                    } else if (x < this.method_46426() + TRADE_OFFER_BUTTON_WIDTH - 38
                            && x > this.method_46426() + TRADE_OFFER_BUTTON_WIDTH - 58) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getDisplayedSecondBuyItem();
                        if (!itemStack.method_7960()) {
                            context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                        }

                    } else if (x > this.method_46426() + 65) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getSellItem();
                        context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                    }
                }
            } else {
                if (this.field_22762 && HdvScreen.this.field_2797.getMyRecipes()
                        .size() > this.index + HdvScreen.this.indexStartOffset) {
                    if (x < this.method_46426() + 20) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getMyRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getSellItem();
                        context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                    } else if (x < this.method_46426() + 60
                            && x > this.method_46426() + 40) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getMyRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getDisplayedFirstBuyItem();
                        context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                    } else if (x > this.method_46426() + 65) {
                        class_1799 itemStack = HdvScreen.this.field_2797.getMyRecipes()
                                .get(this.index + HdvScreen.this.indexStartOffset).getDisplayedSecondBuyItem();
                        if (!itemStack.method_7960()) {
                            context.method_51446(HdvScreen.this.field_22793, itemStack, x, y);
                        }

                    }
                }
            }

        }
    }
}

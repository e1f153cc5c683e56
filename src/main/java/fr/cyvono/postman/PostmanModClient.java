/*
 * Client-side setup: it binds HdvScreen to the HDV menu type and handles the three packets the
 * server sends. Each handler acts only when the player's open menu is an HdvScreenHandler and
 * updates that handler. For mode and trade-list changes it also asks the open HdvScreen, if there
 * is one, to rebuild its trade buttons.
 */
package fr.cyvono.postman;

import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.hdv.HdvTradeOfferList;
import fr.cyvono.postman.packets.RefreshHdvTradesPayload;
import fr.cyvono.postman.packets.SelectHdvModePayload;
import fr.cyvono.postman.packets.SelectHdvTradePayload;
import fr.cyvono.postman.screen.HdvScreen;
import fr.cyvono.postman.screen.HdvScreenHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PostmanModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Opening the HDV menu on the client creates an HdvScreen for it.
		class_3929.method_17542(PostmanMod.HDV_SCREEN_HANDLER, HdvScreen::new);

		ClientPlayNetworking.registerGlobalReceiver(SelectHdvModePayload.ID, (payload, context) -> {
			String hdvMode = payload.hdvMode();
			class_1703 menu = context.player().field_7512;
			if (menu instanceof HdvScreenHandler handler) {
				// The server's mode overwrites the client's value, so the screen always follows
				// the server.
				handler.HDV_MODE = hdvMode;
				class_437 currentScreen = class_310.method_1551().field_1755;
				if (currentScreen instanceof HdvScreen screen) {
					screen.refreshTradesButton();
				}
			}
		});
		ClientPlayNetworking.registerGlobalReceiver(RefreshHdvTradesPayload.ID, (payload, context) -> {
			class_2487 containerTrades = payload.trades();
			class_1703 menu = context.player().field_7512;
			if (menu instanceof HdvScreenHandler handler) {
				HdvTradeOfferList hdvTradeOfferList = new HdvTradeOfferList();
				// Reads the "trades" list of compound entries (type 10) that HdvManager writes. It
				// builds a fresh list and does not merge with the old one.
				class_2499 trades = containerTrades.method_10554("trades", 10);
				for (int i = 0; i < trades.size(); i++) {
					class_2487 trade = trades.method_10602(i);
					// Each offer is rebuilt with the client world's registries, matching the
					// registries the server serialized it with.
					hdvTradeOfferList.add(HdvTradeOffer.deserialize(context.client().field_1687.method_30349(), trade));
				}
				handler.setOffers(hdvTradeOfferList);
				class_437 currentScreen = class_310.method_1551().field_1755;
				if (currentScreen instanceof HdvScreen screen) {
					screen.refreshTradesButton();
				}
			}
		});
		ClientPlayNetworking.registerGlobalReceiver(SelectHdvTradePayload.ID, (payload, context) -> {
			String tradeId = payload.hdvTradeId();
			class_1703 menu = context.player().field_7512;
			if (menu instanceof HdvScreenHandler handler) {
				// Selects the same trade id on the client handler, so the client's output slot is
				// computed the same way as the server's.
				handler.selectTradeToBuy(tradeId);
			}
		});
	}
}

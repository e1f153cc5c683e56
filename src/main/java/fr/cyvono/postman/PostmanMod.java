/*
 * Server-side setup for the HDV feature: it registers the items, the HDV menu type and every
 * packet codec, runs the HDV manager's tick at the start of each server tick, and installs one
 * receiver per client packet. Each receiver moves its work onto the server with execute and acts
 * only when the sender's open menu is an HdvScreenHandler, so packets sent while another screen is
 * open are ignored. Trade lists travel as one compound holding the manager's whole serialized
 * state. Creating a trade changes the manager first, then pushes that compound to every player
 * whose open menu is an HDV screen.
 */
package fr.cyvono.postman;

import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvTradeOffer;
import fr.cyvono.postman.item.ModItems;
import fr.cyvono.postman.packets.CreateTradePayload;
import fr.cyvono.postman.packets.GotBuyItemTradePayload;
import fr.cyvono.postman.packets.RefreshHdvTradesPayload;
import fr.cyvono.postman.packets.RequestRefreshTradePayload;
import fr.cyvono.postman.packets.SelectHdvModePayload;
import fr.cyvono.postman.packets.SelectHdvTradePayload;
import fr.cyvono.postman.packets.SelectTradePayload;
import fr.cyvono.postman.screen.HdvScreenHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostmanMod implements ModInitializer {
	public static final String MOD_ID = "postman-mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Built from HdvScreenHandler's constructor and registered under the path "hdv" in
	 * onInitialize. The client binds HdvScreen to this same instance, so both sides must refer to
	 * this field rather than build their own.
	 */
	public static final class_3917<HdvScreenHandler> HDV_SCREEN_HANDLER = new class_3917<>(HdvScreenHandler::new, class_7701.field_40182);

	/**
	 * Pairs MOD_ID with the given path, so id("hdv") names the same entry as the registration
	 * below.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		ModItems.initialize();
		LOGGER.info("Hello Fabric world!");


		class_2378.method_10230(
				class_7923.field_41187,
				class_2960.method_60655(MOD_ID, "hdv"),
				HDV_SCREEN_HANDLER
		);
		ServerTickEvents.START_SERVER_TICK.register(server -> HdvManager.get(server).tick());


		// A payload type must be registered for its direction before a receiver or a send can use
		// it. SelectHdvModePayload and SelectHdvTradePayload travel both ways, so each is
		// registered for both C2S and S2C.
		PayloadTypeRegistry.playC2S().register(SelectTradePayload.ID, SelectTradePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SelectHdvModePayload.ID, SelectHdvModePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SelectHdvModePayload.ID, SelectHdvModePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(CreateTradePayload.ID, CreateTradePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RequestRefreshTradePayload.ID, RequestRefreshTradePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(RefreshHdvTradesPayload.ID, RefreshHdvTradesPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SelectHdvTradePayload.ID, SelectHdvTradePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SelectHdvTradePayload.ID, SelectHdvTradePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(GotBuyItemTradePayload.ID, GotBuyItemTradePayload.CODEC);



		ServerPlayNetworking.registerGlobalReceiver(SelectTradePayload.ID, (payload, context) -> {
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler) {

				}
			});
		});
		ServerPlayNetworking.registerGlobalReceiver(SelectHdvModePayload.ID, (payload, context) -> {
			String hdvMode = payload.hdvMode();
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler handler) {
					// Slot 2 holds the player's item for sale in SELL and only a copy of a listing's item in
					// BUY, so a change of mode hands the item back and drops the copy.
					boolean modeChanges = !handler.HDV_MODE.equals(hdvMode);
					if (modeChanges && handler.HDV_MODE.equals("SELL")) {
						context.player().method_31548().method_7398(handler.method_7611(2).method_7677());
					}
					handler.HDV_MODE = hdvMode;
					if (modeChanges) {
						handler.method_7619(2, 1, class_1799.field_8037);
					}
					// The new mode is echoed back so the client's handler and its trade buttons
					// follow the server's value.
					ServerPlayNetworking.send(context.player(), new SelectHdvModePayload(hdvMode));
				}
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(CreateTradePayload.ID, (payload, context) -> {
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler handler) {
					// The listing is built from the slots the server holds, not from the client's copy.
					HdvTradeOffer hdvTradeOffer = handler.getConstructHdvTrade();
					// getConstructHdvTrade returns null when no listing can be built from the
					// slots, and then nothing is stored or sent.
					if (hdvTradeOffer == null) {
						return;
					}
					HdvManager hdvManager = HdvManager.get(context.server());
					// addTrade appends to the manager's list. The creator's handler then gets a
					// fresh list from getTrades, and its slot 2 is reset to class_1799.field_8037.
					hdvManager.addTrade(hdvTradeOffer);
					handler.setOffers(hdvManager.getTrades());
					handler.method_7619(2, 1, class_1799.field_8037);


					// Serialized once, outside the loop, so every viewer receives the same
					// compound. The client rebuilds HdvTradeOffer objects from its "trades" list.
					class_2487 hdvManagerCompound = hdvManager.method_75(new class_2487(), context.server().method_30611());

					// Push the updated trade list to every player viewing an HDV screen
					for (class_3222 player : context.server().method_3760().method_14571()) {
						class_1703 otherMenu = player.field_7512;
						if (otherMenu instanceof HdvScreenHandler otherPlayerHandler) {
							// The server-side handler of each viewer also gets the new list, so
							// the server and client lists agree.
							otherPlayerHandler.setOffers(hdvManager.getTrades());
							ServerPlayNetworking.send(player, new RefreshHdvTradesPayload(hdvManagerCompound));
						}
					}
				}
			});
		});
		ServerPlayNetworking.registerGlobalReceiver(RequestRefreshTradePayload.ID, (payload, context) -> {
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler handler) {
					HdvManager hdvManager = HdvManager.get(context.server());
					// Replies only to the requesting player, in the same compound form that is
					// sent after a trade is created.
					class_2487 hdvManagerCompound = hdvManager.method_75(new class_2487(), context.server().method_30611());
					handler.setOffers(hdvManager.getTrades());
					ServerPlayNetworking.send(context.player(), new RefreshHdvTradesPayload(hdvManagerCompound));
				}
			});
		});
		ServerPlayNetworking.registerGlobalReceiver(SelectHdvTradePayload.ID, (payload, context) -> {
			String hdvTradeId = payload.hdvTradeId();
			System.out.println(hdvTradeId);
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler handler) {
					// The selection is by trade id string, not by list index.
					handler.selectTradeToBuy(hdvTradeId);
				}
			});
		});
		ServerPlayNetworking.registerGlobalReceiver(GotBuyItemTradePayload.ID, (payload, context) -> {
			context.server().execute(() -> {
				class_1703 menu = context.player().field_7512;
				if (menu instanceof HdvScreenHandler handler) {
					// tradeId from the payload names the listing that gotBuyItemsByTradeId acts on
					// in the sender's handler.
					handler.gotBuyItemsByTradeId(payload.tradeId());
				}
			});
		});
	}
}

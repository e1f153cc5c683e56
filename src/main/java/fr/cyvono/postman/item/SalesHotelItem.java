/*
 * On use, and only where method_8608 reports false, this item fetches the trade list that
 * HdvManager holds for the server. It then passes method_17355 a factory that builds an
 * HdvScreenHandler over that list, titled with the name of the stack in the used hand. Both sides
 * return field_5812.
 */
package fr.cyvono.postman.item;

import fr.cyvono.postman.hdv.HdvManager;
import fr.cyvono.postman.hdv.HdvTradeOfferList;
import fr.cyvono.postman.screen.HdvScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3908;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

public class SalesHotelItem extends class_1792 {
	public SalesHotelItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (!world.method_8608()) {
			class_1799 itemStack = user.method_5998(hand);
			MinecraftServer server = world.method_8503();
			HdvTradeOfferList tradeOfferList = HdvManager.get(server).getTrades();
			user.method_17355(createScreenHandlerFactory(itemStack, tradeOfferList));
		}
		return class_1269.field_5812;
	}

	private class_3908 createScreenHandlerFactory(class_1799 stack, HdvTradeOfferList tradeOfferList) {
		// The list is captured when the menu opens, so every handler this factory builds gets the
		// same list object.
		return new class_747((syncId, inventory, player) -> {
			return new HdvScreenHandler(syncId, inventory, tradeOfferList);
		}, stack.method_7964());
	}

}

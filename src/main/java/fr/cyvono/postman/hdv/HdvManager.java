/*
 * Server-wide persistent store of HDV listings, kept as saved data under KEY. get returns the
 * instance that storage holds, either created empty or read from NBT, so callers share one trades
 * list. addTrade appends an offer and calls method_80. method_75 writes the list under "trades",
 * and readNbt rebuilds it in the same order.
 */
package fr.cyvono.postman.hdv;

import fr.cyvono.postman.PostmanMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class HdvManager extends class_18 {
    public static final String KEY = PostmanMod.MOD_ID + "_hdv";

    private final MinecraftServer server;
    private final List<HdvTradeOffer> trades = new ArrayList<>();

    private HdvManager(MinecraftServer server) {
        this.server = server;
    }

    public static HdvManager get(MinecraftServer server) {
        // Both factories capture server, so a manager read from disk holds the same server
        // reference as a new one.
        class_18.class_8645<HdvManager> manager = new class_18.class_8645<>(
                () -> new HdvManager(server),
                (nbt, registries) -> HdvManager.readNbt(server, nbt, registries),
                null
        );
        return server.method_30002().method_17983().method_17924(manager, KEY);
    }


    public void addTrade(HdvTradeOffer hdvTradeOffer) {
        this.trades.add(hdvTradeOffer);
        this.method_80();
    }

    public HdvTradeOfferList getTrades() {
        // A new HdvTradeOfferList is built from trades on every call.
        return new HdvTradeOfferList(this.trades);
    }


    public void tick() {

    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 trades = new class_2499();
        for (HdvTradeOffer entry : this.trades) {
            // Each offer writes into its own fresh compound with the given registries, in list
            // order.
            trades.add(entry.serialize(new class_2487(), registries));
        }
        nbt.method_10566("trades", trades);

        return nbt;
    }

    private static HdvManager readNbt(MinecraftServer server, class_2487 nbt, class_7225.class_7874 registries) {
        HdvManager manager = new HdvManager(server);
        // Reads compound entries (type 10), matching what method_75 writes.
        class_2499 trades = nbt.method_10554("trades", 10);
        for (int i = 0; i < trades.size(); i++) {
            class_2487 trade = trades.method_10602(i);
            manager.trades.add(HdvTradeOffer.deserialize(registries, trade));
        }

        return manager;
    }
}

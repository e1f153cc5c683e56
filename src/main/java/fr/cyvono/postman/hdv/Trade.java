/*
 * Plain record of one trade, holding the seller and two item id/count pairs, with a round trip to
 * and from class_2487 under fixed keys.
 */
package fr.cyvono.postman.hdv;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class Trade {
    public UUID sellBy;
    public class_2960 giveItemId;
    public int giveItemCount;
    public class_2960 wantItemId;
    public int wantItemCount;

    public Trade(UUID sellBy, class_2960 giveItemId, int giveItemCount, class_2960 wantItemId, int wantItemCount) {
        this.sellBy = sellBy;
        this.giveItemId = giveItemId;
        this.giveItemCount = giveItemCount;
        this.wantItemId = wantItemId;
        this.wantItemCount = wantItemCount;
    }

    public class_2487 serialize(class_2487 root) {
        // Ids are stored as strings via toString and parsed back in deserialize by UUID.fromString
        // and class_2960.method_60654, so key names and formats must match on both sides.
        root.method_10582("sellBy", this.sellBy.toString());
        root.method_10582("giveItemId", this.giveItemId.toString());
        root.method_10569("giveItemCount", this.giveItemCount);
        root.method_10582("wantItemId", this.wantItemId.toString());
        root.method_10569("wantItemCount", this.wantItemCount);
        return root;
    }

    public static Trade deserialize(class_2487 root) {
        // UUID.fromString throws IllegalArgumentException if the sellBy value is malformed.
        return new Trade(UUID.fromString(root.method_10558("sellBy")), class_2960.method_60654(root.method_10558("giveItemId")), root.method_10550("giveItemCount"), class_2960.method_60654(root.method_10558("wantItemId")), root.method_10550("wantItemCount"));
    }
}

package fr.cyvono.postman.item;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Items of the mod.<br>
 *
 * The sales hotel item allows the player to open the HDV.<br>
 */
public class ModItems {
    /**
     * The key set on the settings and the id given to register must both be
     * postman-mod:sales_hotel. The cast holds because register hands back the item it was given.
     */
    public static final SalesHotelItem SALES_HOTEL = (SalesHotelItem) register(
            new SalesHotelItem(new class_1792.class_1793().method_7889(1)
                    .method_63686(getRegistryKey(class_2960.method_60655("postman-mod", "sales_hotel")))),
            "sales_hotel");

    public static class_1792 register(class_1792 item, String id) {
        // Create the identifier for the item.
        class_2960 itemID = class_2960.method_60655("postman-mod", id);

        // Register the item.
        return class_2378.method_10230(class_7923.field_41178, itemID, item);
    }

    public static class_5321<class_1792> getRegistryKey(class_2960 id) {
        return class_5321.method_29179(class_7924.field_41197, id);
    }

    /**
     * Calling this forces the class to load, which runs the static registration above once.
     */
    public static void initialize() {
        // Loading this class registers the items
    }
}

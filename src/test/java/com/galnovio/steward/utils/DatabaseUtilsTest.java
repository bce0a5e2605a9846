/*
 * Stores ShoppingCard rows through DatabaseUtils under Robolectric and reads them back. The card
 * helper gives each row a product id, a name and one Promotion of a chosen type with an empty line
 * list. One test bulk-saves two rows, calls DatabaseUtils.init with the test application, then
 * finds a row by name and counts all rows. The other saves with the clearing flag, looks the new
 * row up by product id and removes it.
 */
package com.galnovio.steward.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.ShoppingCard_;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database as the app uses it: DatabaseUtils through ObjectBoxDatabaseOperation. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilsTest {
    private static ShoppingCard card(int productId, String name, int promotionType) {
        ShoppingCard card = new ShoppingCard();
        card.setFK_product_id(productId);
        card.setProduct_name(name);
        Promotion promotion = new Promotion();
        promotion.setType(promotionType);
        promotion.setLines(new ArrayList<>());
        card.setPromotion(new ArrayList<>(Arrays.asList(promotion)));
        return card;
    }

    @Test
    public void cartRowsSurviveARestartWithTheirPromotions() {
        DatabaseUtils.bulkSave(ShoppingCard.class, Arrays.asList(card(1, "牛奶", 3), card(2, "面包", 5)), true);
        DatabaseUtils.init(RuntimeEnvironment.getApplication());
        ShoppingCard bread = DatabaseUtils.queryByField(ShoppingCard.class, ShoppingCard_.product_name, "面包");
        assertEquals(2, bread.getFK_product_id());
        // Type 5 was set only on the bread card's promotion, so this checks that the nested
        // promotion list is stored and read back with its own row.
        assertEquals(5, bread.getPromotion().get(0).getType());
        assertEquals(2, DatabaseUtils.findListAll(ShoppingCard.class).size());
    }

    @Test
    public void saveWithClearingKeepsOnlyTheNewRowAndRemoveDeletesIt() {
        DatabaseUtils.save(ShoppingCard.class, card(1, "牛奶", 3));
        ShoppingCard bread = card(2, "面包", 5);
        DatabaseUtils.save(ShoppingCard.class, bread, true);
        assertEquals(Arrays.asList(2), Arrays.asList(DatabaseUtils.findListAll(ShoppingCard.class).get(0).getFK_product_id()));
        assertEquals(1, DatabaseUtils.query(ShoppingCard.class, ShoppingCard_.FK_product_id, 2).size());
        DatabaseUtils.remove(ShoppingCard.class, bread);
        // The test expects queryByField to return null, not to throw, when no row matches.
        assertNull(DatabaseUtils.queryByField(ShoppingCard.class, ShoppingCard_.FK_product_id, 2));
    }
}

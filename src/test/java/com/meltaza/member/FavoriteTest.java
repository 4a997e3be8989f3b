/*
 * Drives the favourites screen against the shop server. It seeds a member's favourite product ids
 * and starts FavoriteActivity, then checks the drawn rows and clicks parts of a row to open
 * details, remove an entry and add one to the cart through the SKU sheet. The list given to the
 * server is the one the test keeps, so a removal shows up in it directly. The second test covers
 * the empty state: its back-to-home control broadcasts and finishes, and its reload control
 * fetches again once the server holds a favourite.
 */
package com.meltaza.member;

import android.content.Intent;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsSku;
import com.meltaza._ui.p_center.favorite.FavoriteActivity;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites (收藏): listed, opened, removed, and put in the cart through the SKU sheet. */
public class FavoriteTest extends MemberScreens {

    /**
     * The screen fills its adapter after the server answers, so this waits until an adapter exists
     * and reports exactly rows entries; waiting for a count of 0 therefore does not pass before
     * the list is set.
     */
    private static ListView shown(FavoriteActivity a, int rows) {
        ListView list = a.findViewById(R.id.favorite_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void favouritesAreListedOpenedRemovedAndPutInTheCart() {
        ShopServer.Member m = member();
        // A CopyOnWriteArrayList lets the test read this list while the server edits it; its order
        // puts product "2" in row 0 and "10" in row 1.
        List<String> held = new CopyOnWriteArrayList<>(Arrays.asList("2", "10"));
        server().products.favourites.put(m.memberId, held);
        FavoriteActivity a = start(FavoriteActivity.class, new Intent());
        ListView list = shown(a, 2);
        assertEquals("苏泊尔电饭煲 3L", text(row(list, 0), R.id.favorite_list_item_title));
        assertEquals("公牛插座", text(row(list, 1), R.id.favorite_list_item_title));

        // Tapping a row's body starts ProductDetails for a result, with product and SKU ids in the
        // paramsMap extra: product 2 with SKU 201 here.
        row(list, 0).findViewById(R.id.favorite_list_item_ll).performClick();
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("2/201", ((SerializableMap) details.getSerializableExtra("paramsMap")).getMap().get("prtId")
                + "/" + ((SerializableMap) details.getSerializableExtra("paramsMap")).getMap().get("skuId"));

        // Deleting row 1 (product "10") needs the dialog confirmed; afterwards only "2" is left on
        // the server and the list shrinks to one row.
        row(list, 1).findViewById(R.id.favorite_list_item_delete).performClick();
        assertEquals("移除收藏夹/是否确定将该商品移除收藏夹？", answer(true));
        toastSays("移除成功");
        assertEquals(Arrays.asList("2"), held);
        assertEquals(1, list.getAdapter().getCount());

        // The SKU sheet starts only after a server reply, so this waits with the peek call, which
        // leaves the intent in place, before taking it.
        row(list, 0).findViewById(R.id.favorite_list_item_shopingcar).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProductDetailsSku.class.getName(), r.intent.getComponent().getClassName());
        // The test starts the sheet itself with the captured intent, and waits for its inventory
        // field to be loaded before tapping the cart button.
        ProductDetailsSku sheet = start(ProductDetailsSku.class, r.intent);
        waitFor(() -> ReflectionHelpers.getField(sheet, "inventoryResultBean") != null);
        sheet.findViewById(R.id.product_details_sku_btn_cart).performClick();
        assertTrue(sheet.isFinishing());
        // Handing the sheet's result back to the favourites screen is what makes it add to the
        // cart; the cart then holds one of SKU 201.
        shadowOf(a).receiveResult(r.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        toastSays("加入购物成功");
        assertEquals(1, server().carts.line(m.memberId, "201").num);
    }

    @Test
    public void anEmptyListOffersTheWayHomeAndAReload() {
        ShopServer.Member m = member();
        // The fresh member has no favourites, so the empty state with its back-to-home control
        // appears.
        FavoriteActivity home = start(FavoriteActivity.class, new Intent());
        waitFor(() -> home.findViewById(R.id.favorite_back_to_home).isShown());
        home.findViewById(R.id.favorite_back_to_home).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("sysmain_bottom_bar_to_home", sent.get(sent.size() - 1).getAction());
        assertTrue(home.isFinishing());

        // The favourite is seeded only after the empty state shows, so only the reload tap can
        // bring in the single row, and the reload control then hides.
        FavoriteActivity a = start(FavoriteActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.favorite_reload).isShown());
        server().products.favourites.put(m.memberId, new CopyOnWriteArrayList<>(Arrays.asList("3")));
        a.findViewById(R.id.favorite_reload).performClick();
        shown(a, 1);
        assertFalse(a.findViewById(R.id.favorite_reload).isShown());
    }
}

/*
 * Checks the favourite toggle and the customer service button on product details. The favourite
 * test logs in, subscribes to the favorite_list_changed topic on the shared SubObserver, and
 * toggles the heart several times. After each answer it reads the icon's drawable resource and the
 * server's favourite list. Both the subscription and the list outlive the test, so a finally block
 * puts them back. The service test follows a guest's login prompt through the login result to the
 * chat, follows the chat's result into the enquiry form, and then taps again as a member.
 */
package com.meltaza.product;

import android.content.Intent;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.observer.Observer;
import com.meltaza.observer.SubObserver;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourite on and off, customer service from the details. */
public class FavouriteAndServiceTest extends ProductScreens {

    /**
     * Reads the resource the icon's background was created from, through Robolectric's shadow, so
     * the on and off states can be told apart.
     */
    private static int icon(ProductDetails a) {
        return shadowOf(a.findViewById(R.id.is_attention_iv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFavouriteGoesOnAndOffAndTheListIsToldWhenItChanged() {
        guest();
        // For a guest, the favourite tap starts the login screen instead.
        tap(details("4", "401"), R.id.product_detail_pay_attention);
        next(Login.class);

        logIn("1001");
        // The server's own list object for member 1001, so the app's changes show up in it
        // directly.
        List<String> favourites = server().products.favourites.get("1001");
        // A copy of the seeded contents, restored in finally so other tests see the list
        // unchanged.
        List<String> seeded = new ArrayList<>(favourites);
        List<String> told = new ArrayList<>();
        // Records each key the observer is told, so the notices can be counted.
        Observer list = (key, value) -> told.add(key);
        SubObserver.getInstance().registerObserver(list, "favorite_list_changed");
        try {
            ProductDetails a = details("4", "401");
            assertEquals(R.drawable.attention_false, icon(a));
            tap(a, R.id.product_detail_pay_attention);
            waitFor(() -> toasted("收藏成功"));
            assertEquals(R.drawable.attention_true, icon(a));
            // A newly added favourite goes to the front of the server's list.
            assertEquals("4", favourites.get(0));
            tap(a, R.id.product_detail_pay_attention);
            waitFor(() -> toasted("移除收藏成功"));
            assertEquals(R.drawable.attention_false, icon(a));
            assertFalse(favourites.contains("4"));
            // The third tap turns it on again, and settled waits until no request is in flight
            // before the list is changed behind the app's back.
            tap(a, R.id.product_detail_pay_attention);
            waitFor(() -> favourites.contains("4"));
            settled();
            // removed on another device meanwhile: the server's reason is shown
            favourites.remove("4");
            // The screen still shows a favourite, so this tap asks for removal. The server
            // refuses, the toast carries its reason, and the icon stays on.
            tap(a, R.id.product_detail_pay_attention);
            waitFor(() -> toasted("该商品不在收藏夹中"));
            assertEquals(R.drawable.attention_true, icon(a));
            // Once the screens are closed, exactly one notice has arrived for the four taps.
            closeScreens();
            assertEquals(Arrays.asList("favorite_list_changed"), told);
        } finally {
            // The SubObserver instance is shared, so the observer must not stay registered for
            // later tests.
            SubObserver.getInstance().unregisterObserver(list);
            favourites.clear();
            favourites.addAll(seeded);
        }
    }

    @Test
    public void customerServiceOpensTheChatWithTheProductAlsoAfterLoggingIn() {
        guest();
        ProductDetails a = details("4", "401");
        tap(a, R.id.goods_detail_contact);
        // A guest's tap asks for login in a SweetAlert dialog. Confirming it starts Login for a
        // result with the WAIT_IM request code.
        assertEquals("请登录后再进行咨询，是否现在登录？", dialogText());
        confirm();
        ShadowActivity.IntentForResult login = forResult(a, Login.class);
        assertEquals(ProductDetails.WAIT_IM, login.requestCode);
        logIn("1001");
        // Login's result comes back with code 2 after the member has logged in, and the details
        // then start the chat for a result.
        shadowOf(a).receiveResult(login.intent, 2, new Intent());
        Intent chat = forResult(a, IMActivity.class).intent;
        // The link is a fixed prefix line followed by the product's page under the IM address.
        String link = "[示例商城Android提示:信息来自 - 商品详情]\n" + ApplicationGlobal.IMUrl + "hahaOrder/product/4.html";
        assertEquals(link, chat.getStringExtra("im_from_link"));
        assertEquals("cable@workgroup.chat.example", chat.getStringExtra("im_workgroup_jid"));
        // the chat's "submit an enquiry" answer opens the enquiry form
        shadowOf(a).receiveResult(chat, 103, new Intent());
        next(SubOemContent.class);

        // Now that the member is logged in, the tap skips the dialog and starts the chat at once,
        // with request code 101 and the same link.
        tap(a, R.id.goods_detail_contact);
        ShadowActivity.IntentForResult again = forResult(a, IMActivity.class);
        assertEquals(101, again.requestCode);
        assertEquals(link, again.intent.getStringExtra("im_from_link"));
        assertTrue(a.findViewById(R.id.goods_detail_contact).isShown());
    }
}

package com.meltaza.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.meltaza.TestSupport;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.SsoMemberAddress;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import shopserver.Carts;
import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the cart, checkout and payment tests share: a fresh logged-in member of their own, dialogs, rows. */
public abstract class CartJobs extends TestSupport {

    private static int members = 7000;
    protected ShopServer s;
    /** A member of this test alone, logged in, with one default address in 广东省. */
    protected String member;

    @Before
    public void newMember() {
        s = server();
        ShopServer.Member m = new ShopServer.Member();
        m.memberId = String.valueOf(++members);
        m.loginName = "cart" + m.memberId;
        m.password = "abc123";
        m.phone = "1390000" + m.memberId;
        m.email = "";
        m.userPic = "";
        m.type = "1";
        m.realName = "王五";
        s.members.put(m.memberId, m);
        member = logIn(m.memberId).memberId;
        s.memberCentre.addresses(member).add(address(1, "广东省", "1"));
    }

    protected static SsoMemberAddress address(int id, String province, String isDefault) {
        SsoMemberAddress a = new SsoMemberAddress();
        a.setAddressId(new BigDecimal(id));
        a.setReceiver("王五");
        a.setMobile("13900000000");
        a.setProvince(province);
        a.setCity("某市");
        a.setArea("某区");
        a.setAddressName("某街道");
        a.setFullAddress("1号");
        a.setIsDefault(isDefault);
        return a;
    }

    /** Puts a line in the member's cart as addToCart would; returns its id. */
    protected String inCart(String skuId, int num) {
        Carts.Item i = new Carts.Item();
        i.itemId = s.carts.newItemId();
        i.skuId = skuId;
        i.num = num;
        s.carts.of(member).add(i);
        return i.itemId;
    }

    protected List<BuyOrderListJsonBean> orders() {
        return s.orders.of(member);
    }

    /** The SweetAlert dialog showing last (not the loading one). */
    protected static SweetAlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog && shown.get(i).isShowing()) {
                return (SweetAlertDialog) shown.get(i);
            }
        }
        return null;
    }

    protected static void waitForAlert(String title) {
        waitFor(() -> alert() != null && title.equals(alert().getTitleText()));
    }

    protected static void confirm() {
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        advance(1000);
    }

    /** Clicks as a user taps, and lets the screen take it in. */
    protected static void tap(View v) {
        v.performClick();
        advance(10);
    }

    /** Lets a little real time pass, so answers on their way reach the screen. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started, after answers arrived. */
    protected static Intent started(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Every view with this id under root, in order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, int id) {
        List<T> found = new ArrayList<>();
        if (root == null) {
            return found;
        }
        if (root.getId() == id) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    protected static <T extends View> T first(View root, int id) {
        List<T> found = all(root, id);
        assertNotNull(found.isEmpty() ? null : found);
        return found.get(0);
    }
}

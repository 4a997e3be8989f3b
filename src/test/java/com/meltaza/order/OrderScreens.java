package com.meltaza.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza.jbean.order.BuyOrderListJsonBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import shopserver.Catalogue;
import shopserver.ShopServer;

/** What the B2C order tests share: member 1001's seeded orders, fresh copies of them, rows, buttons. */
public abstract class OrderScreens extends TestSupport {

    static final String UNPAID = "20261110100001";
    static final String PAID = "20261109100002";
    static final String SHIPPED = "20261108100003";
    static final String CASH_ON_DELIVERY = "20261107100006";
    static final String TO_REVIEW = "20261105100004";
    static final String AFTER_SALE = "20261101100005";
    static final String CANCELLED = "20261030100007";

    /** The orders and reviews a test added, taken away after it so other areas' tests see the seed. */
    private static final List<String> copies = new ArrayList<>();
    private List<Catalogue.Review> reviews;

    @Before
    public void member() {
        logIn("1001");
        reviews = new ArrayList<>(server().catalogue.reviews);
    }

    @After
    public void takeAwayCopies() {
        for (String num : copies) {
            server().orders.of("1001").remove(order(num));
        }
        copies.clear();
        server().catalogue.reviews.retainAll(reviews);
    }

    /**
     * A copy of a seeded order under a new number (with its own waybill number), placed as the
     * member's newest order, so a test can change it without touching the others.
     */
    static String copyOf(String seeded, Consumer<BuyOrderListJsonBean> change) {
        BuyOrderListJsonBean o = ShopServer.GSON.fromJson(ShopServer.GSON.toJson(order(seeded)), BuyOrderListJsonBean.class);
        o.setOrderNum(server().orders.newOrderNum());
        if (o.getLogisticsId() != null) {
            o.setLogisticsId("T" + o.getOrderNum());
        }
        change.accept(o);
        server().orders.add("1001", o);
        copies.add(o.getOrderNum());
        return o.getOrderNum();
    }

    static String copyOf(String seeded) {
        return copyOf(seeded, o -> { });
    }

    static BuyOrderListJsonBean order(String num) {
        return server().orders.find("1001", num);
    }

    static P_Center_B2C_OrderList list(String loadType) {
        P_Center_B2C_OrderList a = start(P_Center_B2C_OrderList.class, new Intent().putExtra("loadType", loadType));
        waitFor(() -> rows(a) != null);
        return a;
    }

    /** The order rows the list shows now (its adapter under the pull header), or null before the first page. */
    static ListAdapter rows(P_Center_B2C_OrderList a) {
        ListAdapter outer = ((ListView) a.findViewById(R.id.p_center_b2c_orderlist)).getAdapter();
        return outer == null ? null : ((HeaderViewListAdapter) outer).getWrappedAdapter();
    }

    /** The list row of this order as drawn, or null when the list doesn't hold it. */
    static View row(P_Center_B2C_OrderList a, String orderNum) {
        ListAdapter rows = rows(a);
        for (int i = 0; i < rows.getCount(); i++) {
            if (((BuyOrderListJsonBean) rows.getItem(i)).getOrderNum().equals(orderNum)) {
                return laidOut(rows.getView(i, null, (ViewGroup) a.findViewById(R.id.p_center_b2c_orderlist)));
            }
        }
        return null;
    }

    /** The view measured and placed on a phone-wide screen, so lists inside it draw their rows. */
    static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    static P_Center_B2C_OrderDetail detail(String orderNum) {
        P_Center_B2C_OrderDetail d = start(P_Center_B2C_OrderDetail.class, new Intent().putExtra("orderNum", orderNum));
        waitFor(() -> text(d, R.id.p_od_ordernum).contains(orderNum));
        return d;
    }

    /** Row i of an item list or grid as drawn now. */
    static View item(AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts a user sees under root (views shown, inside shown parents). */
    static List<String> seen(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    /** The labels of the buttons a user sees on the screen. */
    static List<String> buttons(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, true);
        return out;
    }

    private static void collect(View v, List<String> out, boolean buttonsOnly) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (!buttonsOnly || v instanceof Button) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, buttonsOnly);
            }
        }
    }

    /** Taps the shown view under root that reads this text. */
    static void tap(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("nothing reads " + label + " in " + seen(root));
        }
        v.performClick();
    }

    private static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity a, String label) {
        tap(a.getWindow().getDecorView(), label);
    }

    /** The SweetAlert dialog showing now: its title and text, then confirms or cancels it. */
    static String answerDialog(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText() + "/"
                + ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText();
        d.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        return shown;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

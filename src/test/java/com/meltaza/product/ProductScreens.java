package com.meltaza.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsSku;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.utils.SerializableMap;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the product job tests share: a guest's token, opening details as the lists do, rows, dialogs. */
abstract class ProductScreens extends TestSupport {

    /** A visitor who is not logged in: the app holds a token the server gave out, and no member. */
    static void guest() {
        String token = UUID.randomUUID().toString().replace("-", "");
        server().tokens.put(token, "");
        SystemInfo.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
    }

    /** The intent the product list and the shop grid build: prtId and skuId in a SerializableMap. */
    static Intent detailsIntent(String prtId, String skuId) {
        Map<String, String> params = new HashMap<>();
        params.put("prtId", prtId);
        params.put("skuId", skuId);
        SerializableMap map = new SerializableMap();
        map.setMap(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsMap", map);
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtras(bundle);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();


    /** ProductDetails opened from a list row, once its details have arrived. */
    ProductDetails details(String prtId, String skuId) {
        return loaded(open(ProductDetails.class, detailsIntent(prtId, skuId)));
    }

    /** Starts a screen that the test closes at its end (a sale's countdown ticks until then). */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Taps a view of the screen and lets the main looper run what the tap posted. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started for a result, checked to be that one. */
    static ShadowActivity.IntentForResult forResult(Activity a, Class<?> screen) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    /** Waits until every request the screens sent has been answered. */
    static void settled() {
        Set<?> inFlight = ReflectionHelpers.getField(MMBApplication.getInstance().getRequestQueue(), "mCurrentRequests");
        waitFor(inFlight::isEmpty);
    }

    /** The SKU sheet the details started, once the stock of the SKU shown has arrived. */
    static ProductDetailsSku skuSheet(ShadowActivity.IntentForResult r) {
        ProductDetailsSku sheet = start(ProductDetailsSku.class, r.intent);
        settled();
        return sheet;
    }

    /** Taps an attribute value in a row (SkuItemViews) of the SKU sheet. */
    static void pick(Activity sheet, int row, String value) {
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewById(row).findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settled();
    }

    /** Confirms the SKU sheet and hands its result back to the screen that asked. */
    static void confirmSku(Activity asker, ShadowActivity.IntentForResult r, ProductDetailsSku sheet) {
        tap(sheet, R.id.product_details_sku_btn_cart);
        shadowOf(asker).receiveResult(r.intent, ProductDetailsSku.SKU_RESULT_CODE, result(sheet, ProductDetailsSku.SKU_RESULT_CODE));
    }

    static ProductDetails loaded(ProductDetails a) {
        waitFor(() -> text(a, R.id.goods_details_tv_imagename).length() > 0
                || a.findViewById(R.id.common_no_product_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The next screen the app started, checked to be that one. */
    static Intent next(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The result the screen handed back when it finished. */
    static Intent result(Activity a, int code) {
        assertEquals(code, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether this toast was shown (a guest's screens also toast the cart badge's "请先登录"). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Presses the confirm button of the SweetAlert dialog on screen. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing()
                ? ((android.widget.TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString() : null;
    }

    /** The data rows a list shows (header and footer rows left out), built as the list builds them. */
    static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(a.getView(i, null, list));
        }
        return rows;
    }

    /** Taps the list's "加载更多" footer. */
    static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
    }
}

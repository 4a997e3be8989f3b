/*
 * Runs the bar-code scanner and the screen that lists a bar code's SKUs under Robolectric against
 * the test shop server. The scanner helper grants the camera permission and opens CaptureActivity
 * with a caller tag. showCamera then reaches the activity's private camera and preview callback by
 * reflection and hands it a synthetic NV21 frame, so decoding runs as it would on a camera frame.
 * The tag decides where a decoded code goes: with "html5" it opens ScanProductListActivity, and
 * with "brand_main" plus a shopId it opens ProductDetails. The last two tests open
 * ScanProductListActivity directly with a bar code.
 */
package com.meltaza.catalogue;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.product.ScanProductListActivity;
import com.meltaza._ui.scan.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import shopserver.Carts;
import shopserver.Catalogue;

import static com.meltaza.catalogue.Lists.params;
import static com.meltaza.catalogue.Lists.query;
import static com.meltaza.catalogue.Lists.row;
import static com.meltaza.catalogue.Lists.rows;
import static com.meltaza.catalogue.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning: the camera's frames decoded (CaptureActivity), the SKUs of a bar code (ScanProductListActivity). */
public class ScanTest extends CatalogueTestBase {

    /** The scan screen as a caller opens it, camera allowed. */
    private CaptureActivity scanner(String tag) {
        // The permission is granted before start, so the activity finds the camera permission held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent().putExtra("tag", tag);
        // Only a shop's scan carries a shopId, which ends up in the details intent's params.
        if (tag.equals("brand_main")) {
            intent.putExtra("shopId", "1");
        }
        return start(CaptureActivity.class, intent);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared on that class.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Hands the camera's preview callback an NV21 frame of its preview size showing the bar code (or nothing). */
    private static void showCamera(CaptureActivity scanner, String barCode) throws Exception {
        Camera camera = (Camera) field(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size luminance plane followed by chroma at half resolution in
        // both directions, hence width × height × 3 / 2 bytes; a 640×480 preview gives 460800.
        // Only the luminance plane is drawn on.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 luminance makes a white background, so a frame with no bar code decodes to nothing.
        Arrays.fill(frame, (byte) 255);
        if (barCode != null) {
            // The writer checks the EAN-13 check digit, so each test code must carry a valid one.
            BitMatrix code = new EAN13Writer().encode(barCode, BarcodeFormat.EAN_13, size.width * 3 / 4, size.height / 3);
            // Centres the code; for example, a 480-wide matrix on a 640-wide preview starts at x =
            // 80.
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Row-major index into the luminance plane: set modules are black (0), gaps
                    // stay white.
                    frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        ((Camera.PreviewCallback) field(scanner, "previewCb")).onPreviewFrame(frame, camera);
    }

    @Test
    public void aBarCodeSeenFromTheHomePageListsItsSkus() throws Exception {
        logIn("1001");
        CaptureActivity scanner = scanner("html5");
        assertTrue(!scanner.isFinishing());
        showCamera(scanner, null);
        // A blank frame starts nothing and leaves the scanner open.
        assertNull(nextStarted());
        showCamera(scanner, "6900000000014");
        Intent list = nextStarted();
        assertEquals(ScanProductListActivity.class.getName(), list.getComponent().getClassName());
        // The scanned code travels as the prtId param, and the scanner then finishes itself.
        assertEquals("6900000000014", params(list).get("prtId"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aBarCodeSeenFromAShopOpensItsDetails() throws Exception {
        logIn("1001");
        CaptureActivity scanner = scanner("brand_main");
        showCamera(scanner, "6900000000045");
        Intent details = nextStarted();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        // A scan made from a shop skips the SKU list and flags the details intent as coming from a
        // scan.
        assertTrue(details.getBooleanExtra("param_from_scan", false));
        assertEquals("6900000000045", params(details).get("prtId"));
        assertEquals("1", params(details).get("shopId"));
    }

    @Test
    public void theBarCodesSkusOpenTheirDetailsAndGoToTheCart() {
        logIn("1001");
        Catalogue.Sku sku = server().catalogue.sku("101");
        ScanProductListActivity screen = start(ScanProductListActivity.class, query("prtId", sku.barCode));
        Pull2Refresh_LoadMoreListView list = screen.findViewById(R.id.scan_product_list);
        // SKU 101's bar code matches a single row.
        waitFor(() -> rows(list) == 1);
        View first = row(list, 1);
        assertEquals("￥299.00", text(first, R.id.productlist_productPrice));
        assertEquals("美家电器旗舰店", text(first, R.id.productlist_shopName));
        tapRow(list, 1);
        Intent details = nextStarted();
        assertEquals("1", params(details).get("prtId"));
        assertEquals("101", params(details).get("skuId"));

        Carts carts = server().carts;
        int had = carts.line("1001", "101") == null ? 0 : carts.line("1001", "101").num;
        tap(first.findViewById(R.id.productlist_b2c_cartIcon));
        // The toast marks the end of the add-to-cart request, so the server's quantity is read
        // only after it.
        waitFor(() -> "加入订货单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(had + 1, carts.line("1001", "101").num);
    }

    @Test
    public void anUnknownBarCodeShowsNothingFound() {
        logIn("1001");
        ScanProductListActivity screen = start(ScanProductListActivity.class, query("prtId", "6900000009999"));
        // An unknown code shows the no-value view and hides the list.
        waitFor(() -> screen.findViewById(R.id.p_center_b2b_orderlist_noValue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.scan_product_list).getVisibility());
    }
}

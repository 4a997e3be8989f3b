/*
 * Checks the offline-payment voucher upload: a photo is written to the cache, chosen through the
 * photo dialog and the single-picture chooser, then uploaded for an order number. choosePhoto must
 * run before the upload tap, because an upload with no photo only toasts. A successful upload
 * stores the voucher bytes and leads to the order list. A refusal toasts the server's message and
 * stores nothing.
 */
package com.meltaza.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.meltaza.R;
import com.meltaza._ui.cart.PayOffline;
import com.meltaza._ui.home.b2b.B2B_Enquiry_Input_Pic_ChooseSingle;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza.jbean.order.BuyOrderListJsonBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploading the voucher of an offline payment with a photo from the single-photo chooser. */
public class PayOfflineTest extends CartJobs {

    /** Picks a photo as the user would: the photo dialog, the album, one picture. */
    private File choosePhoto(PayOffline screen) throws Exception {
        // A real 40 × 30 PNG is written so the screen is given a readable image file.
        File photo = new File(screen.getCacheDir(), "voucher" + member + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(screen.findViewById(R.id.pay_image));
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        tap(photoDialog.findViewById(R.id.contact_list_details_fromphoto));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(B2B_Enquiry_Input_Pic_ChooseSingle.class.getName(), album.getComponent().getClassName());
        // The chooser's answer comes back with RESULT_OK and the file path under imagePath.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        return photo;
    }

    @Test
    public void theVoucherReachesTheOrderAndLeadsToTheOrderList() throws Exception {
        BuyOrderListJsonBean order = new BuyOrderListJsonBean();
        // Status 2 and pay source 1 are what PayTest's split orders show after an offline
        // submission.
        order.setOrderNum(member + "1");
        order.setStatus((short) 2);
        order.setPaySource("1");
        order.setOrderTotal("618.00");
        s.orders.add(member, order);
        PayOffline screen = start(PayOffline.class, new Intent().putExtra("orderNum", order.getOrderNum()));
        // Uploading before a photo is chosen is refused.
        tap(screen.findViewById(R.id.pay_upload));
        assertEquals("请选择凭证", toast());

        File photo = choosePhoto(screen);
        tap(screen.findViewById(R.id.pay_upload));
        waitForAlert("凭证上传成功");
        // The voucher is stored under the order number, the chosen photo is kept, and no _temp.png
        // copy is left beside it.
        assertTrue(s.carts.vouchers.get(order.getOrderNum()).length > 0);
        assertTrue(photo.exists());
        assertFalse(new File(photo.getPath().replace(".png", "_temp.png")).exists());
        confirm();
        Intent list = started(screen);
        assertEquals(P_Center_B2C_OrderList.class.getName(), list.getComponent().getClassName());
        // The order list opens with an empty loadType, and the payment screen closes.
        assertEquals("", list.getStringExtra("loadType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalShowsTheServersWord() throws Exception {
        // No order is registered under this number, so the server refuses the upload.
        PayOffline screen = start(PayOffline.class, new Intent().putExtra("orderNum", member + "9"));
        choosePhoto(screen);
        int toasts = ShadowToast.shownToastCount();
        tap(screen.findViewById(R.id.pay_upload));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("订单不存在", toast());
        // A refusal stores no voucher for the order.
        assertNull(s.carts.vouchers.get(member + "9"));
    }
}

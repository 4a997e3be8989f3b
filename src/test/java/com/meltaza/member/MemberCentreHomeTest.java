/*
 * Checks the member-centre tab of the main screen against orders and member data seeded in the
 * shop server. It covers the name and phone, the order badges per state, each entry's target
 * screen and loadType extra, the avatar flow from gallery pick through crop to upload, and how the
 * tab refreshes on resume. centre() builds the main activity and switches to the tab, orders()
 * seeds the server and badge() reads a badge or reports it hidden. The first two tests drain one
 * started intent before clicking, so each later nextStarted pairs with one tap.
 */
package com.meltaza.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui.p_center.ChangeAccountActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.P_Center_Main;
import com.meltaza._ui.p_center.account.P_Center_Account;
import com.meltaza._ui.p_center.address.P_ReceiveAddress;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Main;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza._ui.p_center.favorite.FavoriteActivity;
import com.meltaza._ui.p_center.settings.CircleImageView;
import com.meltaza._ui.p_center.settings.More;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.order.BuyOrderListJsonBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre (the main screen's last tab), its badges and its entries. */
public class MemberCentreHomeTest extends MemberScreens {

    /** The main screen with the member-centre tab picked, once the order counts have landed. */
    static ActivityController<SysmainActivity> centre() {
        // setup() takes the activity through create, start and resume; the footer tap picks the
        // tab, and advancing the clock by 100 lets the order-count request go out and return.
        ActivityController<SysmainActivity> c = Robolectric.buildActivity(SysmainActivity.class).setup();
        c.get().findViewById(R.id.footer_pcenter).performClick();
        advance(100);
        return c;
    }

    /**
     * Adds n orders with the given status, judgment status and after-sale status; a null leaves
     * that field unset, and each order number comes from the server's own counter.
     */
    static void orders(ShopServer.Member m, int n, int status, Integer juder, Integer after) {
        for (int i = 0; i < n; i++) {
            BuyOrderListJsonBean o = new BuyOrderListJsonBean();
            o.setOrderNum(server().orders.newOrderNum());
            o.setStatus((short) status);
            o.setJuderstatus(juder == null ? null : juder.shortValue());
            o.setAfterStatus(after == null ? null : after.toString());
            server().orders.add(m.memberId, o);
        }
    }

    private static String badge(SysmainActivity a, int id) {
        RelativeLayout b = a.findViewById(id);
        // The count is the badge layout's second child; a badge that is invisible or gone both
        // read as "hidden".
        return b.getVisibility() == View.VISIBLE ? ((TextView) b.getChildAt(1)).getText().toString() : "hidden";
    }

    @Test
    public void theLastTabShowsTheMemberAndOrderBadgesAndOpensEachEntry() {
        ShopServer.Member m = member();
        // 150 orders of one state exceed two digits, so that badge reads "99+".
        orders(m, 150, 1, null, null);
        orders(m, 3, 3, null, null);
        orders(m, 1, 9, null, null);
        orders(m, 2, 6, 1, null);
        orders(m, 1, 6, 2, 2);
        orders(m, 1, 7, null, null);
        SysmainActivity main = centre().get();
        assertEquals(m.loginName, text(main, R.id.p_center_username));
        assertEquals(m.phone, text(main, R.id.p_center_phone));
        waitFor(() -> !badge(main, R.id.p_center_b2c_daifukuan).equals("hidden"));
        assertEquals("99+", badge(main, R.id.p_center_b2c_daifukuan));
        // No order has status 2, so the to-ship badge stays hidden.
        assertEquals("hidden", badge(main, R.id.p_center_b2c_daifahuo));
        // The expected 4 matches the three status 3 orders plus the one status 9 order.
        assertEquals("4", badge(main, R.id.p_center_b2c_daiquerenshouhuo));
        // The two status 6 orders with judgment status 1 make this 2, and the status 6 order with
        // judgment 2 and after-sale 2 makes the after-sale badge 1.
        assertEquals("2", badge(main, R.id.p_center_b2c_daipingjia));
        assertEquals("1", badge(main, R.id.p_center_b2c_shouhou));
        // A member of type "1" does not see the account-switch entry; the third test shows it for
        // type "5".
        assertEquals(View.GONE, main.findViewById(R.id.p_center_account_change).getVisibility());

        // Each row holds a clicked view id, the screen it must start and the loadType extra
        // expected; null means the extra is absent.
        Object[][] entries = {
                {R.id.p_center_favorite, FavoriteActivity.class, null},
                {R.id.p_center_address, P_ReceiveAddress.class, null},
                {R.id.p_center_account, P_Center_Account.class, null},
                {R.id.p_center_settings, More.class, null},
                {R.id.p_center_b2c_daifahuo_layout, P_Center_B2C_OrderList.class, "2"},
                {R.id.p_center_b2c_allOrder_layout, P_Center_B2C_OrderList.class, ""},
                {R.id.p_center_b2b_fastEnquiry_layout, P_Center_B2B_Main.class, "1"},
        };
        // Discards an intent already started, so each nextStarted in the loop belongs to its own
        // click.
        nextStarted();
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra("loadType"));
        }
    }

    /** The avatar from the gallery, cropped, uploaded, shown and kept. */
    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        ShopServer.Member m = member();
        SysmainActivity main = centre().get();
        nextStarted();
        // The avatar opens a dialog with a list, and its row 0 starts the gallery pick for a
        // result.
        main.findViewById(R.id.p_center_headPortrait).performClick();
        pick(dialog().findViewById(R.id.spinner_list), 0);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Returning a content URI from the gallery makes the screen start the crop action on that
        // same URI.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("content://media/external/images/media/7", crop.intent.getData().toString());
        // The cropped image returns as a 144 by 144 bitmap in the "data" extra, which the screen
        // uploads before toasting.
        Bitmap cropped = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        toastSays("头像上传成功！");

        CircleImageView avatar = main.findViewById(R.id.p_center_headPortrait);
        // assertSame shows the avatar draws that exact bitmap instance.
        assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        // The server keeps a URL on its own local host as the picture, and SystemInfo stores the
        // same URL.
        assertTrue(m.userPic.startsWith("http://127.0.0.1:"));
        assertEquals(m.userPic, SystemInfo.getInstance(main).getUserPic());
        P_Center_Main centre = null;
        // Keeps the last P_Center_Main among the fragments, to reach the file its photo helper
        // wrote.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            centre = f instanceof P_Center_Main ? (P_Center_Main) f : centre;
        }
        // The bytes written before upload must equal the bytes the server now serves at the stored
        // URL.
        byte[] sent = Files.readAllBytes(new File(centre.pickPhotoHelper.getImageFilePath()).toPath());
        assertArrayEquals(sent, fetch(m.userPic));
    }

    @Test
    public void anOrderLeavingItsStateUpdatesTheBadgeOnReturnAndALoggedOutTapGoesToLogin() {
        ShopServer.Member m = member();
        orders(m, 1, 1, null, null);
        ActivityController<SysmainActivity> c = centre();
        SysmainActivity main = c.get();
        // One unpaid order makes the to-pay badge read 1 once the counts arrive.
        waitFor(() -> badge(main, R.id.p_center_b2c_daifukuan).equals("1"));
        // The order changes on the server only; the pause and resume make the tab fetch the counts
        // again, moving the 1 to the to-ship badge.
        server().orders.of(m.memberId).get(0).setStatus((short) 2);
        c.pause().resume();
        waitFor(() -> badge(main, R.id.p_center_b2c_daifahuo).equals("1"));
        assertEquals("hidden", badge(main, R.id.p_center_b2c_daifukuan));

        // a salesman (or a customer account a salesman switched to) sees the switch entry
        SystemInfo.getInstance(main).setType("5");
        // After type "5" is set and the tab resumes, the account-switch entry shows and leads to
        // ChangeAccountActivity.
        c.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.p_center_account_change).getVisibility());
        main.findViewById(R.id.p_center_account_change).performClick();
        assertEquals(ChangeAccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An empty member id counts as logged out: after resume the name reads as the login
        // prompt, badges hide and entries open Login.
        SystemInfo.getInstance(main).setMemberid("");
        c.pause().resume();
        assertEquals("登录/注册", text(main, R.id.p_center_username));
        assertEquals("hidden", badge(main, R.id.p_center_b2c_daifahuo));
        main.findViewById(R.id.p_center_address).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }
}

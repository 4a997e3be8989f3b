/*
 * Covers registration in two steps: Register sends and checks the SMS code, then Register_step2
 * collects shop and boss names, a four-level region and photos, and submits everything to the test
 * server. Step 1 only forwards mobile, password and code in the intent, so no member exists until
 * step 2 succeeds. Region rows are tapped level by level through pick, and photos come back from
 * RegisterPickPhotoActivity through a shadowed activity result. The tests check the stored member,
 * shop and platform binding, as well as the refusals for a wrong code and for a phone number that
 * is already taken.
 */
package com.meltaza.account;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.meltaza.Gallery;
import com.meltaza.R;
import com.meltaza._ui.p_center.Agreement;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.Register;
import com.meltaza._ui.p_center.RegisterPickPhotoActivity;
import com.meltaza._ui.p_center.RegisterSendImageView;
import com.meltaza._ui.p_center.Register_step2;
import com.meltaza.jbean.p_center.CityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

import shopserver.Accounts;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register step 1, the agreement, step 2 with shop photos, and the bound identity. */
public class RegisterTest extends AccountCase {

    @Test
    public void stepOneSendsTheCodeAndHandsPhonePasswordAndCodeToStepTwo() throws IOException {
        haveToken();
        Login login = start(Login.class, intent(Login.class));
        click(login, R.id.login_registerBtn);
        Register reg = open(Register.class, next(Register.class));
        assertEquals("注册", text(reg, R.id.header_name));

        click(reg, R.id.register_agreement);
        Agreement agreement = startNext(Agreement.class);
        WebView page = agreement.findViewById(R.id.agreement_webview);
        // The agreement page is loaded from the app's assets.
        assertEquals("file:///android_asset/regist_agreement.htm", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if the file is missing, so this proves the page the WebView
        // points at exists.
        agreement.getAssets().open("regist_agreement.htm").close();

        // Ten digits, one short, is refused at once with a toast and no request.
        type(reg, R.id.register_phone, "1390000000");
        click(reg, R.id.register_getAuthCode);
        assertEquals("请输入正确的手机号码", toast());
        type(reg, R.id.register_phone, "13900000009");
        click(reg, R.id.register_getAuthCode);
        // After a code is sent, the phone field and the get-code button are both disabled.
        waitFor(() -> !reg.findViewById(R.id.register_phone).isEnabled());
        assertFalse(reg.findViewById(R.id.register_getAuthCode).isEnabled());
        String code = accounts().codes.get("13900000009");

        // A code with its first character dropped is too short, so the next button stays disabled.
        type(reg, R.id.register_authCode, code.substring(1));
        assertFalse(reg.findViewById(R.id.register_btn1).isEnabled());
        type(reg, R.id.register_authCode, code);
        type(reg, R.id.register_password, "shop99pw");
        click(reg, R.id.register_btn1);
        Intent step2 = next(Register_step2.class);
        assertEquals("13900000009", step2.getStringExtra("mobile"));
        assertEquals("shop99pw", step2.getStringExtra("password"));
        assertEquals(code, step2.getStringExtra("authCode"));
        assertTrue(reg.isFinishing());
        // Step 1 creates no member; the account only exists after step 2 succeeds.
        assertNull(accounts().byName("13900000009"));
    }

    @Test
    public void stepTwoRegistersTheShopWithItsRegionAndPhotosAndBindsTheIdentity() throws Exception {
        haveToken();
        // BindAccount's "注册" starts Register with the identity's id
        Register reg = open(Register.class, intent(Register.class).putExtra("platFormId", "9001"));
        type(reg, R.id.register_phone, "13900000008");
        click(reg, R.id.register_getAuthCode);
        waitFor(() -> accounts().codes.containsKey("13900000008"));
        type(reg, R.id.register_authCode, accounts().codes.get("13900000008"));
        type(reg, R.id.register_password, "shop88pw");
        click(reg, R.id.register_btn1);
        Register_step2 step2 = open(Register_step2.class, next(Register_step2.class));
        assertEquals("注册", text(step2, R.id.header_name));

        type(step2, R.id.register_step2_shopname, "八号五金店");
        click(step2, R.id.register_btn2);
        // A shop name without a boss name is refused before any request.
        assertEquals("店主名字或店铺名字不能为空", toast());
        type(step2, R.id.register_step2_username, "王八");

        click(step2, R.id.register_step2_linerlayout);
        // Each tap loads the next level, so the list is looked up again before every pick.
        for (String place : new String[]{"广东省", "广州市", "天河区", "五山街道"}) {
            waitFor(() -> step2.findViewById(R.id.receiveAddress_new_list) != null);
            pick(step2.findViewById(R.id.receiveAddress_new_list), place);
        }
        // The chosen levels are joined with no separator to form the address shown.
        waitFor(() -> text(step2, R.id.register_step2_address).equals("广东省广州市天河区五山街道"));
        type(step2, R.id.register_step2_address_detail, "五山路1号");

        step2.findViewById(R.id.comment_img_01).performClick();
        Intent toPick = next(RegisterPickPhotoActivity.class);
        Intent picked = pickOnePhoto(toPick);
        // Hands step 2 the picker's result as if the picker had returned it.
        shadowOf(step2).receiveResult(toPick, Activity.RESULT_OK, picked);
        assertFalse(((RegisterSendImageView) step2.findViewById(R.id.comment_img_01)).getCommentImg().isNull);
        // Only the first photo slot is filled; the second slot still reports an empty image.
        assertTrue(((RegisterSendImageView) step2.findViewById(R.id.comment_img_02)).getCommentImg().isNull);

        click(step2, R.id.register_btn2);
        waitForToast("注册成功");
        assertTrue(step2.isFinishing());
        ShopServer.Member m = accounts().byName("13900000008");
        assertEquals("shop88pw", m.password);
        Accounts.Shop shop = accounts().shops.get(m.memberId);
        assertEquals("八号五金店", shop.shopName);
        assertEquals("王八", shop.bossName);
        assertEquals("广东省/广州市/天河区/五山街道/五山路1号",
                String.join("/", shop.province, shop.city, shop.area, shop.town, shop.address));
        assertEquals(1, shop.photos.size());
        // The single photo is stored as a positive id.
        assertTrue(shop.photos.get(0) > 0);
        // The platform identity passed in as platFormId is now bound to the newly created member.
        assertEquals(m.memberId, accounts().platforms.get("9001").memberId);
        // Successful registration removes the code that was used.
        assertFalse(accounts().codes.containsKey("13900000008"));
    }

    @Test
    public void aWrongCodeOrATakenPhoneIsNotRegistered() {
        haveToken();
        String code = sendCode("13900000007");
        Intent step2 = intent(Register_step2.class).putExtra("mobile", "13900000007")
                .putExtra("password", "seven7pw").putExtra("authCode", code.equals("000000") ? "111111" : "000000");
        registerWith(step2, "验证码错误");
        assertNull(accounts().byName("13900000007"));

        // Reuses the intent with a fresh, correct code for an already registered phone, so only
        // the taken-number rule can fail.
        step2.putExtra("mobile", "13800000001").putExtra("authCode", sendCode("13800000001"));
        registerWith(step2, "该手机号已注册");
        // The existing member's password stays unchanged.
        assertEquals("abc123", accounts().byName("13800000001").password);
    }

    /** Has Register send a code to the phone; the code the server kept. */
    private String sendCode(String phone) {
        Register reg = open(Register.class, intent(Register.class));
        type(reg, R.id.register_phone, phone);
        click(reg, R.id.register_getAuthCode);
        waitFor(() -> accounts().codes.containsKey(phone));
        return accounts().codes.get(phone);
    }

    /** Fills step 2 with names and a region and sends it; waits for the server's message. */
    private void registerWith(Intent intent, String message) {
        Register_step2 step2 = open(Register_step2.class, intent);
        type(step2, R.id.register_step2_shopname, "七号店");
        type(step2, R.id.register_step2_username, "张七");
        click(step2, R.id.register_step2_linerlayout);
        // Beijing appears at both the province and the city level, so the same name is picked
        // twice.
        for (String place : new String[]{"北京市", "北京市", "东城区", "东华门街道"}) {
            waitFor(() -> step2.findViewById(R.id.receiveAddress_new_list) != null);
            pick(step2.findViewById(R.id.receiveAddress_new_list), place);
        }
        // Waits for the region to be filled in before submitting.
        waitFor(() -> !text(step2, R.id.register_step2_address).isEmpty());
        click(step2, R.id.register_btn2);
        waitForToast(message);
        // A refused registration leaves step 2 open.
        assertFalse(step2.isFinishing());
    }

    /** Taps the region picker's row of that name. */
    private static void pick(ListView list, String name) {
        // Searches the rows by CityItem name in order; the first match is tapped.
        for (int i = 0; i < list.getCount(); i++) {
            if (((CityItem) list.getItemAtPosition(i)).getName().equals(name)) {
                // No row view is passed, and the position doubles as the id.
                list.performItemClick(null, i, i);
                // Runs pending main-looper work so the next level is in place before the caller's
                // next pick.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when the name is absent instead of silently tapping nothing.
        throw new AssertionError("no " + name + " in the region list");
    }

    /** On the photo picker (two photos in the gallery): picks the first one and sends it back. */
    private static Intent pickOnePhoto(Intent toPick) throws IOException {
        // The gallery list is static, so it is cleared so that photos from earlier tests do not
        // leak in.
        Gallery.pictures.clear();
        java.util.Collections.addAll(Gallery.pictures, photo("shop_front.png"), photo("shop_inside.png"));
        // Registers the test Gallery under the MediaStore authority, so the picker's media queries
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ActivityController<RegisterPickPhotoActivity> c = Robolectric.buildActivity(RegisterPickPhotoActivity.class, toPick).setup();
        RegisterPickPhotoActivity picker = c.get();
        c.pause().resume();
        assertEquals(2, ((ListView) picker.findViewById(R.id.album_list)).getCount());
        GridView grid = picker.findViewById(R.id.photo_view);
        assertEquals(3, grid.getCount()); // the camera cell, then the photos
        // Position 1 is the first photo, because position 0 is the camera cell.
        tap(grid, 1);
        // The send button shows how many photos are chosen.
        assertEquals("完成(1)", text(picker, R.id.send_btn));
        click(picker, R.id.send_btn);
        assertTrue(picker.isFinishing());
        // The picker's result intent is what step 2 receives.
        return shadowOf(picker).getResultIntent();
    }

    private static void tap(AdapterView<?> grid, int position) {
        // Builds the cell view through the adapter, because performItemClick is given a view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String photo(String name) throws IOException {
        return Gallery.picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

}

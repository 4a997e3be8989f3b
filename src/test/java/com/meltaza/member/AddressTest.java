/*
 * Exercises the member-centre address list P_ReceiveAddress and the checkout picker
 * ReceiveAddress. Both open an editor inside the activity, and the tests wait for its save button
 * to appear or vanish to know which view is showing. Addresses are read straight from the server's
 * per-member list through held. Tests also remove an entry there to act as an address deleted
 * elsewhere, then put it back. The checkout picker finishes with result code 3 and the chosen
 * address, if any, under the address extra.
 */
package com.meltaza.member;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.meltaza.R;
import com.meltaza._ui.p_center.address.P_ReceiveAddress;
import com.meltaza._ui.p_center.address.ReceiveAddress;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.jbean.p_center.CityItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre's addresses and choosing one at checkout, with the region picker. */
public class AddressTest extends MemberScreens {

    /**
     * The server's own list: removals made here affect the next request.
     */
    private static List<SsoMemberAddress> held(ShopServer.Member m) {
        return server().memberCentre.addresses(m.memberId);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Saves the editor and returns the toast it gave, or null. */
    private static String save(Activity a) {
        // Reset first so a null result means this save gave no toast, not an earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.common_editAddress_saveBtn).performClick();
        return toast();
    }

    /** Picks province, city, district (and street, when the district has streets) by name. */
    private static void region(Activity a, String... names) {
        a.findViewById(R.id.common_editAddress_address_layout).performClick();
        for (String name : names) {
            // Each level waits for the list and looks it up afresh before picking.
            waitFor(() -> a.findViewById(R.id.receiveAddress_new_list) != null);
            ListView list = a.findViewById(R.id.receiveAddress_new_list);
            int i = 0;
            // There is no bounds check, so the name must be present at this level.
            while (!((CityItem) list.getAdapter().getItem(i)).getName().equals(name)) {
                i++;
            }
            pick(list, i);
        }
        // The picker's list leaves the view tree once the last level is chosen.
        waitFor(() -> a.findViewById(R.id.receiveAddress_new_list) == null);
    }

    /** Fills the open editor with a valid address in 广州市 越秀区 (a district without streets). */
    private static void fill(Activity a, String receiver, String detail) {
        type(a, R.id.common_editAddress_receive, receiver);
        type(a, R.id.common_editAddress_mobile, "13912345678");
        type(a, R.id.common_editAddress_addressName, detail);
        region(a, "广东省", "广州市", "越秀区");
    }

    private static P_ReceiveAddress centreList(ShopServer.Member m, int rows) {
        P_ReceiveAddress a = start(P_ReceiveAddress.class, new Intent());
        // Waits for the loading dialog to close as well, so a count of 0 is not read before
        // loading ends.
        waitFor(() -> dialog() == null && count(a) == rows);
        return a;
    }

    private static int count(Activity a) {
        ListView list = a.findViewById(R.id.addressList);
        // Zero before an adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void aNewAddressIsCheckedPickedFromTheRegionsSavedAndListedAsTheDefault() {
        ShopServer.Member m = member();
        P_ReceiveAddress a = centreList(m, 0);
        a.findViewById(R.id.addressList_btn_new).performClick();
        waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) != null);
        // Each save reports only the first rule that fails, in this order: receiver, region,
        // mobile or tel, mobile format, tel format, detail.
        assertEquals("收货人必填", save(a));
        type(a, R.id.common_editAddress_receive, "王五");
        assertEquals("请选择地址", save(a));
        region(a, "广东省", "广州市", "天河区", "五山街道");
        assertEquals("广东省广州市天河区五山街道", text(a, R.id.common_editAddress_address));
        assertEquals("手机号和固定电话必须选填一项", save(a));
        // Ten digits fail the mobile check.
        type(a, R.id.common_editAddress_mobile, "1391234567");
        assertEquals("手机号码格式不正确", save(a));
        type(a, R.id.common_editAddress_mobile, "");
        // 020-1234 is too short; 020-12345678 passes.
        type(a, R.id.common_editAddress_tel, "020-1234");
        assertEquals("固定电话格式不正确", save(a));
        type(a, R.id.common_editAddress_tel, "020-12345678");
        assertEquals("请填写详细收货地址，否则您将无法收到您的商品", save(a));
        // None of the failed saves reached the server.
        assertTrue(held(m).isEmpty());
        type(a, R.id.common_editAddress_addressName, "五山路2号");
        save(a);

        waitFor(() -> count(a) == 1);
        SsoMemberAddress saved = held(m).get(0);
        // The first address becomes the default (1); the street is stored as addressName and the
        // typed detail as fullAddress.
        assertEquals("王五/广东省/广州市/天河区/五山街道/五山路2号/020-12345678/1", saved.getReceiver() + "/"
                + saved.getProvince() + "/" + saved.getCity() + "/" + saved.getArea() + "/" + saved.getAddressName()
                + "/" + saved.getFullAddress() + "/" + saved.getTel() + "/" + saved.getIsDefault());
        ListView list = a.findViewById(R.id.addressList);
        assertEquals("广东省广州市天河区五山街道五山路2号", text(row(list, 0), R.id.p_address_item_address));
        // The list masks the middle digits, keeping the area code and the last four.
        assertEquals("020-****5678", text(row(list, 0), R.id.p_address_item_phone));
        assertEquals("默认地址", text(row(list, 0), R.id.p_address_item_default));
    }

    @Test
    public void theDefaultMovesOnlyWhenAskedAndEditsAndDeletesReachTheServer() {
        ShopServer.Member m = member();
        P_ReceiveAddress a = centreList(m, 0);
        // Adds two addresses; the editor must close before the next one is opened.
        for (String receiver : new String[]{"甲", "乙"}) {
            a.findViewById(R.id.addressList_btn_new).performClick();
            waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) != null);
            fill(a, receiver, "中山路" + receiver);
            save(a);
            waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) == null);
        }
        waitFor(() -> count(a) == 2);
        ListView list = a.findViewById(R.id.addressList);
        // The second is not the default, because the first address added kept it.
        assertEquals("设为默认", text(row(list, 1), R.id.p_address_item_default));
        assertEquals("广东省广州市越秀区中山路乙", text(row(list, 1), R.id.p_address_item_address));

        row(list, 0).findViewById(R.id.p_address_item_setDefault).performClick();
        // Setting the current default again only shows a toast.
        assertEquals("已是默认地址", toast());
        row(list, 1).findViewById(R.id.p_address_item_setDefault).performClick();
        // Both server records change: 1 on the new default, 0 on the old one.
        waitFor(() -> "1".equals(held(m).get(1).getIsDefault()));
        assertEquals("0", held(m).get(0).getIsDefault());
        waitFor(() -> text(row(a.findViewById(R.id.addressList), 1), R.id.p_address_item_default).equals("默认地址"));

        row(a.findViewById(R.id.addressList), 0).findViewById(R.id.p_address_item_edit).performClick();
        waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) != null);
        assertEquals("甲", text(a, R.id.common_editAddress_receive));
        type(a, R.id.common_editAddress_receive, "甲二");
        save(a);
        waitFor(() -> "甲二".equals(held(m).get(0).getReceiver()));
        // Editing leaves the default flag as it was.
        assertEquals("0", held(m).get(0).getIsDefault());

        // an address gone from the server (removed on another device) can't be saved
        waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) == null && count(a) == 2);
        row(a.findViewById(R.id.addressList), 0).findViewById(R.id.p_address_item_edit).performClick();
        waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) != null);
        // Removed after the editor opened, and put back after the failed save so the delete below
        // still finds two addresses.
        SsoMemberAddress gone = held(m).remove(0);
        save(a);
        toastSays("收货地址不存在");
        held(m).add(0, gone);
        a.findViewById(R.id.address_edit_header_back).performClick();

        waitFor(() -> a.findViewById(R.id.common_editAddress_saveBtn) == null);
        row(a.findViewById(R.id.addressList), 0).findViewById(R.id.p_address_item_delete).performClick();
        // Delete asks for confirmation first.
        assertEquals("删除/是否确定删除这条地址", answer(true));
        toastSays("收货地址删除成功");
        assertEquals(1, held(m).size());
        // Row 0 was 甲二, so 乙 is left.
        assertEquals("乙", held(m).get(0).getReceiver());
        waitFor(() -> count(a) == 1);
    }

    @Test
    public void atCheckoutTheCurrentAddressIsMarkedAndTheChosenOneReturned() {
        ShopServer.Member m = member();
        // no address yet: the editor opens at once, and the new address comes back
        ReceiveAddress first = start(ReceiveAddress.class, new Intent());
        // With no address, the picker opens the editor directly instead of an empty list.
        waitFor(() -> first.findViewById(R.id.common_editAddress_saveBtn) != null);
        fill(first, "甲", "中山路1号");
        save(first);
        waitFor(first::isFinishing);
        assertEquals(3, shadowOf(first).getResultCode());
        SsoMemberAddress back = (SsoMemberAddress) shadowOf(first).getResultIntent().getSerializableExtra("address");
        assertEquals(held(m).get(0).getAddressId(), back.getAddressId());
        // The only address saved becomes the default and is returned with result code 3.
        assertEquals("1", back.getIsDefault());

        // The address passed in marks the current choice in the list.
        ReceiveAddress second = start(ReceiveAddress.class, new Intent().putExtra("address", back));
        waitFor(() -> count(second) == 1);
        second.findViewById(R.id.addressList_btn_new).performClick();
        waitFor(() -> second.findViewById(R.id.common_editAddress_saveBtn) != null);
        fill(second, "乙", "中山路2号");
        ((ToggleButton) second.findViewById(R.id.common_editAddress_setDefault)).setChecked(true);
        save(second);
        waitFor(second::isFinishing);
        assertEquals("乙", ((SsoMemberAddress) shadowOf(second).getResultIntent().getSerializableExtra("address")).getReceiver());
        assertEquals("0", held(m).get(0).getIsDefault());
        assertEquals("1", held(m).get(1).getIsDefault());

        ReceiveAddress third = start(ReceiveAddress.class, new Intent().putExtra("address", back));
        waitFor(() -> count(third) == 2);
        ListView list = third.findViewById(R.id.addressList);
        // The radio marks the address passed in (甲), not the server's default.
        assertTrue(((RadioButton) row(list, 0).findViewById(R.id.receiveList_isDefault)).isChecked());
        assertFalse(((RadioButton) row(list, 1).findViewById(R.id.receiveList_isDefault)).isChecked());
        // The default address's row has 默认 before its address.
        assertEquals("默认 广东省广州市越秀区中山路2号", text(row(list, 1), R.id.receiveList_address));
        // the editor's back returns to the list, whose rows return their address
        row(list, 0).findViewById(R.id.receiveAddress_edit).performClick();
        waitFor(() -> third.findViewById(R.id.address_edit_header_back) != null);
        // one gone from the server can't be saved: the editor says so and its loading dialog closes
        SsoMemberAddress gone = held(m).remove(0);
        save(third);
        toastSays("收货地址保存失败");
        assertNull(dialog());
        // Put back after the failed save so the rows below still match the server.
        held(m).add(0, gone);
        third.findViewById(R.id.address_edit_header_back).performClick();
        waitFor(() -> third.findViewById(R.id.address_edit_header_back) == null);
        // Back from the editor leaves the checkout screen open.
        assertFalse(third.isFinishing());
        // Tapping a row finishes the picker with that row's address.
        row(third.findViewById(R.id.addressList), 1).findViewById(R.id.receiveList_onitemclick_layout).performClick();
        waitFor(third::isFinishing);
        assertEquals(held(m).get(1).getAddressId(),
                ((SsoMemberAddress) shadowOf(third).getResultIntent().getSerializableExtra("address")).getAddressId());

        // with the default deleted in the member centre, the only address left can go at checkout,
        // which then returns no address
        P_ReceiveAddress centre = centreList(m, 2);
        // Row 1 is the default 乙; deleting it leaves 甲 alone.
        row(centre.findViewById(R.id.addressList), 1).findViewById(R.id.p_address_item_delete).performClick();
        answer(true);
        waitFor(() -> held(m).size() == 1);
        ReceiveAddress last = start(ReceiveAddress.class, new Intent());
        waitFor(() -> count(last) == 1);
        row(last.findViewById(R.id.addressList), 0).findViewById(R.id.receiveAddress_edit).performClick();
        // The editor opened from checkout has its own delete button.
        waitFor(() -> last.findViewById(R.id.address_edit_delete) != null);
        last.findViewById(R.id.address_edit_delete).performClick();
        answer(true);
        waitFor(last::isFinishing);
        assertEquals(3, shadowOf(last).getResultCode());
        // After the last address is deleted, the result code is still 3 but no intent comes back.
        assertNull(shadowOf(last).getResultIntent());
        assertTrue(held(m).isEmpty());
    }
}

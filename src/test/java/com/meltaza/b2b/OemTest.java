/*
 * Robolectric tests for the member-centre fast-enquiry (OEM) screens, run against the shared
 * in-process test server: the list opened with loadType "1" and its refresh and load-more paging,
 * the detail screen with its picture grid and its link to the generated enquiry, error handling,
 * and sending a new request with two photos. Each test starts a screen and uses waitFor to block
 * until the asynchronous server answers reach the views. It then checks view text or the intent
 * the screen started next. Screens that would be opened are started by hand from that intent, and
 * their results are handed back with receiveResult.
 */
package com.meltaza.b2b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.meltaza.Gallery;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.B2B_Enquiry_Input_Pic_ChooseSingle;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Enquiry_Detail;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Main;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Oem_Detail;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.b2border.CmallOem;
import com.meltaza.utils.imageBrowse.ImageZoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import shopserver.B2B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fast enquiries (OEM): the list, the detail with its attached pictures, a new request with photos. */
public class OemTest extends B2BTestBase {

    /**
     * Starts the hub with loadType "1", which these tests expect to show the fast-enquiry list. It
     * returns only once the adapter has a row, so callers can index rows straight away.
     */
    private static ListView openList() {
        P_Center_B2B_Main main = start(P_Center_B2B_Main.class, intent(P_Center_B2B_Main.class).putExtra("loadType", "1"));
        ListView list = (ListView) main.findViewById(R.id.p_center_b2b_fastEnquirylist);
        // Rows arrive from an asynchronous server call, so without this wait count(list) would
        // still be 0.
        waitFor(() -> count(list) > 0);
        return list;
    }

    @Test
    public void listFromTheMemberCentreEntryOpensTheTappedRequest() {
        ListView list = openList();
        // Account 1001 is expected to hold two requests: row 1 is request 202, still awaiting
        // review (待审核), and row 0 has already been reviewed.
        assertEquals(2, count(list));
        View row = row(list, 1);
        assertEquals("询价单号：OEM20261015202", text(row, R.id.p_center_b2b_fastEnquirylist_inquiryserial));
        assertEquals("询价需求：定制插座面板", text(row, R.id.p_center_b2b_fastenquirylist_require));
        assertEquals("状态：待审核", text(row, R.id.p_center_b2b_fastenquirylist_state));
        assertEquals("状态：已审核", text(row(list, 0), R.id.p_center_b2b_fastenquirylist_state));
        tapRow(list, 1);
        // The tapped row's request reaches the detail screen only as the string extra "oemid".
        assertEquals("202", nextStarted().getStringExtra("oemid"));
    }

    @Test
    public void refreshShowsTheNewestPageAndLoadMoreAppendsTheNext() {
        ListView list = openList();
        // Adds ten requests with ids 901 to 910 and status "3" after the list has already loaded,
        // so only a refresh can show them. The serial is "OEM90" + i, so i = 10 gives "OEM9010".
        B2B.Account account = server().b2b.of("1001");
        for (int i = 1; i <= 10; i++) {
            B2B.Oem oem = new B2B.Oem();
            oem.bean = new CmallOem();
            oem.bean.setOemId(new BigDecimal(900 + i));
            oem.bean.setOemNo("OEM90" + i);
            oem.bean.setPhone("");
            oem.bean.setCreateDate(new Date());
            oem.bean.setContent("需求" + i);
            oem.bean.setStatus("3");
            server().b2b.addOem(account, oem);
        }
        // After the refresh the first page holds exactly 10 rows, with OEM9010 on top and shown as
        // closed (已关闭). The two original requests are pushed off that page. Load more appends
        // them, giving 12 rows with request 202 last at index 11, and tapping that appended row
        // still opens 202.
        pullToRefresh(list);
        waitFor(() -> count(list) == 10);
        assertEquals("询价单号：OEM9010", text(row(list, 0), R.id.p_center_b2b_fastEnquirylist_inquiryserial));
        assertEquals("状态：已关闭", text(row(list, 0), R.id.p_center_b2b_fastenquirylist_state));
        loadMore(list);
        waitFor(() -> count(list) == 12);
        assertEquals("询价单号：OEM20261015202", text(row(list, 11), R.id.p_center_b2b_fastEnquirylist_inquiryserial));
        tapRow(list, 11);
        assertEquals("202", nextStarted().getStringExtra("oemid"));
    }

    @Test
    public void detailShowsTheRequestItsPicturesAndItsEnquiry() {
        // The check button becoming visible is the signal that request 201 has been loaded and
        // bound.
        P_Center_B2B_Oem_Detail detail = start(P_Center_B2B_Oem_Detail.class, intent(P_Center_B2B_Oem_Detail.class).putExtra("oemid", "201"));
        View check = detail.findViewById(R.id.p_oem_detail_btn_check);
        waitFor(() -> check.getVisibility() == View.VISIBLE);
        assertEquals("询价单号：OEM20261101201", text(detail, R.id.p_oem_detail_num));
        assertEquals("状态：已审核", text(detail, R.id.p_oem_detail_status));
        assertEquals("联系电话：13800000001", text(detail, R.id.p_oem_detail_phone));
        assertEquals("处理情况：已生成询价单，请查看", text(detail, R.id.p_oem_detail_reply));

        // The picture grid stays hidden until the show-image toggle is clicked, and request 201 is
        // expected to carry two pictures.
        detail.findViewById(R.id.p_quick_enquiry_detail_listitem_showImage).performClick();
        GridView grid = (GridView) detail.findViewById(R.id.p_quick_enquiry_detail_listitem_imageGrid);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 must open ImageZoom with a "path" extra. That path must be a
        // non-empty local file named oem201_2.png, so the picture was written to disk before the
        // zoom screen starts.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent zoom = nextStarted();
        assertEquals(ImageZoom.class.getName(), zoom.getComponent().getClassName());
        File picture = new File(zoom.getStringExtra("path"));
        assertEquals("oem201_2.png", picture.getName());
        assertTrue(picture.length() > 0);

        // The check button opens the enquiry produced from this request, identified only by the
        // "inquiryid" extra ("302").
        check.performClick();
        assertEquals("302", startNext(P_Center_B2B_Enquiry_Detail.class).getIntent().getStringExtra("inquiryid"));
    }

    @Test
    public void failuresShowTheServersWordsAndReloadFetchesAgain() {
        // For an unknown id (999), the server's own message is shown as the toast.
        start(P_Center_B2B_Oem_Detail.class, intent(P_Center_B2B_Oem_Detail.class).putExtra("oemid", "999"));
        waitFor(() -> toast() != null);
        assertEquals("询价单不存在", toast());

        // With the token set to "expired", the first load fails. The wait needs both the
        // network-error layout and a replaced token, so the screen renews the token itself before
        // offering a reload.
        SystemInfo info = SystemInfo.getInstance(RuntimeEnvironment.getApplication());
        info.setToken("expired");
        P_Center_B2B_Oem_Detail detail = start(P_Center_B2B_Oem_Detail.class, intent(P_Center_B2B_Oem_Detail.class).putExtra("oemid", "202"));
        View error = detail.findViewById(R.id.common_net_exception_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE && !"expired".equals(info.getToken()));
        // Reload must fetch again using the renewed token: the error layout hides, the main layout
        // shows request 202, and 202's phone row is expected to be hidden.
        detail.findViewById(R.id.common_net_exception_reLoad).performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.p_oem_detail_layout_main).getVisibility());
        assertEquals("询价单号：OEM20261015202", text(detail, R.id.p_oem_detail_num));
        assertEquals(View.GONE, detail.findViewById(R.id.p_oem_detail_phone).getVisibility());
    }

    @Test
    public void newRequestIsSentWithAGalleryPhotoAndACameraPhoto() throws Exception {
        // The Gallery test helper gets plan.png as the only entry in its picture list and is
        // registered under the "media" authority, so the chooser finds exactly one photo.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/plan.png");
        Gallery.picture(picture);
        Gallery.pictures.clear();
        Gallery.pictures.add(picture.getPath());
        Robolectric.setupContentProvider(Gallery.class, "media");

        SubOemContent sub = start(SubOemContent.class, intent(SubOemContent.class));
        // Sending with an empty requirement field is refused with 请填写询价需求 before anything reaches
        // the server.
        sub.findViewById(R.id.sub_oem_submit).performClick();
        assertEquals("请填写询价需求", toast());
        ((EditText) sub.findViewById(R.id.sub_oem_content)).setText("定制铝合金电缆桥架 100米");
        ((EditText) sub.findViewById(R.id.sub_oem_phone)).setText("13800000001");
        GridView grid = (GridView) sub.findViewById(R.id.sub_oem_imageGrid);

        // Cell 0 opens the picture-source dialog, and choosing from photos starts the
        // single-picture chooser. Robolectric does not run started activities, so the chooser is
        // started here and its result is passed back to the form with receiveResult.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.contact_list_details_fromphoto).performClick();
        advance(10);
        Intent chooserIntent = nextStarted();
        B2B_Enquiry_Input_Pic_ChooseSingle chooser = start(B2B_Enquiry_Input_Pic_ChooseSingle.class, chooserIntent);
        GridView photos = (GridView) chooser.findViewById(R.id.id_gridView);
        waitFor(() -> photos.getAdapter() != null);
        // Tapping the only photo finishes the chooser with its result.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.id_item_image).performClick();
        advance(10);
        assertTrue(chooser.isFinishing());
        shadowOf(sub).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Cell 1 now opens the same dialog, and take-photo fires ACTION_IMAGE_CAPTURE with an
        // EXTRA_OUTPUT uri. The test writes a picture at that uri's path and returns RESULT_OK
        // with no data, the way a camera app writes to EXTRA_OUTPUT. The grid then shows 3 cells
        // for two photos.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.contact_list_details_takephoto).performClick();
        advance(10);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Gallery.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(sub).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, grid.getAdapter().getCount());

        // After a successful send, the server's first request for account 1001 holds the typed
        // content and phone, status "1", two photos, and a file path ending in .zip. No
        // plan_temp.png is left beside the gallery picture.
        sub.findViewById(R.id.sub_oem_submit).performClick();
        waitFor(sub::isFinishing);
        assertEquals("提交成功", toast());
        B2B.Oem sent = server().b2b.of("1001").oems.get(0);
        assertEquals("定制铝合金电缆桥架 100米", sent.bean.getContent());
        assertEquals("13800000001", sent.bean.getPhone());
        assertEquals("1", sent.bean.getStatus());
        assertEquals(2, sent.photos.size());
        assertTrue(sent.bean.getFilePath().endsWith(".zip"));
        assertFalse(new File(picture.getPath().replace(".png", "_temp.png")).exists());
    }
}

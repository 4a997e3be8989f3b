/*
 * Covers the settings screen and what it opens: the feedback form's checks and the stored
 * submission, the update prompt when the server's seeded app version is raised, the hotline call,
 * cache clearing, the push switch, the about page and log-out. next() takes each started intent
 * and checks its target class, and the test then starts that screen itself with the same intent.
 * The upgrade test edits the server's seed and, in a finally block, puts back every key it held so
 * later tests see the old version.
 */
package com.meltaza.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meltaza.R;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.settings.More;
import com.meltaza._ui.p_center.settings.More_About;
import com.meltaza._ui.p_center.settings.More_FeedBack;
import com.meltaza._ui.p_center.settings.More_UpgradeApp;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.utils.SharedPrenfenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import shopserver.MemberCentre;
import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen (More): feedback, upgrade, hotline, cache, push, about, log out. */
public class SettingsTest extends MemberScreens {

    /**
     * Takes the next started intent and asserts its target class, returning it so the caller can
     * start that screen.
     */
    private static Intent next(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void feedbackIsCheckedThenKeptByTheServer() {
        ShopServer.Member m = member();
        More more = start(More.class, new Intent());
        more.findViewById(R.id.more_linear_feedback).performClick();
        More_FeedBack f = start(More_FeedBack.class, next(More_FeedBack.class));
        EditText tel = f.findViewById(R.id.feedback_tel);
        EditText content = f.findViewById(R.id.feedback_content);
        // Each row holds a phone, a content and the toast expected: a 7-digit phone, empty content
        // and 1001 characters, one over the 1000 limit (the char array's zeros are replaced by
        // 'a').
        String[][] tries = {{"1380000", "x", "请输入正确的手机号码"}, {"13800000009", "", "请填写您的意见与建议"},
                {"13800000009", new String(new char[1001]).replace('\0', 'a'), "意见内容不得超过1000字符/500汉字"}};
        // Every try fails validation, so the form stays open for the next one.
        for (String[] t : tries) {
            tel.setText(t[0]);
            content.setText(t[1]);
            f.findViewById(R.id.feedback_submit).performClick();
            assertEquals(t[2], toast());
        }
        // The phone is left at the valid value from the last try.
        content.setText("希望增加夜间配送");
        f.findViewById(R.id.feedback_submit).performClick();
        toastSays("您的意见已提交");
        assertTrue(f.isFinishing());
        // The newest feedback entry must carry this member's id with the phone and content sent.
        MemberCentre.Feedback kept = server().memberCentre.feedback.get(server().memberCentre.feedback.size() - 1);
        assertEquals(m.memberId + "/13800000009/希望增加夜间配送", kept.memberId + "/" + kept.phone + "/" + kept.content);
    }

    @Test
    public void aNewerVersionTheServerNamesIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject version = server().seed.getAsJsonObject("appVersion");
        // A deep copy of the seed's version fields, kept so the finally block can restore them.
        JsonObject was = version.deepCopy();
        // Raising the version number to 2 makes the app offer an update on start.
        version.addProperty("appVersionNum", "2");
        version.addProperty("appDescribe", "<p>修复问题</p>");
        try {
            member();
            // Building the main activity runs the version check that shows the update dialog;
            // confirming it opens the upgrade screen.
            Robolectric.buildActivity(SysmainActivity.class).setup();
            assertEquals("版本更新/检测到新版本需要更新", answer(true));
            More_UpgradeApp up = start(More_UpgradeApp.class, next(More_UpgradeApp.class));
            // The description is sent as HTML and shown as its text, so only the trimmed words are
            // compared.
            assertEquals("修复问题", text(up, R.id.upgrade_description).trim());
            up.findViewById(R.id.upgrade_btn).performClick();
            // The install control shows once the download is done, and the screen then starts a
            // view intent typed as an APK.
            waitFor(() -> up.findViewById(R.id.upgrade_install).getVisibility() == View.VISIBLE);
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must match, byte for byte, what the server serves at the app URL
            // plus the seeded path.
            assertArrayEquals(fetch(ApplicationGlobal.appUrl + version.get("appPath").getAsString()),
                    Files.readAllBytes(new File(install.getData().getPath()).toPath()));

            // the settings screen offers the same version
            More more = start(More.class, new Intent());
            // With the raised version still seeded, settings marks a new version and opens the
            // same upgrade screen.
            assertEquals(View.VISIBLE, more.findViewById(R.id.more_find_new_version).getVisibility());
            more.findViewById(R.id.more_linear_checkupdate).performClick();
            next(More_UpgradeApp.class);
        } finally {
            // Puts back the value of each key that was in the copy.
            for (String key : was.keySet()) {
                version.add(key, was.get(key));
            }
        }
    }

    @Test
    public void theSettingsCallCleanSwitchPushShowAboutAndLogOut() {
        member();
        ActivityController<More> c = Robolectric.buildActivity(More.class).setup();
        More more = c.get();
        more.findViewById(R.id.more_linear_checkupdate).performClick();
        // With the seed unchanged, checking for updates reports the current version as the latest.
        assertEquals("当前已是最新版本", toast());

        more.findViewById(R.id.more_linear_hotline).performClick();
        // The hotline asks first and, once confirmed, starts a call to the number shown in the
        // dialog.
        assertEquals("友情提示/系统将拨打400客服电话,是否确认?\n拨打：4000000000", answer(true));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000000000"), call.getData());

        more.findViewById(R.id.more_settings_layout_cache).performClick();
        assertEquals("清除缓存/清除缓存后无法恢复，确认清除？", answer(true));
        assertEquals("清除缓存成功", toast());
        // After the cache is cleared its size text is hidden.
        assertEquals(View.GONE, more.findViewById(R.id.more_settings_cache_result).getVisibility());

        CheckBox push = more.findViewById(R.id.more_settings_notice_checkbox);
        assertTrue(push.isChecked());
        // Push starts on; unchecking it is checked in the stored "receive_push" flag once the
        // screen is destroyed, and a new screen reads it back unchecked.
        push.setChecked(false);
        more.findViewById(R.id.more_linear_about).performClick();
        More_About about = start(More_About.class, next(More_About.class));
        assertEquals("版本 2.0", text(about, R.id.more_about_version));
        c.pause().stop().destroy();
        assertFalse(SharedPrenfenceUtil.getInstance().getBleanValue("receive_push", true));
        More again = start(More.class, new Intent());
        assertFalse(((CheckBox) again.findViewById(R.id.more_settings_notice_checkbox)).isChecked());

        again.findViewById(R.id.more_logout).performClick();
        // Confirming log-out empties the stored member id, starts Login and finishes the settings
        // screen.
        assertEquals("退出登录/是否确定退出登录？", answer(true));
        assertEquals("", SystemInfo.getInstance(again).getMemberid());
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}

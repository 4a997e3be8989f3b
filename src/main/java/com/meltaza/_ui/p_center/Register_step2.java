/*
 * Activity hosting the second registration step. onCreate builds Register_step2_fragment and
 * places it in regist_content_frame, and onPostCreate sets the header once the fragment's layout
 * exists. The activity and the fragment share state: onActivityResult writes the picked photos
 * into the fragment's selectImgs and then calls changeImgs. onKeyDown takes over the back key to
 * pop the address form or close the page.
 */
package com.meltaza._ui.p_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui.p_center.address.ReceiveAddress_New;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 注册第二步：店铺信息。手机号、密码、验证码由第一步通过 extras（mobile、password、authCode）传入，
 * 页面内容在 Register_step2_fragment 中。
 */
public class Register_step2 extends RootbaseFragmentActivity {

    private FragmentHelper fh;
    /**
     * Kept in a field so that onActivityResult can hand the photos to the same instance that is on
     * screen.
     */
    private Register_step2_fragment step2Fragment;

    //不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step2);
        fh = new FragmentHelper(this);
        // The second constructor argument is passed as null for this screen.
        step2Fragment = new Register_step2_fragment(fh, null);
        fh.replace(R.id.regist_content_frame, step2Fragment, getSupportFragmentManager());
    }

    //标题在 Register_step2_fragment 的布局中，Fragment 在 onStart 时已加入
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((TextView) findViewById(R.id.header_name)).setText("注册");
    }

    /**
     * 选择店铺照片（RegisterPickPhotoActivity）返回：照片路径在 param_photo 中
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks matter: the request code filters out other results, RESULT_OK skips a
        // cancelled pick, and data may be null.
        if (requestCode == Register_step2_fragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Any extra that is not an ArrayList throws ClassCastException here; a missing extra
            // gives null and is skipped.
            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("param_photo");
            if (photos != null) {
                // selectImgs must be replaced before changeImgs runs so that the fragment redraws
                // from the new list. The earlier selection is replaced, not appended to.
                step2Fragment.selectImgs = photos;
                step2Fragment.changeImgs();
            }
        }
    }

    //监听手机自带返回：在地址选择页时回到注册页，否则关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled. Returning true consumes it, so the
        // default back handling does not run for that event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fh.getCurrenterFragment() instanceof ReceiveAddress_New) {
                fh.pop(getSupportFragmentManager());
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册");
        // The page-level and the session-level calls are both made, and onPause makes the matching
        // pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }
}

/*
 * Hosts FavoriteListFragment in content_frame through a FragmentHelper that the fragment is also
 * given, so the back key and the fragment's own navigation go through one helper. Page time is
 * reported to the analytics library on resume and on pause.
 */
package com.meltaza._ui.p_center.favorite;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的收藏：内容在 FavoriteListFragment 中
 */
public class FavoriteActivity extends RootbaseFragmentActivity {
    private FragmentHelper fh;

    //不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_content_frame);
        // Turns off automatic activity tracking, so the onPageStart and onPageEnd pair below
        // records this page by name.
        MobclickAgent.openActivityDurationTrack(false);
        fh = new FragmentHelper(this);
        fh.replace(R.id.content_frame, new FavoriteListFragment(fh), getSupportFragmentManager());
    }

    //返回键与标题栏返回一样
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is taken. Returning true keeps the default handling from
        // finishing the activity, so pop alone decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fh.pop(getSupportFragmentManager());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must pair with the onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("我的收藏");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收藏");
        MobclickAgent.onPause(this);
    }
}

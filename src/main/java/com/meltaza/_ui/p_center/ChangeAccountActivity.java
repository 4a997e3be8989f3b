/*
 * Hosts fragments in changeaccout_frame, starting with ChangeAccoutTownFragment, and reports the
 * page to MobclickAgent analytics while the activity is resumed. Fragment switching goes through
 * the FragmentHelper ctf. onKeyDown also asks ctf for the current fragment to decide what the back
 * key does: it pops back from a ChangeAccoutTFragment, and it finishes from the town fragment or
 * when no fragment is current.
 */
package com.meltaza._ui.p_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChangeAccountActivity extends RootbaseFragmentActivity implements View.OnClickListener {

    /**
     * 乡镇Fragment
     */
    ChangeAccoutTownFragment changeAccoutTownFragment;
    /**
     * Passed to the town fragment's constructor, so the fragment and this activity's back-key
     * handling use the same helper and see the same current fragment.
     */
    FragmentHelper ctf;

    //不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeaccount);
        setHeaderName("注册", this, true);
        ctf = new FragmentHelper(this);
        changeAccoutTownFragment = new ChangeAccoutTownFragment(ctf);
        ctf.replace(R.id.changeaccout_frame, changeAccoutTownFragment, getSupportFragmentManager());
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<Object>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/ChangeAccountActivity", "onClick", "onClick(Landroid/view/View;)V");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeAccoutTownFragment.onResume();
        MobclickAgent.onPageStart("乡镇选择"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each analytics page view is
        // closed.
        MobclickAgent.onPageEnd("乡镇选择");
        MobclickAgent.onPause(this);
    }

    //监听手机自带返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true, so every back-key press is consumed here and the default back behaviour
        // never runs; other keys and actions go to the superclass.
        boolean isConsume = true;
        L.d("onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            L.d("KEYCODE_BACK");
            //切换Fragment的决策管理
            Fragment currenterFragment = ctf.getCurrenterFragment();
            if (currenterFragment != null) {
                // A current fragment of any other type is neither popped nor finished, so the key
                // press then does nothing.
                if (currenterFragment instanceof ChangeAccoutTFragment) {
                    //结束当前Fragment,恢复上一个Fragment
                    ctf.pop(getSupportFragmentManager());

                } else if (currenterFragment instanceof ChangeAccoutTownFragment) {
                    finish();
                }

            } else {
                finish();
            }

            return isConsume;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

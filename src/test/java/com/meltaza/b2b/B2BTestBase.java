package com.meltaza.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltaza.TestSupport;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** What the B2B job tests share: member 1001 logged in on a phone with an SD card, the B2B seed. */
abstract class B2BTestBase extends TestSupport {

    @Before
    public void b2bSeed() {
        server().b2b.reset();
        logIn("1001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The next screen the app started, checked to be that one, started with the app's intent. */
    static <T extends Activity> T startNext(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** How many data rows the list shows (its header and footer rows left out). */
    static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row n (from 0) of the list, built as the list builds it. */
    static View row(ListView list, int n) {
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }

    /** Taps data row n (from 0) of the list. */
    static void tapRow(ListView list, int n) {
        int position = n + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Pulls the list down from its top and lets go. */
    static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    /** Taps the list's "加载更多" footer. */
    static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the confirm button of the SweetAlert dialog showing. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}

package com.meltaza.catalogue;

import android.view.View;

import com.meltaza.TestSupport;

import org.junit.Before;

/**
 * The catalogue tests' base. ButterKnife's click listeners ignore a click until the main looper has
 * run the runnable the previous click posted; that flag is static, so a test that ends right after
 * a click would leave every click of the next test ignored: it starts enabled here.
 */
public abstract class CatalogueTestBase extends TestSupport {

    @Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void tap(View v) {
        v.performClick();
        advance(0);
    }
}

package com.meltaza.catalogue;

import android.view.View;

import com.meltaza.TestSupport;

/** The catalogue tests' base: a user's tap. */
public abstract class CatalogueTestBase extends TestSupport {

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void tap(View v) {
        v.performClick();
        advance(0);
    }
}

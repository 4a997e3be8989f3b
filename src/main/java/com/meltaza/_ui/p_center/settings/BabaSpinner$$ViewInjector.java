/*
 * Binds the title text, the list and the outer layout of BabaSpinner by resource id when
 * ButterKnife.inject runs on it, and nulls them in reset. Each required lookup fails with the
 * quoted field name if the id is absent or the view's type does not match.
 */
package com.meltaza._ui.p_center.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class BabaSpinner$$ViewInjector<T extends BabaSpinner> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.spinner_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.spinner_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    }

    @Override public void reset(T target) {
        target.titleView = null;
        target.listView = null;
        target.layout = null;
    }
}

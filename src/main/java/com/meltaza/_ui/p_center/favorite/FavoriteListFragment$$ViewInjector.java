/*
 * Binds three views of FavoriteListFragment from an inflated layout by resource id, and clears
 * them again. inject must run on the fragment's view before any of these fields is read, and reset
 * sets the same three fields back to null.
 */
package com.meltaza._ui.p_center.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Class For Butter Knife
 * @param <T> FavoriteListFragment
 */
public class FavoriteListFragment$$ViewInjector<T extends FavoriteListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent from source, and
        // castView hands the found view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.favorite_list, "field 'favoriteListView'");
        target.favoriteListView = finder.castView(view, R.id.favorite_list, "field 'favoriteListView'");
        view = finder.findRequiredView(source, R.id.favorite_list_header_search, "field 'favoriteSearch'");
        target.favoriteSearch = finder.castView(view, R.id.favorite_list_header_search, "field 'favoriteSearch'");
        view = finder.findRequiredView(source, R.id.favorite_list_header_back, "field 'back'");
        target.back = finder.castView(view, R.id.favorite_list_header_back, "field 'back'");
    }
    @Override
    public void reset(T target) {
        // Dropping these references stops the fragment from holding views of a layout that is
        // gone.
        target.favoriteListView = null;
        target.favoriteSearch = null;
        target.back = null;
    }
}

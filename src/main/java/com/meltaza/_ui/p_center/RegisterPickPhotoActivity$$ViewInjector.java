/*
 * Binds the six views that RegisterPickPhotoActivity uses to its fields. inject looks up each id
 * through the finder, which fails if a view is missing, then casts the view to the field's widget
 * type and stores it on the target. reset sets those same six fields back to null. The quoted
 * field names are passed only as text for the finder's error messages.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class RegisterPickPhotoActivity$$ViewInjector<T extends RegisterPickPhotoActivity>
        implements
            ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        // The photo grid under id photo_view goes to gridView; each following pair of calls
        // repeats this find-then-cast step for one more field.
        View view = (View) finder.findRequiredView(source, R.id.photo_view, "field 'gridView'");
        target.gridView = (GridView) finder.castView(view, R.id.photo_view, "field 'gridView'");
        view = (View) finder.findRequiredView(source, R.id.space_layout, "field 'spaceLayout'");
        target.spaceLayout = (RelativeLayout) finder.castView(view, R.id.space_layout,
                "field 'spaceLayout'");
        view = (View) finder.findRequiredView(source, R.id.album_select, "field 'albumLayout'");
        target.albumLayout = (LinearLayout) finder.castView(view, R.id.album_select,
                "field 'albumLayout'");
        view = (View) finder.findRequiredView(source, R.id.album_text, "field 'albumText'");
        target.albumText = (TextView) finder.castView(view, R.id.album_text, "field 'albumText'");
        view = (View) finder.findRequiredView(source, R.id.album_list, "field 'albumListView'");
        target.albumListView = (ListView) finder.castView(view, R.id.album_list,
                "field 'albumListView'");
        view = (View) finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
        target.sendBtn = (Button) finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    }

    @Override
    public void reset(T target) {
        // Clearing every field drops the target's references to its views; a later inject call
        // fills them again.
        target.gridView = null;
        target.spaceLayout = null;
        target.albumLayout = null;
        target.albumText = null;
        target.albumListView = null;
        target.sendBtn = null;
    }
}

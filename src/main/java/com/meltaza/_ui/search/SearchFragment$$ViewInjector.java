/*
 * Binds the search screen's views to the fragment's fields and routes four buttons to its click
 * method. inject finds each view by id in the source, casts it to the field's type and stores it.
 * The clear-history, back, search and voice buttons each get a listener that passes the tapped
 * view to click. reset clears the eight view fields again, so the fragment drops its view
 * references once its view is torn down.
 */
package com.meltaza._ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;
import com.meltaza._ui._widget.HorizontalListView;

public class SearchFragment$$ViewInjector<T extends com.meltaza._ui.search.SearchFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is missing from the layout, and castView throws when the
   * view is not of the field's type. A layout change that drops or retypes one of these ids
   * therefore fails here, and the quoted text names the field or method.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotWordsLayout_y, "field 'hotWordsLayout_y'");
    target.hotWordsLayout_y = (LinearLayout) finder.castView(view, R.id.hotWordsLayout_y, "field 'hotWordsLayout_y'");
    view = finder.findRequiredView(source, R.id.hotWordsLayout_n, "field 'hotWordsLayout_n'");
    target.hotWordsLayout_n = (LinearLayout) finder.castView(view, R.id.hotWordsLayout_n, "field 'hotWordsLayout_n'");
    view = finder.findRequiredView(source, R.id.historyWordsLayout, "field 'historyWordsLayout'");
    target.historyWordsLayout = (LinearLayout) finder.castView(view, R.id.historyWordsLayout, "field 'historyWordsLayout'");
    // This button both fills a field and gets a click listener, so the view found here is reused
    // for setOnClickListener below.
    view = finder.findRequiredView(source, R.id.search_clearHistory, "field 'search_clearHistory' and method 'click'");
    target.search_clearHistory = (Button) finder.castView(view, R.id.search_clearHistory, "field 'search_clearHistory'");
    // DebouncingOnClickListener ignores further taps that arrive in quick succession, so a double
    // tap does not run click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_historyListView, "field 'search_historyListView'");
    target.search_historyListView = (ListView) finder.castView(view, R.id.search_historyListView, "field 'search_historyListView'");
    view = finder.findRequiredView(source, R.id.hotWordsListView_horizontal, "field 'hotWordsListView_horizontal'");
    target.hotWordsListView_horizontal = (HorizontalListView) finder.castView(view, R.id.hotWordsListView_horizontal, "field 'hotWordsListView_horizontal'");
    view = finder.findRequiredView(source, R.id.hotWordsListView_vertical, "field 'hotWordsListView_vertical'");
    target.hotWordsListView_vertical = (ListView) finder.castView(view, R.id.hotWordsListView_vertical, "field 'hotWordsListView_vertical'");
    view = finder.findRequiredView(source, R.id.search_inputText, "field 'search_inputText'");
    target.search_inputText = (EditText) finder.castView(view, R.id.search_inputText, "field 'search_inputText'");
    // Back, search and voice have no field; they are looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.header_back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_doSearch, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_voice_btn, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views.
   * SearchFragment's handler checks hotWordsListView_vertical for null to notice that this has
   * run.
   */
  @Override public void reset(T target) {
    target.hotWordsLayout_y = null;
    target.hotWordsLayout_n = null;
    target.historyWordsLayout = null;
    target.search_clearHistory = null;
    target.search_historyListView = null;
    target.hotWordsListView_horizontal = null;
    target.hotWordsListView_vertical = null;
    target.search_inputText = null;
  }
}

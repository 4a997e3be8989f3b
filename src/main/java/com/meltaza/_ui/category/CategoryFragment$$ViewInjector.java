/*
 * Binds CategoryFragment's two list views and its network-error panel and reload button to the
 * inflated layout. Taps on the reload button and on the search entry go to target.click through
 * debouncing listeners. reset nulls the four fields but leaves the click listeners on the views.
 */
package com.meltaza._ui.category;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

public class CategoryFragment$$ViewInjector<T extends com.meltaza._ui.category.CategoryFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.category_lev1_listview, "field 'category_lev1_listview'");
    target.category_lev1_listview = ((ListView)finder.castView(view, R.id.category_lev1_listview, "field 'category_lev1_listview'"));
    view = (View)finder.findRequiredView(source, R.id.category_lev2lev3_listview, "field 'category_lev2lev3_listview'");
    target.category_lev2lev3_listview = ((ListView)finder.castView(view, R.id.category_lev2lev3_listview, "field 'category_lev2lev3_listview'"));
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad' and method 'click'");
    target.common_net_exception_reLoad = ((Button)finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'"));
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.click(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = ((LinearLayout)finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'"));
    // The search entry has no field; it is looked up only so the click listener can be attached.
    view = (View)finder.findRequiredView(source, R.id.category_searchContent, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.click(clickedView);
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    // Runs from CategoryFragment.onDestroyView.
    target.category_lev1_listview = null;
    target.category_lev2lev3_listview = null;
    target.common_net_exception_reLoad = null;
    target.common_net_exception_layout = null;
  }
}

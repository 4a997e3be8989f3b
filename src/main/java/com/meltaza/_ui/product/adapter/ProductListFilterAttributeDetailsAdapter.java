/*
 * Lists the values of a single facet, each with a check box showing whether that value is
 * selected. All data comes from the bean set by setData. Its value array gives the row count and
 * labels, and its selection list gives the check state at the same index. Rows are recycled
 * through a holder stored as the view's tag.
 */
package com.meltaza._ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltaza.R;
import com.meltaza.jbean.product.SolrFacetBean;

import java.lang.ref.WeakReference;

public class ProductListFilterAttributeDetailsAdapter extends BaseAdapter
{
	private WeakReference<Context> ctx;
	private SolrFacetBean attributeBean;
	private LayoutInflater inflater;

	public ProductListFilterAttributeDetailsAdapter(WeakReference<Context> ctx)
	{
		// The context is read only here to obtain the inflater, so it must still be alive when the
		// adapter is built.
		inflater = LayoutInflater.from(ctx.get());
		this.ctx = ctx;
	}

	public void setData(SolrFacetBean attributeBean)
	{
		this.attributeBean = attributeBean;
	}

	@Override
	public int getCount()
	{
		// setData must be called before the list asks for a count, since the count is read from
		// the bean.
		return attributeBean.getFacetValue().length;
	}

	@Override
	public Object getItem(int position)
	{
		return attributeBean.getFacetValue()[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.productlist_filter_attribute_details_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.productlist_filter_attribute_details_label.setText(attributeBean.getFacetValue()[position]);
		// Both branches set the state explicitly, so a recycled check box never keeps the previous
		// row's value.
		if (attributeBean.getIsSelected().get(position))
		{
			holder.productlist_filter_attribute_details_arrow.setChecked(true);
		} else
		{
			holder.productlist_filter_attribute_details_arrow.setChecked(false);
		}
		return convertView;
	}

	static class ViewHolder
	{
		@InjectView(R.id.productlist_filter_attribute_details_label)
		TextView productlist_filter_attribute_details_label;

		@InjectView(R.id.productlist_filter_attribute_details_arrow)
		CheckBox productlist_filter_attribute_details_arrow;

		public ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}
}

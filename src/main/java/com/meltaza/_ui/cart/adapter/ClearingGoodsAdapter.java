/*
 * Binds one checkout row per cart item, showing the title, formatted price, quantity, SKU text and
 * product image. It also sums the items' cost for ClearingAdapter's shop total.
 */
package com.meltaza._ui.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.category.ShoppingCartSummary;
import com.meltaza.utils.Tools;

import java.math.BigDecimal;
import java.util.List;

public class ClearingGoodsAdapter extends CommonAdapter<ShoppingCartSummary> {

    private LayoutInflater inflater;
    private Context ctx;
    /**
     * The same list handed to the base adapter, kept so that getTotal can walk it.
     */
    private List<ShoppingCartSummary> goodsList;

    public ClearingGoodsAdapter(Context context, List<ShoppingCartSummary> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        ctx = context;
        goodsList = mDatas;
    }

    /**
     * Adds price times quantity over every item using BigDecimal, so no rounding happens here. For
     * items priced 19.90 x 2 and 5.00 x 1 the result is 44.80, and an empty list gives 0.
     */
    public BigDecimal getTotal() {
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCartSummary bean = goodsList.get(i);
            total = total.add(bean.getPrice().multiply(bean.getNum()));
        }
        return total;
    }

    @Override
    public void convert(ViewHolder helper, ShoppingCartSummary goodsBean) {
        helper.setText(R.id.clearing_goods_title, goodsBean.getProductItmeTitle());
        helper.setText(R.id.clearing_goods_price, Tools.getPrice(goodsBean.getPrice()));
        helper.setText(R.id.clearing_goods_num, goodsBean.getNum().toString());
        helper.setText(R.id.clearing_goods_sku, goodsBean.getProductItemSku());
        helper.setNetworkImageResource(R.id.clearing_goods_image, R.drawable.common_async_image_default, true);
        helper.setNetworkImageResource(R.id.clearing_goods_image, R.drawable.common_async_image_default, false);
        // The two calls above set the default drawable with both flag values before this call. The
        // URL is joined from the global image prefix and the item's picture path.
        helper.setNetworkImageByUrl(R.id.clearing_goods_image, ApplicationGlobal.imgUrl + goodsBean.getProductItemPic());
    }

}

/*
 * Binds product search results into grid cells, each with an image, the title plus SKU attribute,
 * a price and a cart icon. Tapping the cart icon sends message 1001 to the owner's Handler,
 * carrying the product ids and the sales volume. When the footer is enabled, binding the last item
 * creates a FooterView once, sized to the screen width, and resets it to idle. The owner retrieves
 * that footer with getFooterView and drives it through setFooterViewStatus.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza._ui.home.b2c.FooterView;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.PrtEntitySearchExtBean;
import com.meltaza.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BrandGridViewAdapter extends CommonAdapter<PrtEntitySearchExtBean> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Replaced by the constructor argument, so the last-item check reads the size of the very list
     * the owner passes in.
     */
    private List<PrtEntitySearchExtBean> goodsList = new ArrayList<PrtEntitySearchExtBean>();
    private Handler handler;

    public BrandGridViewAdapter(Context context,List<PrtEntitySearchExtBean> goodsList, int layoutId,Handler handler) {
        super(context, goodsList,layoutId);
        this.mContext = context;
        this.goodsList = goodsList;
        this.handler = handler;
    }

    /**
     * Off by default. Until a last item is bound while this is on, getFooterView returns null.
     */
    private boolean footerViewEnable = false;

    public boolean isFooterViewEnable() {
        return footerViewEnable;
    }
    private FooterView footerView;
    public FooterView getFooterView() {
        return footerView;
    }

    public void setFooterViewEnable(boolean footerViewEnable) {
        this.footerViewEnable = footerViewEnable;
    }

    /**
     * Ignored until the footer has been created in convert.
     */
    public void setFooterViewStatus(int status) {
        if(footerView != null)
            footerView.setStatus(status);
    }

    /**
     * Returns the default display's width in pixels. The caller in convert casts mContext to
     * Activity, so the adapter's context must be one.
     */
    private int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int SCREEN_WIDTH = display.getWidth();// 窗口的宽度
        return SCREEN_WIDTH;
    }

    @Override
    public void convert(ViewHolder helper, final PrtEntitySearchExtBean item) {
        if(footerViewEnable){
            // For example, with 20 items, binding position 19 takes this branch.
            if(helper.getPosition() == goodsList.size()-1){
                // Created only once and kept across rebinds. Later passes just reset it to
                // STATUS_IDLE.
                if(footerView == null){
                    footerView = new FooterView(mContext);
                    AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
                            getDisplayWidth((Activity) mContext),AbsListView.LayoutParams.WRAP_CONTENT);
                    footerView.setLayoutParams(pl);
                }
                setFooterViewStatus(FooterView.STATUS_IDLE);
            }
        }
        if (item != null) {
            helper.setNetworkImageResource(R.id.brand_product_item_image, R.drawable.common_async_image_default, true);//发出图片消息
            helper.setNetworkImageResource(R.id.brand_product_item_image, R.drawable.common_async_image_default, false);
            // The image URL is the global imgUrl prefix joined with the item's fpath1.
            helper.setNetworkImageByUrl(R.id.brand_product_item_image, ApplicationGlobal.imgUrl+item.getFpath1());
            helper.setText(R.id.brand_product_item_name, item.getPrtTitle() + " " + item.getSkuAttr());
            helper.setText(R.id.brand_product_item_price, Tools.getPrice(item.getPrtPrice()));
            helper.setOnclickLinstener(R.id.brand_product_item_cartIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/adapter/BrandGridViewAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    Bundle bundle = new Bundle();
                    // Each getter result is dereferenced with toString. A null shop id, product
                    // id, SKU id or sales volume therefore throws here, before any message is
                    // sent.
                    bundle.putString("shopId",item.getShopId().toString());
                    bundle.putString("productId",item.getPrtId().toString());
                    bundle.putString("prtSkuId",item.getId().toString());
                    // The sales volume travels under the key num.
                    bundle.putString("num",item.getSalesVol().toString());
                    Message msg = new Message();
                    // 1001 is the what code the owner's handler must match in order to read this
                    // bundle.
                    msg.what = 1001;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        }

    }

}

/*
 * Builds one list row per TXmallOrderItem for writing a comment. Each row shows the item's
 * picture, title and computed amount, restores any typed text, and shows a grid of that row's
 * attached images. Text typed into each row's EditText is stored in contentMap under the row
 * position written as a string, and getContent and getContentByPos read it back. Taps on the
 * camera icon and on grid images are not handled here; they are sent as Messages to the Handler
 * given to the constructor, carrying the row position and, for grid taps, the image index and
 * path. dataList is indexed by the same row position and can be replaced through setImgList.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.CommonAdapter;
import com.meltaza._ui.home.b2b.adapter.GridImageAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.base.Constants;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评论
 */
public class P_Center_CommentAdapter extends CommonAdapter<TXmallOrderItem> {

    /**
     * Keys are row positions as strings, such as "0" and "1", and each value is the latest full
     * text of that row. The shown code only ever puts entries and never removes them.
     */
    private Map<String, String> contentMap = new HashMap<>();    //记录每条评论的内容
    private Context mContext;
    private LayoutInflater inflater;    //布局填充器
    private Handler mHandler;
    /**
     * getViewTypeCount reports this value. Any type returned by getItemViewType must stay below
     * it, so 1 is the largest type that can be used.
     */
    private final int ViewTypeCount = 2;
    private final int ViewType_Head = 0;
    private final int ViewType_Item = 1;
    private BuyOrderListJsonBean orderBean;
    private TXmallOrderItem goodsBean;
    //外传图片的列表
    private List<ArrayList<String>> dataList = new ArrayList<>();

    /**
     * The handler and the image list are kept by reference, not copied, so changes the caller
     * makes to list are seen when rows are next bound. The list needs one entry per row position,
     * because convert reads dataList.get(position).
     */
    public P_Center_CommentAdapter(Context context, List<TXmallOrderItem> mDatas, int itemLayoutId, Handler handler, List<ArrayList<String>> list) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        mHandler = handler;
        dataList = list;
    }


    public void setData(BuyOrderListJsonBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * Replaces the whole per-row image list. Rows already on screen keep their old grid adapters
     * until they are bound again, because GridImageAdapter is only created in convert.
     */
    public void setImgList(List<ArrayList<String>> list) {
        dataList = list;
    }

    /**
     * Logs the entries under the keys "0" to size-1 and then returns the map itself, so callers
     * see the adapter's live state and can change it. With three stored rows, it logs content0,
     * content1 and content2.
     */
    public Map<String, String> getContent() {
        for (int i = 0; i < contentMap.size(); i++) {
            Logger.e("content" + i + " = " + contentMap.get("" + i));
        }
        return contentMap;
    }

    /**
     * Returns null for a row whose EditText has never fired afterTextChanged.
     */
    public String getContentByPos(int pos) {
        return contentMap.get("" + pos);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports ViewType_Item, so the list treats all recycled row views as
        // interchangeable.
        return ViewType_Item;
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    private void addOnItemClickListener(final ViewHolder helper) {
        // setOnItemClickListener keeps only one listener, so each bind replaces the one set on an
        // earlier bind.
        GridView gridView = (GridView) helper.getConvertView().findViewById(R.id.p_center_comment_goods_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                // The four listener arguments are passed in order, together with the class path,
                // method name and descriptor strings, before the message is built.
                MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/b2c/adapter/P_Center_CommentAdapter$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                Message msg = new Message();
                msg.what = Constants.B2B_Enquiry.zoomPic;
                // For the third image in row 1, this sends obj = dataList.get(1).get(2), arg1 = 1
                // and arg2 = 2. The position is read when the click happens, not when the row is
                // bound.
                msg.obj = dataList.get(helper.getPosition()).get(position);
                msg.arg1 = helper.getPosition();
                msg.arg2 = position;
                mHandler.sendMessage(msg);


            }
        });
    }


    private void addCemeraListener(final ViewHolder helper) {
        View imageView = helper.getConvertView().findViewById(R.id.p_center_comment_goods_cemera);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/b2c/adapter/P_Center_CommentAdapter$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                Message msg = new Message();
                msg.what = Constants.B2B_Enquiry.camera;
                // obj carries the row position as a boxed Integer, and no image index is sent with
                // it.
                msg.obj = helper.getPosition();
                mHandler.sendMessage(msg);
            }
        });


    }

    private void addCommentEditTextListener(final ViewHolder helper) {
        EditText editText = (EditText) helper.getConvertView().findViewById(R.id.p_center_comment_goods_comment);
        // The watcher from an earlier bind is stored in the EditText's tag under this id. Removing
        // it first keeps recycled views from collecting several watchers that would all write into
        // contentMap.
        Object oldWatcher = editText.getTag(R.id.p_center_comment_goods_comment);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and overwrites the whole entry. Clearing the field stores
                // an empty string; the key is not removed.
                contentMap.put(helper.getPosition() + "", s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // Stored here so the next bind of this view can find this watcher and remove it.
        editText.setTag(R.id.p_center_comment_goods_comment, watcher);

    }


    @Override
    public void convert(final ViewHolder helper, TXmallOrderItem item) {

        TXmallOrderItem goodsBean = item;
        //商品图片
        helper.setNetworkImageResource(R.id.p_center_comment_goods_img, R.drawable.common_async_image_default, true);
        helper.setNetworkImageResource(R.id.p_center_comment_goods_img, R.drawable.common_async_image_default, false);
        // The URL is the global image prefix joined directly to the item's picture path, with no
        // separator added between them.
        helper.setNetworkImageByUrl(R.id.p_center_comment_goods_img, ApplicationGlobal.imgUrl + goodsBean.getProductItemPic());
        //商品标题
        helper.setText(R.id.p_center_comment_goods_title, goodsBean.getProductItmeTitle());
        //商品价格
        helper.setText(R.id.p_center_comment_goods_price, "¥" + (goodsBean.getPrice().multiply(goodsBean.getProductNum())));
        //评论内容
        String content = contentMap.get(helper.getPosition() + "");
        // Restoring the text on every bind makes a recycled EditText show this row's own text.
        // Rows with no stored entry get an empty field instead of the previous row's text.
        if (StringUtil.isEmpty(content)) {
            content = "";
        }
        helper.setEditText(R.id.p_center_comment_goods_comment, content);
        //相机图标
        addCemeraListener(helper);
        //gridview
        if (null != dataList.get(helper.getPosition()) && dataList.get(helper.getPosition()).size() > 0) {
            GridImageAdapter gridImageAdapter = new GridImageAdapter(mContext, dataList.get(helper.getPosition()), R.layout.b2b_inquiry_imageview);
            helper.setGridAdapterById(R.id.p_center_comment_goods_gridview, gridImageAdapter);
            helper.setGridViewVisibility(R.id.p_center_comment_goods_gridview, View.VISIBLE);
        } else {
            helper.setGridViewVisibility(R.id.p_center_comment_goods_gridview, View.GONE);
        }

        //edittext字符设监听
        addCommentEditTextListener(helper);
        //GRIDVIEW item点击
        addOnItemClickListener(helper);

    }

}

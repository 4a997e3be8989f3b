/*
 * Shows the current member's favorite products in a list, with an empty view for no data or a
 * failed load, and lets the user open an item's details, add a chosen SKU to the cart, or remove
 * the item. Each network call goes through addToRequestQueue, and its Volley callback posts a
 * Message to mHandler, which updates the list, the loading dialog and the toasts. The list adapter
 * posts what codes 1 and 2 to the same handler to start the detail and remove requests. Opening
 * details starts ProductDetailsSku for a result, and the returned SKU and count, together with the
 * stored pdb, feed addCart. A "favorite_list_changed" notice through SubObserver reloads the list.
 */
package com.meltaza._ui.p_center.favorite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2c.ProductDetailsSku;
import com.meltaza._ui.p_center.favorite.adapter.FavoriteListAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.p_center.favorite.CollectionResultBean;
import com.meltaza.jbean.p_center.favorite.PrtEntity;
import com.meltaza.jbean.product.ProductDetailsGetInventoryResultBean;
import com.meltaza.jbean.product.productdetails.ProductDetailsResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.observer.Observer;
import com.meltaza.observer.SubObserver;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragmentHelper is set only by the one-argument constructor; the no-argument constructor leaves
 * it null, and the header back button uses it.
 */
@SuppressLint("ValidFragment")
public class FavoriteListFragment extends RootBaseFragment implements View.OnClickListener, Observer {
    /**
     * These handler codes lie above 1 and 2, the codes the adapter sends, so each what value maps
     * to one case. CHOOSE_COLOR is a request code for startActivityForResult, not a handler code.
     */
    private static final int REQUEST_FAVORITE_LIST_SUCCESS = 101;
    private static final int REQUEST_FAVORITE_LIST_FAILED = 102;
    private static final int REQUEST_DETAILS_SUCCESS = 103;
    private static final int REQUEST_ADD_CART_SUCCESS = 104;
    private static final int REQUEST_ADD_CART_FAILED = 105;
    private static final int REQUEST_REMOVE_SUCCESS = 106;
    private static final int REQUEST_REMOVE_FAILED = 107;
    private static final int CHOOSE_COLOR = 108;
    /**
     * Filled by FavoriteListFragment$$ViewInjector when ButterKnife.inject runs in onCreateView,
     * and package-private so the injector can assign it.
     */
    @InjectView(R.id.favorite_list)
    ListView favoriteListView;
    @InjectView(R.id.favorite_list_header_search)
    ImageView favoriteSearch;
    @InjectView(R.id.favorite_list_header_back)
    LinearLayout back;
    /**
     * Null after any load that returned no items, which is why the remove case checks it before
     * use.
     */
    private FavoriteListAdapter adapter;
    private FragmentHelper fragmentHelper;
    /**
     * Bound to the Looper of the thread that constructs the fragment; request results and adapter
     * actions all pass through handleMessage, so the views are updated there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_FAVORITE_LIST_SUCCESS:
                    dismissLoadDialog();
                    CollectionResultBean bean = (CollectionResultBean) msg.obj;
                    // A null or empty list clears any previous adapter from the list and shows the
                    // empty view.
                    if (bean.getPrt() == null || bean.getPrt().size() <= 0) {
                        adapter = null;
                        favoriteListView.setAdapter(null);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter gets mHandler so that its item actions come back here as
                        // what 1 and 2.
                        adapter = new FavoriteListAdapter(getActivity(), bean.getPrt(), R.layout.common_favorite_list_item, mHandler);
                        favoriteListView.setAdapter(adapter);
                    }
                    break;
                case REQUEST_FAVORITE_LIST_FAILED:
                    dismissLoadDialog();
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_DETAILS_SUCCESS:
                    dismissLoadDialog();
                    // Kept in a field because onActivityResult needs the same details later to
                    // build the cart request.
                    pdb = (ProductDetailsResultBean) msg.obj;
                    Intent intent = new Intent(getActivity(), ProductDetailsSku.class);
                    intent.putExtra("gdb", pdb);
                    // A null sales volume is sent as 1.
                    intent.putExtra("salesvol", (pdb.getProduct().getSalesVol()==null?Integer.valueOf(1):pdb.getProduct().getSalesVol()));
                    // CHOOSE_COLOR lets onActivityResult tell this result apart from other
                    // requests.
                    startActivityForResult(intent, CHOOSE_COLOR);
                    break;
                case REQUEST_ADD_CART_SUCCESS:
                    TT.showShort(getActivity(), "加入购物成功");
                    dismissLoadDialog();
                    break;
                case REQUEST_ADD_CART_FAILED:
                    TT.showShort(getActivity(), "加入购物车失败，稍后重试");
                    dismissLoadDialog();
                    break;
                case REQUEST_REMOVE_SUCCESS:
                    dismissLoadDialog();
                    TT.showShort(getActivity(), "移除成功");
                    if (adapter != null) {
                        // msg.obj is the same PrtEntity that removeFromList captured, so the
                        // adapter drops that exact item without a reload.
                        adapter.remove((PrtEntity) msg.obj);
                    }
                    break;
                case REQUEST_REMOVE_FAILED:
                    dismissLoadDialog();
                    TT.showShort(getActivity(), "移除失败，稍后重试");
                    break;
                // sent by the list adapter: open the product details
                case 1:
                    PrtEntity entity = (PrtEntity) msg.obj;
                    getProductDetail(entity.getId());
                    break;
                // sent by the list adapter: remove the item from the favorites
                case 2:
                    removeFromList((PrtEntity) msg.obj);
                    break;
            }
        }
    };
    private ProductDetailsResultBean pdb;
    private View emptyView;

    public FavoriteListFragment(FragmentHelper fragmentHelper) {
        this.fragmentHelper = fragmentHelper;
    }
    public FavoriteListFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and unregistered only in onDestroy.
        SubObserver.getInstance().registerObserver(this, "favorite_list_changed");
        View view = inflater.inflate(R.layout.common_favorite_list, null);
        ButterKnife.inject(this, view);
        emptyView = inflater.inflate(R.layout.common_favorite_no_data, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.findViewById(R.id.favorite_back_to_home).setOnClickListener(this);
        emptyView.findViewById(R.id.favorite_reload).setOnClickListener(this);
        ((ViewGroup) favoriteListView.getParent()).addView(emptyView);
        favoriteListView.setEmptyView(emptyView);
        // Hidden until a load finishes so it does not show while the first request is pending; the
        // handler and error callback make it visible when needed.
        emptyView.setVisibility(View.GONE);
        getFavoriteList();
        return view;
    }
    @Override
    public void notifyChanged(String action, Object object) {
        if ("favorite_list_changed".equals(action)) {
            getFavoriteList();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header listeners are set here, after onCreateView has injected the fields they use.
        favoriteSearch.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/favorite/FavoriteListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.favorite_list_header_back:
                // Pops this fragment with the fragmentHelper given to the one-argument
                // constructor.
                fragmentHelper.pop(getFragmentManager());
                break;
            case R.id.favorite_back_to_home:
                // Sends a broadcast with this action, then finishes the hosting activity.
                Intent intent_exit = new Intent("sysmain_bottom_bar_to_home");
                getActivity().sendBroadcast(intent_exit);
                getActivity().finish();
                break;
            case R.id.favorite_reload:
                // The empty view is hidden after the reload starts; the handler or error callback
                // shows it again if the new result is empty or fails.
                getFavoriteList();
                emptyView.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are ignored. This result is expected to carry the chosen SKU under
        // "sku" and the amount under "prtCount", which falls back to -1 when absent.
        if (resultCode == ProductDetailsSku.SKU_RESULT_CODE) {
            ProductDetailsGetInventoryResultBean inventoryResultBean = (ProductDetailsGetInventoryResultBean)
                    data.getSerializableExtra("sku");
            int mAmount = data.getIntExtra("prtCount", -1);
            // pdb here is the details bean stored when ProductDetailsSku was started.
            if (requestCode == CHOOSE_COLOR) {
                addCart(pdb, inventoryResultBean, mAmount);
            }
        }
    }
    private void getFavoriteList() {
        showLoadDialog();
        // The member id from SystemInfo selects whose favorites the server returns.
        String memberid = SystemInfo.getInstance(getActivity()).getMemberid();
        String url = InterfaceURL.getFavortieList;
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberid);
        JsonBeanRequest<CollectionResultBean> userRequest = new JsonBeanRequest<>(url,
                params, CollectionResultBean.class, new Response.Listener<CollectionResultBean>() {
            @Override
            public void onResponse(CollectionResultBean response) {
                Log.e("TAG", response.getMsg());
                Message msg = new Message();
                // A result of "1" marks success, and any other value goes to the failure case; the
                // handler, not this callback, updates the list.
                if (response.getResult().equals("1")) {
                    msg.what = REQUEST_FAVORITE_LIST_SUCCESS;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                } else {
                    msg.what = REQUEST_FAVORITE_LIST_FAILED;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley delivers callbacks on the main thread, so this error path can touch the
                // views directly instead of posting a message.
                dismissLoadDialog();
                TT.showShort(getActivity(), "服务器异常");
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        addToRequestQueue(userRequest);
    }

    private void getProductDetail(String id) {
        showLoadDialog();
        String url = InterfaceURL.productDetails;
        Map<String, String> paramsMap = new HashMap<String, String>();
        // id is the PrtEntity id the adapter sent with what code 1.
        paramsMap.put("prtId", id);
        JsonBeanRequest<ProductDetailsResultBean> userRequest = new JsonBeanRequest<>(url, paramsMap,
                ProductDetailsResultBean.class, new Response.Listener<ProductDetailsResultBean>() {
            @Override
            public void onResponse(ProductDetailsResultBean response) {
                if (response.getResult().equals("1")) {
                    Message msg = new Message();
                    msg.what = REQUEST_DETAILS_SUCCESS;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_ADD_CART_FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(REQUEST_ADD_CART_FAILED);
            }
        });
        addToRequestQueue(userRequest);
    }

    private void addCart(ProductDetailsResultBean pdb, ProductDetailsGetInventoryResultBean inventoryResultBean, int
            mAmount) {
        showLoadDialog();
        String url = InterfaceURL.addToCart;
        Map<String, String> params = new HashMap<>();
        // shopId and productId come from the details bean, prtSkuId from the chosen SKU, and num
        // from prtCount, so a missing count is sent as "-1".
        params.put("shopId", pdb.getProduct().getShopId().toString());
        params.put("productId", pdb.getProduct().getId());
        params.put("prtSkuId", inventoryResultBean.getSkuItem().getId());
        params.put("num", "" + mAmount);
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<>(url, params,
                BaseBean.class, new Response.Listener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getResult().equals("1")) {
                    mHandler.sendEmptyMessage(REQUEST_ADD_CART_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_ADD_CART_FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(REQUEST_ADD_CART_FAILED);
            }
        });
        addToRequestQueue(userRequest);
    }

    private void removeFromList(final PrtEntity entity) {
        showLoadDialog();
        String url = InterfaceURL.deleteAttention;
        Map<String, String> params = new HashMap<>();
        String memberid = SystemInfo.getInstance(getActivity()).getMemberid();
        // Both the product id and the member id are sent, so the server removes the item from this
        // member's favorites only.
        params.put("prtId", entity.getId());
        params.put("memberId", memberid);
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<>(url, params,
                BaseBean.class, new Response.Listener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getResult().equals("1")) {
                    // entity is captured as final so the success message can hand the exact item
                    // back to the handler for removal from the adapter.
                    Message msg = Message.obtain();
                    msg.what = REQUEST_REMOVE_SUCCESS;
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_REMOVE_FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(REQUEST_REMOVE_FAILED);
            }
        });
        addToRequestQueue(userRequest);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreateView so notifyChanged does not reach this fragment
        // after it is destroyed.
        SubObserver.getInstance().unregisterObserver(this);
        super.onDestroy();
    }
}

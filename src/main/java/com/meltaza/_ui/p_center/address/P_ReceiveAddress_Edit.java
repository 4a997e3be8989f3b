/*
 * Shows a form for adding a new delivery address or editing an existing one, and submits it to the
 * server. The constructor picks the mode from whether a bean is given. onActivityCreated fills the
 * fields from that bean and wires three click targets, and onClick routes to saving, to the region
 * picker or back. saveAddress validates the input, copies it into the shared bean and posts a
 * request whose listeners report only through mHandler. mHandler also receives the chosen region
 * and writes it into the same bean, and it closes the screen on success.
 */
package com.meltaza._ui.p_center.address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.AddMemberAddressResultBean;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址 - 编辑
 */
public class P_ReceiveAddress_Edit extends RootBaseFragment implements View.OnClickListener {
    @InjectView(R.id.common_editAddress_address)
    TextView common_editAddress_address;
    @InjectView(R.id.common_editAddress_receive)
    EditText common_editAddress_receive;
    @InjectView(R.id.common_editAddress_mobile)
    EditText common_editAddress_mobile;
    @InjectView(R.id.common_editAddress_tel)
    EditText common_editAddress_tel;
    @InjectView(R.id.common_editAddress_addressName)
    EditText common_editAddress_detailAddress;
    @InjectView(R.id.common_editAddress_zip)
    EditText common_editAddress_zip;
    @InjectView(R.id.address_edit_header_back)
    LinearLayout address_edit_header_back;

    private FragmentHelper fh;

    /**
     * Shared working copy: a region sent to mHandler lands here, and saveAddress reads province,
     * city, area and addressName from it rather than from any view.
     */
    private SsoMemberAddress bean;
    /**
     * True when no bean was given; it selects the add endpoint, forces isDefault to "0" and skips
     * filling the region line on load.
     */
    private boolean isNewAddress;

    public P_ReceiveAddress_Edit() {
    }

    @SuppressLint("ValidFragment")
    public P_ReceiveAddress_Edit(FragmentHelper fh, SsoMemberAddress bean) {
        this.fh = fh;
        // A null bean means a new address, so an empty SsoMemberAddress is created for the later
        // steps to fill.
        if (bean == null) {
            isNewAddress = true;
            this.bean = new SsoMemberAddress();
        } else {
            isNewAddress = false;
            this.bean = bean;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_receiveaddress_edit_p, null);
        ButterKnife.inject(this, view);
        setHeaderName("收货地址管理", this, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An existing address shows province, city, area and addressName joined with no separator;
        // a new one leaves the region line as the layout set it.
        if (!isNewAddress) {
            common_editAddress_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddressName());
        }
        common_editAddress_detailAddress.setText(bean.getFullAddress());
        common_editAddress_receive.setText(bean.getReceiver());
        common_editAddress_mobile.setText(bean.getMobile());
        common_editAddress_tel.setText(bean.getTel());
        common_editAddress_zip.setText(bean.getZip());

        // These two views are looked up on the activity, not on the inflated fragment view, so
        // they must be in the activity's hierarchy by now.
        getActivity().findViewById(R.id.common_editAddress_saveBtn).setOnClickListener(this);
        getActivity().findViewById(R.id.common_editAddress_address_layout).setOnClickListener(this);
        address_edit_header_back.setOnClickListener(this);
    }

    /**
     * Checks run in this order: receiver, region, phones, detail address. The first failure shows
     * a toast and returns before any loading dialog or request.
     */
    private void saveAddress() {
        // 收货人
        String receiver = common_editAddress_receive.getText().toString().trim();
        if (receiver.equals("")) {
            TT.showShort(getActivity(), "收货人必填");
            return;
        }

        // 联系地址
        if (bean.getCity() == null || bean.getCity().equals("")) {
            TT.showShort(getActivity(), "请选择地址");
            return;
        }

        // 手机号测试是否合适
        String mobile = common_editAddress_mobile.getText().toString();
        String tel = common_editAddress_tel.getText().toString();
        // At least one phone is needed, and any filled one must pass its format check: with mobile
        // empty and tel filled but rejected by isTelNum, the third branch shows the fixed-line
        // message.
        if (mobile.equals("") && tel.equals("")) {
            TT.showShort(getActivity(), "手机号和固定电话必须选填一项");
            return;
        } else if (!mobile.equals("") && !ValidationUtil.isMobileNum(mobile)) {
            TT.showShort(getActivity(), "手机号码格式不正确");
            return;
        } else if (!tel.equals("") && !ValidationUtil.isTelNum(tel)) {
            TT.showShort(getActivity(), "固定电话格式不正确");
            return;
        }

        // 详细收货地址
        String detailsAddress = common_editAddress_detailAddress.getText().toString().trim();
        if (detailsAddress.equals("")) {
            TT.showShort(getActivity(), "请填写详细收货地址，否则您将无法收到您的商品");
            return;
        }

        // 邮编
        String zip = common_editAddress_zip.getText().toString().trim();

        bean.setReceiver(receiver);
        bean.setZip(zip == null ? "" : zip);
        bean.setMobile(mobile == null ? "" : mobile);
        bean.setTel(tel == null ? "" : tel);
        // A new address is sent as non-default; an edited one keeps whatever flag it already had.
        bean.setIsDefault(isNewAddress ? "0" : bean.getIsDefault());

        // This dialog is dismissed in mHandler, which every response and error path below reaches.
        showLoadDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("receiver", receiver);
        params.put("province", bean.getProvince() == null ? "" : bean.getProvince());
        params.put("city", bean.getCity() == null ? "" : bean.getCity());
        params.put("area", bean.getArea() == null ? "" : bean.getArea());
        // The bean's addressName goes out as street, separately from the detail address typed into
        // the form.
        params.put("street", bean.getAddressName() == null || bean.getAddressName().equals("") ? "" : bean.getAddressName());
        params.put("detailsAddress", detailsAddress);
        params.put("zip", zip);
        params.put("mobile", mobile);
        params.put("tel", tel);
        params.put("isDefault", bean.getIsDefault());

        if (isNewAddress) { // 新增加一个收货地址
            String url = InterfaceURL.addMemberAddress;
            JsonBeanRequest<AddMemberAddressResultBean> userRequest = new JsonBeanRequest<AddMemberAddressResultBean>(url, params,
                    AddMemberAddressResultBean.class, new Response.Listener<AddMemberAddressResultBean>() {
                @Override
                public void onResponse(AddMemberAddressResultBean response) {
                    // Both branches only post a message and leave UI work to mHandler; result "1"
                    // counts as success, and any other value shows the server's msg.
                    if (response.getResult().equals("1")) {
                        Message msg = new Message();
                        msg.what = Constants.ReceiveAddress.newAddressSuccess;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = Constants.ReceiveAddress.newAddressFailure;
                        msg.obj = response.getMsg();
                        mHandler.sendMessage(msg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = new Message();
                    msg.what = Constants.ReceiveAddress.newAddressFailure;
                    // An error without message text falls back to a fixed add-failed string, so
                    // the toast is never blank.
                    msg.obj = TextUtils.isEmpty(error.getMessage()) ? "添加失败" : error.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
            );
            addToRequestQueue(userRequest);
        } else { // 修改现有收货地址
            String url = InterfaceURL.updateMemberAddress;
            // Only the update call carries addressId, which names the stored address to overwrite;
            // its reply is parsed as a plain BaseBean.
            params.put("addressId", bean.getAddressId().toString());
            JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params,
                    BaseBean.class, new Response.Listener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    if (response.getResult().equals("1")) {
                        Message msg = new Message();
                        // Update success reuses the add-success code, so mHandler handles both
                        // modes the same way and closes the screen.
                        msg.what = Constants.ReceiveAddress.newAddressSuccess;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = Constants.ReceiveAddress.newAddressFailure;
                        msg.obj = response.getMsg();
                        mHandler.sendMessage(msg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = new Message();
                    msg.what = Constants.ReceiveAddress.newAddressFailure;
                    msg.obj = TextUtils.isEmpty(error.getMessage()) ? "修改失败" : error.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
            );
            addToRequestQueue(userRequest);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports each click to a monitoring agent before the switch handles it.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/P_ReceiveAddress_Edit", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            // 保存按钮
            case R.id.common_editAddress_saveBtn:
                saveAddress();
                break;
            // 地址整个布局
            case R.id.common_editAddress_address_layout:
                // 收货地址新增页面
                fh.add(R.id.content_frame, new ReceiveAddress_New(fh, mHandler), getFragmentManager());
                break;
            case R.id.address_edit_header_back:
                fh.pop(getFragmentManager());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through the injector's reset; they stay unusable until
        // the view is inflated again.
        ButterKnife.reset(this);
    }

    /**
     * Single entry point for request results and region results, run on the looper of the thread
     * that built the fragment. It dismisses the loading dialog for every message, including region
     * messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case Constants.ReceiveAddress.newAddressSuccess:
                    // Success pops this fragment and returns to the previous screen.
                    fh.pop(getFragmentManager());
                    break;
                case Constants.ReceiveAddress.newAddressFailure:
                    TT.showShort(getActivity(), msg.obj.toString());
                    break;
                // Message 70 carries an SsoMemberAddress in obj. Its four region fields replace
                // the bean's and the region line is redrawn, while receiver, phones and detail
                // address are left as typed.
                case 70:
                    SsoMemberAddress tempAddress = (SsoMemberAddress) msg.obj;
                    bean.setProvince(tempAddress.getProvince());
                    bean.setCity(tempAddress.getCity());
                    bean.setArea(tempAddress.getArea());
                    bean.setAddressName(tempAddress.getAddressName());

                    common_editAddress_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddressName());
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the time on this screen is
        // recorded as one page visit.
        MobclickAgent.onPageStart("修改收货地址");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改收货地址");
    }
}

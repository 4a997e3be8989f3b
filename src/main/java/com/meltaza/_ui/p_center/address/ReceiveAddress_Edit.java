/*
 * Fragment for editing one delivery address or creating a new one, chosen by whether the
 * constructor receives an address bean. onActivityCreated fills the form from that bean and wires
 * the click handlers. onClick routes the save, delete, back and region-picker actions. saveAddress
 * validates the form, copies it into the bean and posts it to the add or update endpoint. Network
 * callbacks and the region picker report back through mHandler, which closes the loading dialog
 * and then returns the result to the activity, pops the fragment, or refreshes the region text.
 */
package com.meltaza._ui.p_center.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

public class ReceiveAddress_Edit extends RootBaseFragment  implements View.OnClickListener{

    @InjectView(R.id.common_editAddress_address)
    TextView common_editAddress_address;
    @InjectView(R.id.common_editAddress_receive)
    EditText common_editAddress_receive;
    @InjectView(R.id.common_editAddress_mobile)
    EditText common_editAddress_mobile;
    @InjectView(R.id.common_editAddress_tel)
    EditText common_editAddress_tel;
    /**
     * Holds the free-text detail address line, though its view id carries the addressName name.
     */
    @InjectView(R.id.common_editAddress_addressName)
    EditText common_editAddress_detailAddress;
    @InjectView(R.id.common_editAddress_zip)
    EditText common_editAddress_zip;
    @InjectView(R.id.common_editAddress_setDefault)
    ToggleButton common_editAddress_setDefault;
    @InjectView(R.id.common_editAddress_setDefault_layout)
    RelativeLayout common_editAddress_setDefault_layout;
    @InjectView(R.id.address_edit_delete)
    TextView address_edit_delete;
    @InjectView(R.id.address_edit_header_back)
    LinearLayout address_edit_header_back;
    
    /**
     * Fragment stack helper used to pop this screen and to push the region picker.
     */
    private FragmentHelper fh;
    private boolean isNewAddress;
    /**
     * The address being edited. It is filled in place by the region picker and by saveAddress, and
     * it is the object returned to the activity after an update.
     */
    private SsoMemberAddress bean;
    private String isDefaultAddress;
    /**
     * Only set for an existing address. When true, a successful delete finishes the activity
     * instead of popping back to a list.
     */
    private boolean isLastAddress;

    public ReceiveAddress_Edit() {
        super();
    }

    /**
     * A null bean means "create": a fresh SsoMemberAddress with default flag "0" is used.
     * Otherwise the given bean is edited in place, not copied. The no-arg constructor above leaves
     * all of these fields at their defaults.
     */
    @SuppressLint("ValidFragment")
    public ReceiveAddress_Edit(FragmentHelper fh, SsoMemberAddress bean,boolean isLastAddress) {
        super();
        this.fh = fh;
        if(bean==null){
            isNewAddress=true;
            this.bean = new SsoMemberAddress();
            isDefaultAddress="0";
        }else{
            isNewAddress=false;
            this.bean = bean;
            isDefaultAddress=bean.getIsDefault();
            this.isLastAddress =isLastAddress;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        View view=inflater.inflate(R.layout.common_receiveaddress_edit_b2c,null);
        ButterKnife.inject(this, view);
        setHeaderName("收货地址管理",this,true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //控件事件
        address_edit_delete.setOnClickListener(this);

        // New addresses never show the delete button and start with the default toggle off.
        if(isNewAddress){
            address_edit_delete.setVisibility(View.GONE);
            common_editAddress_setDefault.setChecked(false);
            common_editAddress_setDefault_layout.setVisibility(View.VISIBLE);
        }else{
            // The current default address cannot be deleted from here, so the delete button is
            // hidden when getIsDefault() is "1".
            if(bean.getIsDefault().equals("1")) {
                address_edit_delete.setVisibility(View.GONE);
            }else{
                address_edit_delete.setVisibility(View.VISIBLE);
            }
            // Region text is plain concatenation with no separators: province "A", city "B", area
            // "C", addressName "D" show as "ABCD", and a null part shows as the text "null".
            common_editAddress_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddressName());
            common_editAddress_detailAddress.setText(bean.getFullAddress());
            common_editAddress_receive.setText(bean.getReceiver());
            common_editAddress_mobile.setText(bean.getMobile());
            common_editAddress_tel.setText(bean.getTel());
            common_editAddress_zip.setText(bean.getZip());
            common_editAddress_setDefault.setChecked(bean.getIsDefault().equals("1"));
        }

        // These two views are looked up in the activity's hierarchy, not the fragment's own view,
        // so this has to run once the activity exists, which is why it sits in onActivityCreated.
        getActivity().findViewById(R.id.common_editAddress_saveBtn).setOnClickListener(this);
        getActivity().findViewById(R.id.common_editAddress_address_layout).setOnClickListener(this);
        address_edit_header_back.setOnClickListener(this);
    }
    //保存按钮
    private void saveAddress() {
        //收货人必填
        String receiver = common_editAddress_receive.getText() .toString().trim();
        // Checks run in a fixed order, and only the first failure is shown: receiver, then region
        // (city), then phones, then detail address. The network call happens only when every check
        // passes.
        if(receiver.equals("")){
            TT.showShort(getActivity(), "收货人必填");
        }else if(bean.getCity()==null||bean.getCity().equals("")){  //收货地址必填
            TT.showShort(getActivity(), "请选择地址");
        }else{
            //手机号和固定电话选填项且不能同时为空
            String mobile = common_editAddress_mobile.getText().toString();
            String tel = common_editAddress_tel.getText().toString();
            // At least one phone is required. Each non-empty one must pass its own validator, so
            // an empty mobile with a filled tel skips the mobile check. Unlike the receiver,
            // mobile and tel are not trimmed, so a value of spaces is validated rather than
            // treated as empty.
            if(mobile.equals("") && tel.equals("")){
                TT.showShort(getActivity(), "手机号和固定电话必须选填一项");
            }else  if(!mobile.equals("") && !ValidationUtil.isMobileNum(mobile)){
                TT.showShort(getActivity(), "手机号码格式不正确");
            }else  if(!tel.equals("") &&! ValidationUtil.isTelNum(tel)){
                TT.showShort(getActivity(), "固定电话格式不正确");
            }else{
                //输入详细地址
                String detailsAddress = common_editAddress_detailAddress.getText().toString().trim();
                if(detailsAddress.equals("")){
                    TT.showShort(getActivity(), "请填写详细收货地址，否则您将无法收到您的商品");
                }else{
                    //邮政编码
                    String zip = common_editAddress_zip.getText().toString().trim();
                    //保存信息
                    bean.setReceiver(receiver);
                    bean.setZip(zip==null ? "":zip);
                    bean.setMobile(mobile==null ? "":mobile);
                    bean.setTel(tel==null ? "":tel);
                    // The bean is updated before the request is sent, so a failed save still
                    // leaves these edited values in the bean.
                    bean.setIsDefault(common_editAddress_setDefault.isChecked() ? "1":"0");
                    //通过网络请求保存地址信息
                    showLoadDialog();
                    Map<String, String> params = new HashMap();
                    params.put("receiver", receiver);
                    // Null region parts are sent as empty strings; addressName goes out under the
                    // key "street".
                    params.put("province", bean.getProvince()==null ? "" :bean.getProvince());
                    params.put("city", bean.getCity()==null ? "" :bean.getCity());
                    params.put("area",  bean.getArea()==null ? "" :bean.getArea());
                    params.put("street",  bean.getAddressName()==null ? "" :bean.getAddressName());
                    params.put("detailsAddress", detailsAddress);
                    params.put("zip", zip);
                    params.put("mobile", mobile);
                    params.put("tel", tel);
                    params.put("isDefault", common_editAddress_setDefault.isChecked() ? "1":"0");
                    // A new address posts to the add endpoint and expects the saved address inside
                    // the result bean. An existing one posts to the update endpoint with its
                    // addressId added.
                    if(isNewAddress){
                        String url = InterfaceURL.addMemberAddress;
                        JsonBeanRequest<AddMemberAddressResultBean> userRequest = new JsonBeanRequest<AddMemberAddressResultBean>(url, params, AddMemberAddressResultBean.class,  new Response.Listener<AddMemberAddressResultBean>() {
                            @Override
                            public void onResponse(AddMemberAddressResultBean response) {
                                // Only result "1" posts a message. Any other result closes the
                                // loading dialog and shows a failure.
                                if(response.getResult().equals("1")){
                                    Message msg=new Message();
                                    msg.what=Constants.ReceiveAddress.newAddressSuccess;
                                    msg.obj=response;
                                    mHandler.sendMessage(msg);
                                }else{
                                    dismissLoadDialog();
                                    TT.showShort(getActivity(), "收货地址保存失败");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("fail");
                                dismissLoadDialog();
                                TT.showShort(getActivity(), "收货地址保存失败");
                            }
                        });
                        addToRequestQueue(userRequest);
                    }else{
                        String url = InterfaceURL.updateMemberAddress;
                        // Requires the bean to have a non-null addressId; only the edit path
                        // reaches here.
                        params.put("addressId", bean.getAddressId().toString());
                        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class,  new Response.Listener<BaseBean>() {
                            @Override
                            public void onResponse(BaseBean response) {
                                if(response.getResult().equals("1")){
                                    // what=5 is handled in mHandler by returning the locally
                                    // edited bean, not a server copy.
                                    mHandler.sendEmptyMessage(5);
                                }else{
                                    dismissLoadDialog();
                                    TT.showShort(getActivity(), "收货地址保存失败");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("fail");
                                dismissLoadDialog();
                                TT.showShort(getActivity(), "收货地址保存失败");
                            }
                        });
                        addToRequestQueue(userRequest);
                    }



                }
            }
        }
    }
    //删除按钮
    private void deleteAddress(String addressId) {
        showLoadDialog();
        String url = InterfaceURL.deleteMemberAddress;
        Map<String, String> params = new HashMap();
        params.put("addressId",addressId);
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class,  new Response.Listener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if(response.getResult().equals("1")){
                    mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressSuccess);
                }else{
                    mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressFailure);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("fail");
                mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressFailure);
            }
        });
        addToRequestQueue(userRequest);

    }

    /**
     * All result handling goes through here: both save endpoints, the delete endpoint and the
     * region picker, which receives this handler in onClick. The dialog is dismissed first for
     * every message, even ones that did not open it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                // Both save cases return result code 3 with the saved address under the "address"
                // extra and finish the activity.
                case 5://保存返回
                {
                    Intent editIntent = new Intent();
                    editIntent.putExtra("address",bean);
                    getActivity().setResult(3, editIntent);
                    getActivity().finish();
                }
                break;
                case Constants.ReceiveAddress.newAddressSuccess://保存返回
                {
                    Intent intent = new Intent();
                    intent.putExtra("address",((AddMemberAddressResultBean)msg.obj).getMemberAddress());
                    getActivity().setResult(3, intent);
                    getActivity().finish();
                }
                break;
                // Reply from the region picker: msg.obj is cast to SsoMemberAddress. Only its four
                // region parts are copied into the bean, and the label is rebuilt the same way as
                // in onActivityCreated.
                case 70:
                {   //返回地址
                    SsoMemberAddress tempAddress = (SsoMemberAddress) msg.obj;
                    bean.setProvince(tempAddress.getProvince());
                    bean.setCity(tempAddress.getCity());
                    bean.setArea(tempAddress.getArea());
                    bean.setAddressName(tempAddress.getAddressName());
                    common_editAddress_address.setText(bean.getProvince()+bean.getCity()+bean.getArea()+bean.getAddressName());
                }
                break;
                case Constants.ReceiveAddress.deletetAddressSuccess://删除地址返回
                    // After deleting the last address, the activity finishes with code 3 and no
                    // data; otherwise only this fragment is popped.
                    if(isLastAddress){
                        getActivity().setResult(3, null);
                        getActivity().finish();
                    }else{
                        fh.pop(getFragmentManager());
                    }
                    break;
                case Constants.ReceiveAddress.deletetAddressFailure:
                    TT.showShort(getActivity(), "收货地址删除失败");
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The clicked view is passed to MobileDispatcher.monitorListener together with the method
        // descriptor before the click is dispatched by id.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/ReceiveAddress_Edit", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()){
            case R.id.address_edit_header_back:
                fh.pop(getFragmentManager());
                break;
            case R.id.address_edit_delete://删除收货地址
                // Deleting requires confirming a warning dialog; cancelling does nothing.
                // Confirming sends the current bean's addressId.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除")
                        .setContentText("是否确定删除这条地址")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                deleteAddress(bean.getAddressId().toString());
                                sDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.common_editAddress_address_layout://选择收货地址
                // The picker is added on top of this fragment in content_frame rather than
                // replacing it, and replies by posting message 70 to mHandler.
                fh.add(R.id.content_frame, new ReceiveAddress_New(fh, mHandler), getFragmentManager());
                break;
            case R.id.common_editAddress_saveBtn://保存地址
                saveAddress();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected views through the injector's reset, so the handler must not touch
        // them after this point.
        ButterKnife.reset(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("修改收货地址");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改收货地址");
    }
}

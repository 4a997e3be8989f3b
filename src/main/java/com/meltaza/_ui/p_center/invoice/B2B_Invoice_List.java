/*
 * Shows the user's invoices and lets them pick one, choose no invoice, delete, edit or add one.
 * getInvoiceList sends a request, and the Volley callbacks turn each result into a Message on
 * mHandler. mHandler does every UI update and keeps invoiceList as the shared state. Messages for
 * delete, edit and select carry a row position in obj, and the handler parses it to index
 * invoiceList. The adapter gets mHandler as well. Choosing passes an Intent with the chosen
 * CmallInvoice, or null, to fh.pop with code 4. The list reloads each time the fragment becomes
 * visible again.
 */
package com.meltaza._ui.p_center.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.adapter.B2B_InvoiceListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.b2border.B2BInvoiceListResultBean;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票列表页面
 *
 */
public class B2B_Invoice_List extends RootBaseFragment implements View.OnClickListener {
    @InjectView(R.id.invoiceList) ListView invoiceListView;
    @InjectView(R.id.invoice_list_needless)LinearLayout invoice_list_needless;
    @InjectView(R.id.invoice_list_needless_check)CheckBox invoice_list_needless_check;
    @InjectView(R.id.invoice_list_new)Button invoice_list_new;
    /**
     * Id of the invoice already chosen, set only by the two-argument constructor. "-1" stands for
     * no invoice and makes initInvoiceList check the no-invoice box.
     */
    private String selectedInvoiceId;
    /**
     * Used to push the edit screen into content_frame and to pop back with a result Intent.
     */
    private FragmentHelper fh;
    /**
     * Replaced on each successful load. The delete, edit and select cases index into it by
     * position, so it is null until the first success arrives.
     */
    private List<CmallInvoice> invoiceList;
    
    public B2B_Invoice_List(){
    	
    }
    
    @SuppressLint("ValidFragment")
    public B2B_Invoice_List(FragmentHelper fh,String selectedInvoiceId){
    	this.fh = fh;
		this.selectedInvoiceId = selectedInvoiceId;
    }
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.common_invoice_list,null);
    	ButterKnife.inject(this,view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The load finishes later on mHandler, after the views bound in onCreateView and these
    	// click listeners are in place.
    	getInvoiceList();
    	invoice_list_needless.setOnClickListener(this);
    	invoice_list_new.setOnClickListener(this);
    }
    
    private void initInvoiceList(){
    	// A new adapter is built for every successful load, and setData passes it the list
    	// together with selectedInvoiceId.
    	B2B_InvoiceListAdapter adapter = new B2B_InvoiceListAdapter(getActivity(), invoiceList, R.layout.common_invoice_list_item, mHandler,fh,getFragmentManager());
    	invoiceListView.setAdapter(adapter);
    	adapter.setData(invoiceList,selectedInvoiceId);
    	// Only checks the box and never clears it, so it stays checked once set for this view.
    	if(selectedInvoiceId.equals("-1")){
    		invoice_list_needless_check.setChecked(true);
    	}
    }
    
    /**
     * Every message first dismisses the loading dialog, including row taps for which no dialog was
     * shown.
     */
    Handler mHandler = new Handler() { // 接受处理结果消息的 handler
        public void handleMessage(Message msg) {
        	dismissLoadDialog();
            switch (msg.what) {
            case Constants.Invoice.getInvoiceListSuccess://发票列表
            	invoiceList = ((B2BInvoiceListResultBean)msg.obj).getInvoiceList();
            	initInvoiceList();
                break;
            case Constants.Invoice.getInvoiceListFailure:
            	// A reply whose result is not "1" leaves the list as it was and checks the
            	// no-invoice box.
            	invoice_list_needless_check.setChecked(true);
                break;
            case Constants.Invoice.deleteInvoiceSuccess://发票删除成功
            	// arg1 carries the isUse value captured when the delete was confirmed. A value of
            	// 1 finishes the activity with result code 4, and any other value reloads the
            	// list.
            	if(msg.arg1 == 1){
            		getActivity().setResult(4,null);
    				getActivity().finish();
            	}else{
            		getInvoiceList();
            	}
                break;
            case Constants.Invoice.deleteInvoiceListener:
            	// obj holds the row position as text, so "3" picks the fourth invoice. Its id and
            	// isUse are copied into finals so the dialog callback can use them later.
            	final String invoiceId = invoiceList.get(Integer.parseInt(msg.obj.toString())).getInvoiceId().toString();
    	    	final int isUse = msg.arg1;
    	    	Logger.e("isUse = "+isUse);
            	new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除发票")
                .setContentText("确定删除这条发票么？")
                .setConfirmText("删除")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                    	// The delete request is sent only from the confirm button, and cancel just
                    	// closes the dialog.
                    	deleteInvoice(invoiceId,isUse);
                    	sDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                    	sDialog.dismiss();
                    }
                })
                .show();
            	break;
			case Constants.Invoice.editInvoiceListener://编辑发票
				CmallInvoice invoice = invoiceList.get(Integer.parseInt(msg.obj.toString()));
				// Opens the edit screen for the tapped invoice in content_frame through the
				// fragment's own FragmentManager.
				fh.add(R.id.content_frame, new B2B_Invoice_Edit(fh,invoice), getFragmentManager());
				break;
			case Constants.Invoice.invoiceSelectListener:
				CmallInvoice selectedInvoice = null;
				Intent it = new Intent();
				// "-1" means no invoice, so the "invoice" extra stays null. The Integer -1 that
				// onClick posts becomes "-1" through toString, which matches this test.
				if(!msg.obj.toString().equals("-1")){
					selectedInvoice = invoiceList.get(Integer.parseInt(msg.obj.toString()));
				}
				it.putExtra("invoice",selectedInvoice);
				// Unlike the add calls, this pop passes the child FragmentManager, along with
				// result code 4.
				fh.pop(getChildFragmentManager(), it, 4);
				break;
            }
        }
    };
    
    /**
     * 获取发票列表
     */
    private void getInvoiceList(){
    	// The request sends an empty parameter map. The loading dialog is closed either by
    	// mHandler or by the error listener below.
    	showLoadDialog();
    	String url = InterfaceURL.invoiceList_b2b;
    	Map<String, String> params = new HashMap<String, String>();
       	JsonBeanRequest<B2BInvoiceListResultBean> userRequest = new JsonBeanRequest<B2BInvoiceListResultBean>(url, params, B2BInvoiceListResultBean.class, 
       		new Response.Listener<B2BInvoiceListResultBean>() {
               @Override
               public void onResponse(B2BInvoiceListResultBean response) {
               	// Only the exact result "1" counts as success, and every other value posts the
               	// failure message.
               	if(response.getResult().equals("1")){
               		Message msg = new Message();
                    msg.what = Constants.Invoice.getInvoiceListSuccess;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
               	}else{
               		Message msg = new Message();
                    msg.what = Constants.Invoice.getInvoiceListFailure;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
               	}
               }
           }, 
           new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
               	// A network error only closes the dialog and posts nothing, so the list and the
               	// check box keep their current state.
               	System.out.println("fail");
               	dismissLoadDialog();
               }
           });
       	addToRequestQueue(userRequest);
    }
    
    /**
     * isUse is passed through to the success message's arg1, where it decides between finishing
     * the activity and reloading. mHandler has no case for deleteInvoiceFailure, so that message
     * only dismisses the dialog.
     */
    private void deleteInvoice(String invoiceId,final int isUse){
    	showLoadDialog();
    	String url = InterfaceURL.delInvoice_b2b;
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("invoiceid",invoiceId);
       	JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, 
       		new Response.Listener<BaseBean>() {
               @Override
               public void onResponse(BaseBean response) {
               	if(response.getResult().equals("1")){
               		Message msg = new Message();
                    msg.what = Constants.Invoice.deleteInvoiceSuccess;
                    msg.obj = response;
                    msg.arg1 = isUse;
                    mHandler.sendMessage(msg);
               	}else{
               		Message msg = new Message();
                    msg.what = Constants.Invoice.deleteInvoiceFailure;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
               	}
               }
           }, 
           new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
               	System.out.println("fail");
               	dismissLoadDialog();
               }
           });
       	addToRequestQueue(userRequest);
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		System.out.println("onHiddenChanged : "+hidden);
		// Reloads whenever the fragment turns visible again, so changes made on another screen
		// show up.
		if(!hidden){
			getInvoiceList();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is handed to MobileDispatcher.monitorListener before the click is
		// dispatched by id.
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/invoice/B2B_Invoice_List", "onClick", "onClick(Landroid/view/View;)V");
		switch(v.getId()){
		case R.id.invoice_list_needless:
			Message msg = new Message();
            msg.what = Constants.Invoice.invoiceSelectListener;
            // The Integer -1 is read by the select case as "no invoice", which pops with a null
            // "invoice" extra.
            msg.obj = -1;
            mHandler.sendMessage(msg);
			break;
		case R.id.invoice_list_new:
			// Passing null as the invoice opens the editor without an existing record.
			fh.add(R.id.content_frame, new B2B_Invoice_Edit(fh,null), getFragmentManager());
			break;
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields once the fragment's view is destroyed.
		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause to time this page under the same name.
		MobclickAgent.onPageStart("发票列表"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发票列表");
	}
	
}

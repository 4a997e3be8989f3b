/*
 * Runs the second step of shop registration: it collects the owner name, shop name, a picked
 * address and up to nine photos, then posts them with the phone, password, SMS code and platform
 * id read from the host activity's intent. The address comes from a ReceiveAddress_New fragment
 * that reports back through mHandler. Photos are picked in RegisterPickPhotoActivity, and
 * changeImgs rebuilds the photo grid from selectImgs. On submit, photos are compressed on a worker
 * thread that signals compressBitMapHandler, which calls upload; the HTTP callback then posts the
 * outcome to mHandler. imgList mirrors selectImgs plus a trailing placeholder tile while fewer
 * than nine photos are held.
 */
package com.meltaza._ui.p_center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.ReceiveAddress_New;
import com.meltaza.asynchttp.AsyncHttpPost_File;
import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.asynchttp.DefaultThreadPool;
import com.meltaza.asynchttp.RequestResultCallback;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.network.InterfaceURL;
import com.meltaza.utils.AndroidUtils;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.FileUtils;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.PicUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_step2_fragment extends RootBaseFragment implements
        View.OnClickListener {
    @InjectView(R.id.register_step2_linerlayout)
    RelativeLayout register_step2_linerlayout;
    @InjectView(R.id.register_step2_address)
    TextView register_step2_address;
    @InjectView(R.id.register_btn2)
    Button registerBtn;
    @InjectView(R.id.register_step2_username)
    EditText register_step2_username;
    @InjectView(R.id.register_step2_shopname)
    EditText register_step2_shopname;
    @InjectView(R.id.register_agreement_web)
    TextView register_agreement_web;
    @InjectView(R.id.register_step2_address_detail)
    EditText register_step2_address_detail;
    @InjectView(R.id.header_name) TextView header_name;
    @InjectView(R.id.header_back) LinearLayout headerBack;
    /**
     * Address holder filled by mHandler's case 70; the two-argument constructor replaces a null
     * argument with an empty SsoMemberAddress.
     */
    private SsoMemberAddress bean;
    private FragmentHelper fh;
    private View mainView;
    /**
     * Read from the edit texts when the submit button is pressed and sent by upload.
     */
    private String shopusername , shopname ,address ;
    private List<File> uploadFiles;
    /**
     * Read from the host activity's intent extras in onActivityCreated.
     */
    private String mobile,password , authCode , platFormId ;
    /**
     * Request code used when the host activity starts the photo picker.
     */
    public static final int REQUEST_CODE = 11;
    private List<LinearLayout> imageLayouts ;
    private List<RegisterSendImageView> imageViews ;
    private List<CommentImg> imgList ;
    /**
     * Shared placeholder tile (isNull true); tapping it opens the picker, and contains/indexOf
     * find it by identity because CommentImg does not override equals.
     */
    private static final CommentImg nullImg = new CommentImg(null, true);
    /**
     * Picked file paths; index i here matches index i of imgList, because the placeholder is
     * always last.
     */
    public ArrayList<String> selectImgs = new ArrayList<String>();
    private CommentImg img;
    /**
     * Set only by mHandler's case 70; submit is refused while any of the four is still null.
     */
    private String province,city,area,town ;

    public Register_step2_fragment() {
    }

    @SuppressLint("ValidFragment")
    public Register_step2_fragment(FragmentHelper fh, SsoMemberAddress bean) {
        this.fh = fh;
        if (bean == null) {
            this.bean = new SsoMemberAddress();
        } else {
            this.bean = bean;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mainView = inflater
                .inflate(R.layout.common_register_step2, container, false);
        // Must run before onActivityCreated, which uses the injected views.
        ButterKnife.inject(this, mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        register_step2_linerlayout.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        headerBack.setOnClickListener(this);
        register_agreement_web.setOnClickListener(this);
        mobile = getActivity().getIntent().getStringExtra("mobile");
        password = getActivity().getIntent().getStringExtra("password");
        authCode = getActivity().getIntent().getStringExtra("authCode");
        platFormId = getActivity().getIntent().getStringExtra("platFormId");
        imageLayouts = new ArrayList<LinearLayout>();
        imageViews = new ArrayList<RegisterSendImageView>();
        int id = 0;
        // The three rows are stored in order, and notifyImagesChanged shows them by position 0, 1,
        // 2.
        for (int i = 1; i <= 3; i++) {
            id = AndroidUtils.get(getActivity(), "image_layout_0" + i, "id");
            imageLayouts.add((LinearLayout) mainView.findViewById(id));
        }

        // The nine tiles, comment_img_01 to comment_img_09, are stored in order and all share
        // addImgClickListener; list position is the tile index used by notifyImagesChanged.
        for (int i = 1; i <= 9; i++) {
            id = AndroidUtils.get(getActivity(), "comment_img_0" + i, "id");
            RegisterSendImageView registerSendImageView = (RegisterSendImageView) mainView.findViewById(id);
            registerSendImageView.setOnClickListener(addImgClickListener);
            imageViews.add(registerSendImageView);
        }
        // The grid starts with only the placeholder, so a single add tile is shown.
        imgList = new ArrayList<CommentImg>();
        imgList.clear();
        imgList.add(nullImg);
        notifyImagesChanged();
    }

    /**
     * @see View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
    	MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/Register_step2_fragment", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                getActivity().finish();
                break;
            case R.id.register_step2_linerlayout:
                // The address picker is handed mHandler, and its choice comes back as message 70.
                ReceiveAddress_New addressfragment = new ReceiveAddress_New(fh, mHandler);
                fh.add(R.id.regist_content_frame, addressfragment, getFragmentManager());
                break;
            case R.id.register_btn2:
                shopusername = register_step2_username.getText().toString().trim();
                shopname = register_step2_shopname.getText().toString().trim();
                address = register_step2_address_detail.getText().toString().trim();

                // Both names are checked first, then the address; only then is the upload path
                // chosen.
                if (!TextUtils.isEmpty(shopname) && !TextUtils.isEmpty(shopusername)) {

                    if (province == null || city == null || area == null || town == null) {
                        TT.showShort(getActivity(), "请选择地址");
                    } else if (selectImgs != null && selectImgs.size() > 0) {
                        compressBitmapBeforeUpload();
                    } else {
                        // Cleared so compressed files from an earlier attempt are not sent again.
                        uploadFiles = null;
                        upload();
                    }
                } else {
                    TT.showShort(getActivity(), "店主名字或店铺名字不能为空");

                }
                break;
            case R.id.register_agreement_web:
                Intent agreementWeb = new Intent(getActivity(), Agreement.class);
                startActivity(agreementWeb);
                break;
        }
    }

    /**编辑图片**/
    private void notifyImagesChanged() {
        // 改变行数
        int count = imgList.size();
        // count includes the placeholder: up to 4 shows row 0, 5–8 shows rows 0–1, 9 shows all
        // three; e.g. 5 photos plus the placeholder gives 6, so two rows.
        if (count <= 4) {
            imageLayouts.get(0).setVisibility(View.VISIBLE);
            imageLayouts.get(1).setVisibility(View.GONE);
            imageLayouts.get(2).setVisibility(View.GONE);
        } else if (count > 4 && count <= 8) {
            imageLayouts.get(0).setVisibility(View.VISIBLE);
            imageLayouts.get(1).setVisibility(View.VISIBLE);
            imageLayouts.get(2).setVisibility(View.GONE);
        } else {
            imageLayouts.get(0).setVisibility(View.VISIBLE);
            imageLayouts.get(1).setVisibility(View.VISIBLE);
            imageLayouts.get(2).setVisibility(View.VISIBLE);
        }
        // 填充图片控件
        RegisterSendImageView asiv;
        // Tiles past the end of imgList get a null image and are made INVISIBLE, so they keep
        // their space in the row.
        for (int i = 0; i < imageViews.size(); i++) {
            asiv = imageViews.get(i);
            CommentImg img = null;
            if (i < imgList.size()) {
                img = imgList.get(i);
            }
            asiv.setVisibility(img == null ? View.INVISIBLE : View.VISIBLE);
            asiv.fillView(img);
        }
    }

    /**选择图片监听动作**/
    private View.OnClickListener addImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<Object>();
            list.add(v);
        	MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/Register_step2_fragment$2", "onClick", "onClick(Landroid/view/View;)V");
            Register_step2 activity = (Register_step2) getActivity();
            CommentImg img = ((RegisterSendImageView) v).getCommentImg();
            // Tiles not yet filled by notifyImagesChanged have no image and are ignored.
            if (activity == null || img == null) {
                return;
            }
            // The placeholder opens the picker with the current selection; a photo tile removes
            // that photo.
            if (img.isNull) {
                Intent intent = new Intent(activity, RegisterPickPhotoActivity.class);
                intent.putExtra("param_photo", selectImgs);
                activity.startActivityForResult(intent, REQUEST_CODE);
            } else {
                // indexOf matches by identity, which works because changeImgs makes a distinct
                // CommentImg for each photo.
                removeImgs(imgList.indexOf(img));
            }
        }

    };
    /**取消图片**/
    private void removeImgs(int index) {
        // The placeholder's index equals selectImgs.size(), so tapping it can never reach the
        // removals below.
        if (index >= imgList.size() || index >= selectImgs.size()) {
            return;
        }
        selectImgs.remove(index);
        imgList.remove(index);
        // A full grid of nine photos has no placeholder; after one is removed 8 remain, so the add
        // tile comes back.
        if (imgList.size() == 8 && !imgList.contains(nullImg)) {
            imgList.add(nullImg);
        }
        notifyImagesChanged();
    }

    /**
     * Rebuilds imgList from selectImgs, one CommentImg per path, adding the placeholder only while
     * under nine; e.g. 9 paths give 9 tiles and no add tile.
     */
    public void changeImgs() {
        imgList.clear();
        int size = selectImgs.size();
        for (int i = 0; i < size; i++) {
            imgList.add(new CommentImg(Uri.fromFile(new File(selectImgs.get(i))), false));
        }
        if (imgList.size() < 9) {
            imgList.add(nullImg);
        }
        notifyImagesChanged();

    }
    /**
     * Model for one grid tile: uri is the picked file, and isNull marks the add placeholder.
     */
    public static class CommentImg {

        public Uri uri;
        public boolean isNull;

        public CommentImg(Uri uri, boolean isNull) {
            this.isNull = isNull;
            this.uri = uri;

        }
    }
    /**
     * Handler tied to the looper of the thread that builds the fragment. It receives the address
     * choice and the registration outcome, and it dismisses the loading dialog on every message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                // The address name is copied as town, and the four parts are joined without
                // separators for display.
                case 70:
                    SsoMemberAddress tempAddress = (SsoMemberAddress) msg.obj;
                    bean.setProvince(tempAddress.getProvince());
                    bean.setCity(tempAddress.getCity());
                    bean.setArea(tempAddress.getArea());
                    bean.setAddressName(tempAddress.getAddressName());

                    province = bean.getProvince();
                    city = bean.getCity();
                    area = bean.getArea();
                    town = bean.getAddressName();
                    register_step2_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddressName());
                    // Restores the header title after returning from the address picker.
                    setHeaderName("注册", Register_step2_fragment.this, true);
                    break;

                case 76:
                    Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                // Sent when the server's result is "99".
                case 254:
                    Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.requestException:
                    TT.showShort(getActivity(), msg.obj == null ? "注册操作出错" : msg.obj.toString());
                    break;
                // Shows the server's msg text for any other non-success result.
                case 77:
                    Toast.makeText(getActivity(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * 在上传之前压缩图片
     */
    Handler compressBitMapHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showLoadDialog();
                    break;
                //压缩出错
                case 5:
                    upload();
                    break;
                case 4:
                    upload();
                    break;
            }
        }
    };
    private void compressBitmapBeforeUpload() {
    	 // Paths equal to "camera_default" are skipped. Each other photo is scaled via
    	 // PicUtil.getSmallBitmap with 480 and 800, compressed at quality 100, and written beside
    	 // the original with "_temp" before the extension; e.g. /a/photo.jpg becomes
    	 // /a/photo_temp.jpg.
    	 new Thread() {
             @Override
             public void run() {
            	 uploadFiles = new ArrayList<File>();
            	 compressBitMapHandler.sendEmptyMessage(1);
                 for (int i = 0; i < selectImgs.size(); i++) {
                     if (!selectImgs.get(i).equals("camera_default")) {
                         System.gc();
                         Bitmap bmp = null;
                         try {
                        	 System.out.println("正在压缩 "+i);
                        	 bmp = PicUtil.getSmallBitmap(selectImgs.get(i),480,800);
 							byte[] b = FileUtils.compressBitmap(bmp, 100);
                            String last = selectImgs.get(i);
							last = last.substring(0,last.lastIndexOf("."))+"_temp"+last.substring(last.lastIndexOf("."), last.length());
							File file = FileUtils.getFileFromBytes(b, last);
							uploadFiles.add(file);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Each bitmap is recycled in its own pass, so only one decoded image is
						// held at a time.
						if (bmp != null && !bmp.isRecycled()) {
							bmp.recycle();
						}
						System.gc();
					}
				}
				// Sent after every pass of the loop, even if no file was produced.
				compressBitMapHandler.sendEmptyMessage(4);
			}
        }.start();
    	
    }
    
    /**
     * Builds a multipart form: the password goes through DESUtil.encrypt, and the names and
     * address parts are URL-encoded as UTF-8 before being wrapped in StringBody.
     */
    private void upload() {
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("mobile", new StringBody(mobile));
            entity.addPart("password", new StringBody(DESUtil.encrypt(password)));
            entity.addPart("smscode", new StringBody(authCode));
            entity.addPart("phoneType", new StringBody("3"));
            entity.addPart("platformid", new StringBody(platFormId == null ? "" : platFormId));
            entity.addPart("shopname", new StringBody(URLEncoder.encode(shopname,"utf-8")));
            entity.addPart("bossname", new StringBody(URLEncoder.encode(shopusername, "utf-8")));
            entity.addPart("province", new StringBody(URLEncoder.encode(province, "utf-8")));
            entity.addPart("city", new StringBody(URLEncoder.encode(city, "utf-8")));
            entity.addPart("area", new StringBody(URLEncoder.encode(area, "utf-8")));
            entity.addPart("address", new StringBody(URLEncoder.encode(address, "utf-8")));
            entity.addPart("town", new StringBody(URLEncoder.encode(town, "utf-8")));
            // Files are sent as file0..fileN-1 with their count in filenum; e.g. two files give
            // filenum "2", file0 and file1.
            if(uploadFiles!=null && uploadFiles.size()>0){
            	entity.addPart("filenum", new StringBody(""+uploadFiles.size()));
	            for (int i = 0; i < uploadFiles.size(); i++) {
	            	entity.addPart("file"+i, new FileBody(uploadFiles.get(i)));
				}
            }else{
            	entity.addPart("filenum", new StringBody("0"));
            }
            // The log masks the password and SMS code.
            Logger.d("-------注册-----(mobile=" + mobile
                            + "&password=" + "***" + "&smscode="
                            + "***" + "&phoneType=3" + "&platformid=" + "&shopname="
                            + URLEncoder.encode(shopname, "utf-8") + "&bossname="
                            + URLEncoder.encode(shopusername, "utf-8") + "&province="
                            + URLEncoder.encode(province, "utf-8") + "&city="
                            + URLEncoder.encode(city, "utf-8") + "&area="
                            + URLEncoder.encode(area, "utf-8") + "&address="
                            + URLEncoder.encode(address, "utf-8") + "&filenum=" + 0 + ")"
            );
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }

        // result "1" leads to message 76 and "99" to 254, any other result to 77 with the server's
        // msg; bad JSON or a transport failure leads to requestException with the exception
        // message.
        AsyncHttpPost_File asyn = new AsyncHttpPost_File(InterfaceURL.phoneRegister, entity, new RequestResultCallback() {

            @Override
            public void onSuccess(String str) {

                try {
                    JSONObject jsonObj = new JSONObject(str);
                    String result = jsonObj.getString("result");
                    Logger.d("-------注册-----" + str);

                    if (result.equals("1")) {
                        mHandler.sendEmptyMessage(76);
                    } else {
                        if (result.equals("99")) {
                            msg = new Message();
                            msg.what = 254;
                            mHandler.sendMessage(msg);
                        } else {
                            msg = new Message();
                            msg.what = 77;
                            msg.obj = jsonObj.getString("msg");
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = new Message();
                    msg.what =  Constants.requestException;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                msg = new Message();
                msg.what = Constants.requestException;
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
            }
        });

        // Runs on the shared pool and is also recorded in BaseRequest's request list.
        DefaultThreadPool.getInstance().execute(asyn);
        BaseRequest.getBaseRequests().add(asyn);

    }

}

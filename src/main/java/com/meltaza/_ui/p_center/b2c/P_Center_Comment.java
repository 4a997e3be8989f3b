/*
 * Screen where a buyer rates an order and writes a comment with photos for each item, then posts
 * one multipart request per item. onCreate reads the order from the intent, and initUI builds one
 * photo-path list per item and hands those lists and mHandler to the adapter. The adapter then
 * posts camera and zoom messages, and onActivityResult writes the chosen paths into the list at
 * currentPostion. On submit, onClick checks the texts and ratings, compressBitmapBeforeUpload
 * shrinks every chosen image on a background thread into uploadFilesList, and
 * compressBitMapHandler's completion message calls addJudgement for each item index. getImages
 * scans the media store at start-up to choose the folder where camera photos are saved.
 */
package com.meltaza._ui.p_center.b2c;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltaza.R;
import com.meltaza._ui._widget.MeasureListView;
import com.meltaza._ui.home.b2b.B2B_Enquiry_Photo_Dialog;
import com.meltaza._ui.p_center.b2c.adapter.P_Center_CommentAdapter;
import com.meltaza.asynchttp.AsyncHttpPost_File;
import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.asynchttp.DefaultThreadPool;
import com.meltaza.asynchttp.RequestResultCallback;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.network.InterfaceURL;
import com.meltaza.utils.FileUtils;
import com.meltaza.utils.PicUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.ViewUtil;
import com.meltaza.utils.imageBrowse.ImageZoom;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class P_Center_Comment extends RootbaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.p_center_comment_listview)
    MeasureListView pCenterCommentListview;
    @InjectView(R.id.p_center_comment_goods_rating1)
    RatingBar pCenterCommentGoodsRating1;
    @InjectView(R.id.p_center_comment_goods_rating2)
    RatingBar pCenterCommentGoodsRating2;
    @InjectView(R.id.p_center_comment_goods_rating3)
    RatingBar pCenterCommentGoodsRating3;
    @InjectView(R.id.p_center_comment_goods_rating4)
    RatingBar pCenterCommentGoodsRating4;
    @InjectView(R.id.p_center_comment_goods_rating1_score)
    TextView pCenterCommentGoodsRating1Score;
    @InjectView(R.id.p_center_comment_goods_rating2_score)
    TextView pCenterCommentGoodsRating2Score;
    @InjectView(R.id.p_center_comment_goods_rating3_score)
    TextView pCenterCommentGoodsRating3Score;
    @InjectView(R.id.p_center_comment_goods_rating4_score)
    TextView pCenterCommentGoodsRating4Score;
    @InjectView(R.id.p_center_comment_goods_isAnonymity)
    CheckBox pCenterCommentGoodsIsAnonymity;

    /**
     * Comment text returned by the picture chooser under request code 0.
     */
    String mComment;

    /**
     * Index i holds the photo paths for order item i, matching the adapter's content key "i". The
     * same list object is passed to the adapter, so changes made here show after a notify call.
     */
    private List<ArrayList<String>> imgPathList = new ArrayList<>();
    private P_Center_CommentAdapter adapter;

    private BuyOrderListJsonBean orderBean;

    private B2B_Enquiry_Photo_Dialog dialog; // 上传图片Dialog对象
    /**
     * onActivityResult returns at once when resultCode equals this value.
     */
    public static final int NONE = 10;
    /**
     * Request code for the camera intent launched on takePhoto.
     */
    public static final int PHOTOHRAPH = 11;// 拍照
    public static final int PHOTOZOOM = 12; // 缩放
    /** 调用剪切后返回*/
    public static final int PHOTORESOULT = 13;
    /**
     * MIME type set on the crop intent in startPhotoZoom.
     */
    public final static String IMAGE_UNSPECIFIED = "image/*";


    Intent pIntent;
    private boolean checkedTag;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_comment);
        ButterKnife.inject(this);
        // The intent must carry a BuyOrderListJsonBean under "orderBean". Without it the get or
        // the cast throws before any view is set up.
        orderBean = (BuyOrderListJsonBean) getIntent().getExtras().get("orderBean");

        setHeaderName("发布评价",this,true);

        initUI();
    }

    private void initUI(){

        // Builds one empty path list per item, before the adapter is created, so that every item
        // index already has a list when photos are added.
        for (int i = 0;i < orderBean.getItems().size();i++){
            imgPathList.add(new ArrayList<String>());
        }
        // mHandler is passed in so the adapter's rows can ask this activity for the photo dialog
        // or the zoom view.
        adapter = new P_Center_CommentAdapter(this, orderBean.getItems(),R.layout.p_center_comment_item,mHandler,imgPathList);
        adapter.setData(orderBean);
        pCenterCommentListview.setAdapter(adapter);

        findViewById(R.id.p_center_comment_subBtn).setOnClickListener(this);

        // Each bar mirrors its value into its score label as a float string, so four stars shows
        // as "4.0".
        pCenterCommentGoodsRating1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                pCenterCommentGoodsRating1Score.setText(rating+"");
            }
        });

        // Only this bar is reset to 0, and it is also the one bar that onClick does not require to
        // be non-zero.
        pCenterCommentGoodsRating2.setRating(0);
        pCenterCommentGoodsRating2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                pCenterCommentGoodsRating2Score.setText(rating+"");
            }
        });

        pCenterCommentGoodsRating3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                pCenterCommentGoodsRating3Score.setText(rating+"");
            }
        });

        pCenterCommentGoodsRating4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                pCenterCommentGoodsRating4Score.setText(rating+"");
            }
        });



        // Starts the background folder scan that sets takePhotoRootUrl.
        getImages();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.p_center_comment_subBtn:
                // Content is keyed by item index as a string, "0", "1" and so on. The first item
                // whose text is missing or empty shows a toast and stops the submit.
                Map<String, String> map = adapter.getContent();
                for (int i = 0; i < orderBean.getItems().size(); i++) {
                    Logger.e("content - " + i + " = " + map.get("" + i));
                    if (map.get("" + i) == null || map.get("" + i).equals("")) {
                        TT.showShort(this, "请填写评价内容");
                        return;
                    }
                }



                // Only logs the chosen paths and does not change them.
                for (int i = 0; i < imgPathList.size();i++){
                    for (int k = 0;k < imgPathList.get(i).size();k++){
                        Log.i("img-"+i+"-k",imgPathList.get(i).get(k));
                    }
                }


                // Description, delivery and quality must each be above 0. The service rating (bar
                // 2) may stay at 0.
                if (pCenterCommentGoodsRating1.getRating() == 0 || pCenterCommentGoodsRating3.getRating() == 0 || pCenterCommentGoodsRating4.getRating() == 0) {
                    TT.showShort(this, "请对所有评价项进行评分!");;
                    return;
                }

                // Compression drives the rest of the flow, and its completion message sends the
                // requests.
                compressBitmapBeforeUpload();

                break;
        }

    }


    /**
     * Builds and posts the request for one item. Order number, shop and all four ratings are the
     * same for every item, while productId, text and files come from this position. For example,
     * an item with two compressed photos sends filenum "2" plus parts file1 and file2.
     */
    private void addJudgement(int position){
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
        try {
            entity.addPart("orderNum", new StringBody(orderBean.getOrderNum()));
            entity.addPart("productId",new StringBody(orderBean.getItems().get(position).getProductId()));
            entity.addPart("shopId", new StringBody(orderBean.getShopId().toString()));
            entity.addPart("descriptionAccord", new StringBody(pCenterCommentGoodsRating1.getRating()+""));
            entity.addPart("service", new StringBody(pCenterCommentGoodsRating2.getRating()+""));
            entity.addPart("deliverySpeed", new StringBody(pCenterCommentGoodsRating3.getRating()+""));
            entity.addPart("productQuality", new StringBody(pCenterCommentGoodsRating4.getRating()+""));
            // The text is URL-encoded before being wrapped, so a space arrives as "+" and Chinese
            // characters arrive as %XX sequences.
            entity.addPart("judgementContent", new StringBody(URLEncoder.encode(adapter.getContent().get(position+""), "UTF-8")));
            entity.addPart("isAnonymous", new StringBody(pCenterCommentGoodsIsAnonymity.isChecked()?"1":"0"));
            // filenum tells the server how many fileN parts follow, and it is taken from the same
            // per-item list as the loop below.
            entity.addPart("filenum", new StringBody(uploadFilesList.get(position) == null?"0":uploadFilesList.get(position).size()+""));
            if (uploadFilesList != null && uploadFilesList.get(position).size() > 0) {
                for (int i = 0; i < uploadFilesList.get(position).size(); i++) {
                    entity.addPart("file" + (i + 1), new FileBody(uploadFilesList.get(position).get(i)));
                }
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // A result of "1" means success and closes the screen. A result of "99" posts message 254.
        // Any other result shows the server's "msg" text. JSON errors and network failures show
        // the exception message as requestException.
        AsyncHttpPost_File asyn = new AsyncHttpPost_File(InterfaceURL.addJudgement,entity,new RequestResultCallback() {
            Message msg;
            @Override
            public void onSuccess(String response) {
                // Each response clears the flag and the loading dialog, so a new submit can start
                // again after a reply.
                uploading = false;
                dismissLoadDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    String result = jsonObj.getString("result");
                    if (result.equals("1")) {
                        msg = new Message();
                        msg.what = Constants.P_Center_B2C_Comment.requestSuccess;
                        mHandler.sendMessage(msg);
                    } else if (result.equals("99")) {
                        msg = new Message();
                        msg.what = 254;
                        mHandler.sendMessage(msg);
                    } else {
                        msg = new Message();
                        msg.what = Constants.P_Center_B2C_Comment.requestFailure;
                        msg.obj = jsonObj.getString("msg");  // 上传失败, 原因
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = new Message();
                    msg.what = Constants.requestException;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
            @Override
            public void onFail(Exception e) {
                uploading = false;
                dismissLoadDialog();
                e.printStackTrace();
                msg = new Message();
                msg.what = Constants.requestException;
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
            }
        });
        // Runs the request on the shared pool and records it in BaseRequest's request list.
        DefaultThreadPool.getInstance().execute(asyn);
        BaseRequest.getBaseRequests().add(asyn);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for analytics ends here under the same name that onResume starts.
        MobclickAgent.onPageEnd("B2C订单评价");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("B2C订单评价");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /** 拍照时, 临时文件指向 */
    private File tempFile;

    /** 用当前时间给取得的图片命名 */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        // The name has the form IMG_yyyyMMdd_HHmmss.jpg. 'IMG' is quoted so the formatter treats
        // it as literal text, and two photos taken within the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return  dateFormat.format(date) + ".jpg";
    }


    /** 压缩开始 */
    Handler compressBitMapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger.e("-----开始压缩图片-----");
                    showLoadDialog();
                    break;
                case 4:
                    Logger.e("-----压缩图片完成-----");
                    for (int i = 0; i < orderBean.getItems().size();i++) {
                        addJudgement(i);
                    }
                    break;
                case 5:
                    Logger.e("内存溢出");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One List<File> per entry of imgPathList, at the same index as the order item. It is filled
     * on the compression thread and read by addJudgement after message 4.
     */
    private List<List<File>> uploadFilesList = new ArrayList<>();
    /**
     * volatile because it is set on the main thread, cleared in request callbacks that may run off
     * it, and read again on the next submit.
     */
    private volatile boolean uploading;

    /** 上传图片之前,压缩 */
    private void compressBitmapBeforeUpload() {
        // Ignores repeated taps while compression or an upload is in progress.
        if (uploading) {
            return;
        }
        uploading = true;
        // Clearing first keeps index i of uploadFilesList aligned with item i on a retry.
        uploadFilesList.clear();
        new Thread() {
            public void run() {
                compressBitMapHandler.sendEmptyMessage(1);
                for (int i = 0; i < imgPathList.size(); i++) {
                    // 每个商品单独一个上传文件列表
                    List<File> uploadFiles = new ArrayList<>();
                    for (int j = 0; j < imgPathList.get(i).size(); j++) { // 遍历图片list
                        if (imgPathList.get(i).get(j) != null) {
                            // Hints garbage collection between images to limit peak bitmap memory.
                            System.gc();
                            String url = imgPathList.get(i).get(j);

                            Bitmap bitmap = null;
                            try {

                                System.out.println("正在压缩 " +i +" "+ j);

                                // Scales the image down to fit within 480x800, then turns it into
                                // bytes with FileUtils.compressBitmap.
                                bitmap = PicUtil.getSmallBitmap(imgPathList.get(i).get(j), 480, 800);   // 等比缩小图片
                                byte[] bytes = FileUtils.compressBitmap(bitmap, 100f); // 压缩
                                // Inserts "_temp" before the last dot, so /sdcard/DCIM/a.jpg
                                // becomes /sdcard/DCIM/a_temp.jpg and the original is not
                                // overwritten. A path with no dot makes substring throw. The catch
                                // then skips that image.
                                String tempUrl = url.substring(0, url.lastIndexOf(".")) + "_temp" + url.substring(url.lastIndexOf("."), url.length());
                                File tempFile = FileUtils.getFileFromBytes(bytes, tempUrl);    // 生成新文件
                                uploadFiles.add(tempFile);
                            } catch (Exception e) {
                                // A failed image is left out of uploadFiles, so filenum for that
                                // item counts only the images that succeeded.
                                compressBitMapHandler.sendEmptyMessage(5);
                            }
                            // Frees the pixel memory right away instead of waiting for the
                            // collector.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            System.gc();
                        }
                    }
                    // An empty list is still added for items with no photos, so that later indexes
                    // stay aligned.
                    uploadFilesList.add(uploadFiles);
                }
                // Sent only after every item has been processed, which is what makes case 4 safe
                // to read all the lists.
                compressBitMapHandler.sendEmptyMessage(4);
            }
        }.start();
    }
    private File mImgDir;
    /**
     * Stays empty until mPicHandler runs, and takePhoto refuses to open the camera while it is
     * empty.
     */
    private String takePhotoRootUrl = "";
    /**
     * Receives messages from the adapter, the photo dialog and the upload callbacks, and runs them
     * on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    finish();
                    break;
                case Constants.P_Center_B2C_Comment.requestSuccess:
                    TT.showShort(P_Center_Comment.this, "评价成功");
                    finish();
                    break;
                case Constants.P_Center_B2C_Comment.requestFailure:
                    TT.showShort(P_Center_Comment.this, msg.obj.toString());
                    break;
                case Constants.requestException:
                    TT.showShort(P_Center_Comment.this, msg.obj.toString());
                    break;
                case Constants.B2B_Enquiry.camera:
                    /** 图片选择Dialog */
                    currentPostion = Integer.parseInt(msg.obj.toString());
                    // Opening the dialog is refused once an item already has five photos.
                    if (imgPathList.get(currentPostion).size() >= 5) {
                        TT.showLong(P_Center_Comment.this,"上传照片最多不得超过5张");
                        return;
                    }
                    dialog = new B2B_Enquiry_Photo_Dialog(P_Center_Comment.this,
                            R.style.customDialog_Translucent, mHandler);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                    WindowManager.LayoutParams lp = dialog.getWindow()
                            .getAttributes();
                    // The dialog sits at the bottom of the screen and spans its full width.
                    lp.width = ViewUtil.getScreenWidth(P_Center_Comment.this);
                    dialog.getWindow().setAttributes(lp);
                    break;
                case Constants.B2B_Enquiry.zoomPic:
                    Intent intent_zoom = new Intent(P_Center_Comment.this,
                            ImageZoom.class);

                    // arg1 is the item, arg2 is the image index inside it and obj is the path.
                    // Request code 1 comes back with the index of the image to remove.
                    currentPostion = msg.arg1;
                    int childPosition;
                    childPosition = msg.arg2;
                    Bundle bundle_zoom = new Bundle();
                    bundle_zoom.putString("path", msg.obj.toString());
                    bundle_zoom.putInt("index", childPosition);
                    intent_zoom.putExtras(bundle_zoom);
                    startActivityForResult(intent_zoom, 1);
                    break;
                case Constants.B2B_Enquiry.takePhoto:
                    dialog.dismiss();
                    if (takePhotoRootUrl.equals("")) {
                        TT.showShort(P_Center_Comment.this, "无法获取照片存放路径");
                        return;
                    }

                    // The camera writes its file to this path through EXTRA_OUTPUT, and the path
                    // is stored only once RESULT_OK returns.
                    tempFile = new File(takePhotoRootUrl, getPhotoFileName());
                    Intent cameraintent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempFile));
                    startActivityForResult(cameraintent, PHOTOHRAPH);
                    break;
                case Constants.B2B_Enquiry.fromPhoto:
                    dialog.dismiss();
                    // The chooser receives the item's current text and paths. Its result under
                    // code 0 replaces that item's list.
                    Intent intent = new Intent(P_Center_Comment.this, Comment_Pic_Choose.class);
                    intent.putExtra("comment", adapter.getContentByPos(currentPostion));
                    intent.putExtra("selectedImage", (Serializable) imgPathList.get(currentPostion));
                    startActivityForResult(intent, 0);
                    break;
            }


        }
    };

    /**
     * Item whose photo list the next activity result changes. It is set before each camera,
     * chooser or zoom launch.
     */
    private int currentPostion =0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == NONE){
            return;
        }

        /** 拍照回调 */
        if (requestCode == PHOTOHRAPH) {

            if (RESULT_OK == resultCode){
                // The photo is only recorded when the camera confirms it wrote to tempFile.
                imgPathList.get(currentPostion).add(tempFile.getPath());
                adapter.notifyDataSetChanged();
            }

        } else if (requestCode == PHOTOZOOM) { // 选择图片回调
            // The chosen image is passed to the crop intent, and the crop result (PHOTORESOULT)
            // makes no change here.
            startPhotoZoom(data.getData());
        } else if(requestCode == PHOTORESOULT){ // 裁剪图片回调

        }
        else if (requestCode == 0) {
            /** 选择图片返回 */
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                List<String> mSelectedImage = (List<String>) bundle.getSerializable("selectedImage");
                mComment = (String) bundle.getSerializable("commentStr");
                System.out.println("=============bundle============="+mSelectedImage+mComment);
                // The list is cleared and refilled so it matches the chooser exactly. If the
                // chooser returns three paths, the item ends with exactly those three.
                imgPathList.get(currentPostion).clear();
                for (int i = 0;i < mSelectedImage.size();i++){
                    imgPathList.get(currentPostion).add(mSelectedImage.get(i));
                }
                // The returned map is not used here.
                adapter.getContent();
                adapter.notifyDataSetInvalidated();
            }
            /** 图片浏览回调 */
        } else if (requestCode == 1) {
            if(resultCode==RESULT_OK){
                // index names the image the zoom view asked to delete from the current item's
                // list.
                int index = data.getExtras().getInt("index");
                if(imgPathList != null){
                    imgPathList.get(currentPostion).remove(index);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }





    /**
     * 裁剪图片
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 1:1 crop scaled to 250x250 with no bitmap in the result extras. The
        // result comes back as PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTORESOULT);
    }


    // 利用HashSet特性(不能存储重复的元素) 防止同一文件夹的多次扫描
    private HashSet<String> mDirPaths = new HashSet<String>();

    /** 扫描文件夹所有照片 */
    private void getImages() {
        // 判断SDCard是否在线
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted storage the scan is skipped, takePhotoRootUrl stays empty and taking
            // a photo is refused.
            return;
        }
        // 显示进度条
        showLoadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // 只查询jpeg和png的类型
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
                Log.e("TAG", mCursor.getCount() + "");
                while (mCursor.moveToNext()) {
                    // 取出照片路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 获取照片的父路径
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }
                    int picSize = 0;
                    try {
                        // Counts the image files in the folder by extension. If list returns null,
                        // the exception is caught and the count stays 0.
                        picSize = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        }).length;
                    } catch (Exception e) {
                    }
                    // Keeps the folder with the most images. Because the test is strict, the
                    // folder met first wins a tie.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                mCursor.close();
                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                // 通知Handler扫描图片完成
                mPicHandler.sendEmptyMessage(0x0110);
            }
        }).start();
    }

    /**
     * Largest image count seen so far in a single folder.
     */
    private int mPicsSize;

    private Handler mPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            dismissLoadDialog();
            // 拍照存放目录: 图片最多的文件夹, 否则默认相机目录
            takePhotoRootUrl = mImgDir == null ? Environment.getExternalStorageDirectory() + "/DCIM/Camera/" : mImgDir.getAbsolutePath() + "/";

        }
    };


}

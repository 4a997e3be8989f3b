/*
 * Lets the user pick photos for a comment from the device's JPEG and PNG images and returns the
 * choice to the calling screen. onCreate copies the already chosen paths and the comment text from
 * the launching Intent, then starts a scan of MediaStore on a worker thread that fills mImgs. When
 * the scan ends it posts to mHandler, which on the main thread dismisses the progress dialog and
 * binds the grid. The confirm button sends the selection and the comment back with RESULT_OK.
 */
package com.meltaza._ui.p_center.b2c;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.adapter.Comment_Pic_Choose_Adapter;
import com.meltaza.base.RootbaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment_Pic_Choose extends RootbaseFragmentActivity implements View.OnClickListener {

    /**
     * 视图组件定义
     */
    private GridView mGirdView;

    private Comment_Pic_Choose_Adapter mAdapter;
    private List<String> mImgs;

    private List<String> selectedImage = new ArrayList<String>();
    private ProgressDialog mProgressDialog;

    //传递过来的评论内容
    String commentStr;
    Intent intent;

    /**
     * 接收扫描相册完成的通知
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            // 为View绑定数据
            data2View();

        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2b_enquiry_input_pic_choose);
        setHeaderName("选择照片",this,true);

        mImgs = new ArrayList<String>();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        selectedImage.clear();
        // The "selectedImage" extra must be present, since addAll throws on a null list.
        selectedImage.addAll((List<String>) getIntent().getSerializableExtra("selectedImage"));

        intent = getIntent();
        commentStr = intent.getStringExtra("comment");
        // initView must run before getImages, because the scan's completion binds the adapter to
        // mGirdView.
        initView();
        getImages();

    }

    /**
     * 初始化展示控件
     */
    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    /**
     * 利用ContentProvider扫描手机中的jpeg和png图片，扫描在子线程中完成
     */
    private void getImages() {
        // Without mounted external storage no dialog is shown and no scan runs, so the grid stays
        // empty and confirm returns the selection passed in.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");


        new Thread(new Runnable() {
            @Override
            public void run() {

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = Comment_Pic_Choose.this
                        .getContentResolver();

                // Only JPEG and PNG rows are returned, oldest modification first, so the newest
                // image ends up last in mImgs.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[] {"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " ASC");
                Log.e("TAG", mCursor.getCount() + "");

                while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        // mImgs is filled only on this thread and read on the main thread only
                        // after the message below is handled.
                        mImgs.add(path);
                    }
                    mCursor.close();

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * 完成图片扫描 到 主界面展示选择框
     */
    private void data2View() {

        mAdapter = new Comment_Pic_Choose_Adapter(getApplicationContext(), mImgs,
                R.layout.b2b_enquiry_input_pic_choose_grid_item, selectedImage);
        mGirdView.setAdapter(mAdapter);
        // Scrolls to the last cell, which holds the most recently modified image given the
        // ascending sort.
        mGirdView.setSelection(mGirdView.getCount()-1);
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/Comment_Pic_Choose", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.confirmBtn:
                Intent currentIntent = new Intent();
                Bundle bundle = new Bundle();
                // Before the grid is bound there is no adapter, so the paths received at start are
                // returned unchanged; the comment goes back under the key "commentStr", not
                // "comment".
                bundle.putSerializable("selectedImage", (Serializable) (mAdapter != null
                        ? mAdapter.getSelectedImage() : selectedImage));
                bundle.putString("commentStr", commentStr);
                currentIntent.putExtras(bundle);
                setResult(RESULT_OK, currentIntent);
                finish();
                break;
        }
    }




}

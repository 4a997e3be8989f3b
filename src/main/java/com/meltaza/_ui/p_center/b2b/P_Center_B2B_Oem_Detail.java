/*
 * Shows one quick inquiry record fetched by its id, and lets the user resubmit, open its linked
 * inquiry, or download and browse its attached images. Each resume posts a detail request whose
 * Volley listeners turn results into messages on mHandler, which stores the record in bean and
 * builds the screen in initUI. initUI in turn requests the linked inquiry to decide whether
 * btn_check shows. Tapping the attachment link downloads a zip on a worker thread, and
 * mDownLoadHandler checks and unpacks it into the cache folder and fills the image grid. bean must
 * be loaded before initUI or any click that reads it, and onDestroy deletes the downloaded and
 * extracted files.
 */
package com.meltaza._ui.p_center.b2b;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.p_center.b2b.adapter.OemDetailImageAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.b2border.CmallOem;
import com.meltaza.jbean.b2border.InquiryDetailJsonBean;
import com.meltaza.jbean.b2border.InquiryDetailResultBean;
import com.meltaza.jbean.b2border.OemDetailsResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.XZip;
import com.meltaza.utils.imageBrowse.ImageZoom;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class P_Center_B2B_Oem_Detail extends RootbaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.p_oem_detail_btn_again)
    Button btn_again;
    @InjectView(R.id.p_oem_detail_btn_check)
    Button btn_check;
    @InjectView(R.id.p_oem_detail_subdate)
    TextView p_oem_detail_subdate;
    @InjectView(R.id.p_oem_detail_phone)
    TextView p_oem_detail_phone;
    @InjectView(R.id.p_oem_detail_content)
    TextView p_oem_detail_content;
    @InjectView(R.id.p_oem_detail_reply)
    TextView p_oem_detail_reply;
    @InjectView(R.id.p_quick_enquiry_detail_listitem_imageGrid)
    GridView imageGrid;
    @InjectView(R.id.p_oem_detail_layout_main)
    LinearLayout p_oem_detail_layout_main;
    @InjectView(R.id.common_net_exception_layout)
    LinearLayout common_net_exception_layout;
    @InjectView(R.id.common_net_exception_reLoad)
    Button common_net_exception_reLoad;

    private FragmentHelper ctf;
    private TextView tv_showImage;
    private OemDetailImageAdapter gridImageAdapter;
    /**
     * Extracted image files, filled by mDownLoadHandler and then read by the grid's item clicks
     * and deleted in onDestroy.
     */
    private List<File> zipFiles;
    /**
     * The downloaded zip, assigned on the download thread and read afterwards by mDownLoadHandler
     * on the main thread.
     */
    private File finishFile;

    private CmallOem bean;
    private String oemid;
    /**
     * Indexed by the record's status string parsed as an int, so status "2" shows statusArr[2];
     * slot 0 is empty and the valid statuses are 0 to 3.
     */
    private String[] statusArr={"", "待审核", "已审核", "已关闭"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass the record id as the "oemid" extra; it is kept for every reload in
        // getData.
        oemid=getIntent().getExtras().getString("oemid");

        setContentView(R.layout.p_center_b2b_oem_detail);
        setHeaderName("快速询价单详情", this, true);
        // Must follow setContentView, because injection looks the views up in the inflated layout.
        // The reload button is wired here since the error layout can appear before initUI has ever
        // run.
        ButterKnife.inject(this);
        ctf = new FragmentHelper(this);
        common_net_exception_reLoad.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("快速询价单详情");
        MobclickAgent.onResume(this);
        // Reloading on each resume refreshes the record after returning from the screens opened
        // here.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("快速询价单详情");
        MobclickAgent.onPause(this);
    }


    private void initUI() {
        // Relies on bean already being set by mHandler; the inquiry request is asynchronous, so
        // btn_check may appear after the rest of the screen is shown.
        getInquiryInfo();

        // An empty phone string hides the phone row.
        p_oem_detail_phone.setVisibility(bean.getPhone().equals("")?View.GONE:View.VISIBLE);
        ((TextView) findViewById(R.id.p_oem_detail_num)).setText("询价单号："+ bean.getOemNo());
        ((TextView) findViewById(R.id.p_oem_detail_status)).setText(StringUtil.tcRed("状态：",statusArr[Integer.parseInt(bean.getStatus())]));
        // A record without a creation date still shows the label, with an empty value.
        if (bean.getCreateDate() == null) p_oem_detail_subdate.setText(StringUtil.tcGrayB("提交时间：", ""));
        else p_oem_detail_subdate.setText(StringUtil.tcGrayB("提交时间：", DateUtil.formatDatetime(bean.getCreateDate())));
        p_oem_detail_phone.setText(StringUtil.tcGrayB("联系电话：", bean.getPhone()));
        // A null content shows a placeholder value instead.
        p_oem_detail_content.setText(StringUtil.tcGrayB("询价需求：", bean.getContent() == null ? "无" : bean.getContent()));

        // The reply row is shown only when the record has a treatment value.
        if (bean.getTreatment() == null) p_oem_detail_reply.setVisibility(View.GONE);
        else p_oem_detail_reply.setVisibility(View.VISIBLE);
        p_oem_detail_reply.setText("处理情况："+bean.getTreatment());


        // Built while zipFiles is still null; mDownLoadHandler hands it the extracted list before
        // attaching it to the grid.
        gridImageAdapter = new OemDetailImageAdapter(P_Center_B2B_Oem_Detail.this,zipFiles, R.layout.b2b_enquiry_imageview);

        // The photo label and attachment link are set up only when the record has a non-empty file
        // path, so otherwise tv_showImage stays null and has no click listener.
        if (bean.getFilePath() != null && !bean.getFilePath().equals("")) {
            findViewById(R.id.p_oem_detail_label_photo).setVisibility(View.VISIBLE);
            tv_showImage = (TextView) findViewById(R.id.p_quick_enquiry_detail_listitem_showImage);
            tv_showImage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_showImage.setOnClickListener(this);
        }

        btn_again.setOnClickListener(this);
        btn_check.setOnClickListener(this);

        // Swapping the layouts also hides an error view left by an earlier failed load.
        p_oem_detail_layout_main.setVisibility(View.VISIBLE);
        common_net_exception_layout.setVisibility(View.GONE);
    }

    private void getData() {
        // mHandler dismisses this dialog on whatever message arrives first.
        showLoadDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("oemid", ""+oemid);

        String url = InterfaceURL.oemDetail;
        JsonBeanRequest<OemDetailsResultBean> userRequest = new JsonBeanRequest<OemDetailsResultBean>(url, params, OemDetailsResultBean.class,
                new Response.Listener<OemDetailsResultBean>() {
                    @Override
                    public void onResponse(final OemDetailsResultBean response) {
                        // Only result "1" counts as success; any other result still passes the
                        // response along so mHandler can show its message.
                        if (response.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = Constants.P_Center_B2B_FastEnquiry.LOAD_DETAIL_SUCCESS;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = Constants.P_Center_B2B_FastEnquiry.LOAD_DETAIL_FAILURE;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = new Message();
                // A network failure switches to the error layout, whose reload button calls
                // getData again.
                msg.what = Constants.requestException;
                msg.obj = error.getMessage();
                mHandler.sendMessage(msg);
            }
        });
        addToRequestQueue(userRequest);
    }

    //询价单已处理且未报价时显示查看按钮
    private void getInquiryInfo() {
        // Runs only when the record links to an inquiry; otherwise no request is sent and
        // btn_check keeps the visibility set by its layout.
        if (bean.getInquiryId()!=null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("inquiryid", bean.getInquiryId().toString());
            String url = InterfaceURL.inquiryDetail;
            JsonBeanRequest<InquiryDetailResultBean> userRequest = new JsonBeanRequest<InquiryDetailResultBean>(url, params, InquiryDetailResultBean.class,
                    new Response.Listener<InquiryDetailResultBean>() {
                        @Override
                        public void onResponse(final InquiryDetailResultBean response) {
                            if (response.getResult().equals("1")) {
                                Message msg = new Message();
                                msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH;
                                msg.obj = response;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_Failure;
                                msg.obj = response;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = new Message();
                    // Server failures and network errors both use LOAD_DATA_Failure, which
                    // mHandler has no case for, so they only dismiss the loading dialog.
                    msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_Failure;
                    msg.obj = error.getMessage();
                    mHandler.sendMessage(msg);
                }
            });
            addToRequestQueue(userRequest);
        }
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<Object>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_Oem_Detail", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.common_net_exception_reLoad:
                getData();
                break;
            case R.id.p_quick_enquiry_detail_listitem_showImage: //查看附件
                downLoadZip(bean.getFilePath());
                // Disabling the link stops repeated taps from starting more downloads; only a
                // failed extraction in mDownLoadHandler enables it again, and the color change
                // marks it as used.
                tv_showImage.setEnabled(false);
                tv_showImage.setTextColor(Color.rgb(150, 59, 147));
                break;
            case R.id.p_oem_detail_btn_again: //重新提交
                Intent intent = new Intent();
                intent.setClass(this,SubOemContent.class);
                startActivity(intent);
                break;
            case R.id.p_oem_detail_btn_check: //查看询价单
                intent = new Intent();
                intent.setClass(this,P_Center_B2B_Enquiry_Detail.class);
                // inquiryId is non-null here, since btn_check becomes visible only after
                // getInquiryInfo succeeds, and getInquiryInfo sends its request only when the id
                // exists.
                intent.putExtra("inquiryid",bean.getInquiryId().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it handles
     * messages on the main looper. Every message first dismisses the loading dialog, whichever
     * request sent it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case Constants.P_Center_B2B_FastEnquiry.LOAD_DETAIL_SUCCESS:
                    // bean has to be stored before initUI runs, since initUI and getInquiryInfo
                    // read it.
                    bean=((OemDetailsResultBean)msg.obj).getOemDetails();
                    initUI();
                    break;
                case Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH:
                    InquiryDetailJsonBean inquiryBean=((InquiryDetailResultBean)msg.obj).getInquiryDetail();
                    // Shows the check button only when the inquiry status is not "0" and isBid is
                    // not "1"; for example status "1" with isBid "0" shows it, while isBid "1"
                    // keeps it hidden.
                    if (!inquiryBean.getStatus().equals("0") && !inquiryBean.getIsBid().equals("1"))
                        btn_check.setVisibility(View.VISIBLE);
                    break;
                case Constants.requestException:
                    p_oem_detail_layout_main.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    break;
                case Constants.P_Center_B2B_FastEnquiry.LOAD_DETAIL_FAILURE:
                    // The failure case carries the detail response, so its server message is shown
                    // as a toast while the current layout stays as it is.
                    TT.showShort(P_Center_B2B_Oem_Detail.this,((OemDetailsResultBean)msg.obj).getMsg());
                    break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        // Removes the downloaded zip and every extracted image so they do not remain in the cache
        // folder after the screen closes.
        if(finishFile != null && finishFile.exists())
            finishFile.delete();
        if (zipFiles!=null && zipFiles.size() > 0) {
            for (File f : zipFiles) {
                f.delete();
            }
        }

        super.onDestroy();
    }


    //**********************************获取询价单图片*****************************************//
    private void downLoadZip(final String zipUrl) {
        new Thread() {
            public void run() {
                // For a path ending "/files/a.zip", the type is ".zip", the name is "a" and
                // tempUrl is everything up to and including "/files/"; downLoadFile joins them
                // again after hex-encoding the name.
                String urls = ApplicationGlobal.appUrl+ zipUrl;
                String tempFileType = urls.substring(urls.lastIndexOf("."), urls.length());
                String tempFileName = urls.substring(urls.lastIndexOf("/") + 1, urls.lastIndexOf("."));
                String tempUrl = urls.substring(0, urls.lastIndexOf("/") + 1);
                // Gives this worker thread a Looper, which the Toast calls inside downLoadFile and
                // chineseToHexString need to be created here.
                Looper.prepare();
                if (StringUtil.isEmpty(urls) == false) {
                    finishFile = downLoadFile(tempUrl, tempFileName, tempFileType);
                }
                Message msg = new Message();
                // Message 1 is sent whether or not a download took place, so the handler meets a
                // null or incomplete finishFile by catching the resulting exception.
                msg.what = 1;
                mDownLoadHandler.sendMessage(msg);
            }
        }.start();
    }

    Handler mDownLoadHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://成功下载
                    try {
                        //解压到本地
                        String unZipPath = getSDPath() + File.separatorChar + ApplicationGlobal.CACHDIR;
                        // Runs before UnZipFolder, so an archive with an entry resolving outside
                        // the cache folder raises an exception before anything is extracted.
                        checkZipEntries(finishFile, unZipPath);
                        zipFiles = XZip.UnZipFolder(finishFile.getPath(), unZipPath);
                        // Opening each extracted file throws if one cannot be read, which sends
                        // control to the catch below.
                        for (int i = 0; i < zipFiles.size(); i++) {
                            FileInputStream fis = new FileInputStream(zipFiles.get(i));
                            fis.close();
                        }

                        // The adapter gets the real file list before it is attached, replacing the
                        // null list it was built with.
                        gridImageAdapter.setFileList(zipFiles);
                        imageGrid.setAdapter(gridImageAdapter);
                        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<Object> list = new ArrayList<Object>();
                                list.add(parent);
                                list.add(view);
                                list.add(Integer.valueOf(position));
                                list.add(Long.valueOf(id));
                                MobileDispatcher.monitorListener(list,
                                        "com/meltaza/_ui/p_center/b2b/P_Center_B2B_Oem_Detail$7$1", "onItemClick",
                                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                                Intent intent = new Intent(P_Center_B2B_Oem_Detail.this, ImageZoom.class);
                                Bundle bundle = new Bundle();
                                // ImageZoom receives the tapped file's path and its position, and
                                // needDel is false.
                                bundle.putString("path", zipFiles.get(position).toString());
                                bundle.putInt("index", position);
                                bundle.putBoolean("needDel", false);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                            }
                        });
                        imageGrid.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        // Any failure in checking or extracting, including a missing download,
                        // ends here: the user sees a toast and the link is enabled again for a
                        // retry.
                        e.printStackTrace();
                        TT.showShort(P_Center_B2B_Oem_Detail.this, "附件加载失败");
                        tv_showImage.setEnabled(true);
                    }
                    break;

                case 2:

                    // Carries the whole percentage posted by downLoadFile, from 1 to 100.
                    int percent = Integer.parseInt(msg.obj.toString());
                    break;
            }
        }

    };

    //检查压缩包内的文件都位于解压目录内
    private void checkZipEntries(File zip, String outPath) throws IOException {
        // The trailing separator keeps a sibling folder such as "cache2" from passing a prefix
        // test against "cache".
        String base = new File(outPath).getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // An entry named "../x.jpg" resolves to the parent of outPath, so its canonical
                // path lacks the base prefix and the whole check fails.
                String target = new File(outPath, entry.getName()).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            // Closing in finally releases the zip stream even when an entry is rejected.
            zis.close();
        }
    }

    //SD卡获取路径
    private String getSDPath() {
        File sdDir = null;
        // Only a mounted external storage state counts as available.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); //获取外部存储设备的状态
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取外部存储设备的路径
        }
        // When storage is not mounted the result is an empty string, so callers build a path that
        // begins with the separator alone.
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * @param httpUrl      下载地址
     * @param fileNames    文件名
     * @param fileType     文件后缀
     * @return
     */
    protected File downLoadFile(String httpUrl, String fileNames, String fileType) {
        // The local file and the request both use the hex-encoded name with the original extension
        // appended.
        final String fileName = chineseToHexString(fileNames) + fileType;
        final String dir = getSDPath()+File.separatorChar+ApplicationGlobal.CACHDIR + File.separatorChar; //存储目录
        File tmpFile = new File(dir);
        // mkdir creates only the last folder of the path, so the storage root must already exist.
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        File file = new File(dir+fileName);
        try {
            // The request URL is the folder URL plus the encoded name, so the path carries the
            // percent-escaped bytes of the name.
            URL url = new URL(httpUrl + fileName);
            try {
                HttpURLConnection conn = (HttpURLConnection) HttpInjector.openConnection(url);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                inputStream = conn.getInputStream();
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[256];
                conn.connect();
                double count = 0;
                int fileSize = conn.getContentLength();
                int downLoadSize = 0;//用于保存下载百分比
                int lastProgress = 0;//用于保存最新的百分比
                // For an HTTP status of 400 or above nothing is copied; a toast is shown and the
                // file returned may be empty.
                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(P_Center_B2B_Oem_Detail.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    // Copying stops once read returns -1 or 0 at the end of the stream.
                    while (count <= 100 && inputStream != null) {
                        int numRead = inputStream.read(buf);
                        if (numRead <= 0) {
                            break;
                        } else {
                            fileOutputStream.write(buf, 0, numRead);
                            downLoadSize += numRead;
                            // With 512 of 2048 bytes read, progress is 512 * 100 / 2048 = 25.
                            int progress = downLoadSize * 100 / fileSize;
                            // A message goes out only when the whole percentage rises, so at most
                            // one is sent per percent.
                            if (progress > lastProgress) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = progress;
                                mDownLoadHandler.sendMessage(msg);
                                lastProgress = progress;
                            }
                        }
                    }
                }
                } finally {
                    // The nested finally closes the input stream and disconnects even if closing
                    // the output stream throws.
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } finally {
                        if (inputStream != null) inputStream.close();
                        conn.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The File is returned even after a failed download, so callers may receive a path that is
        // empty or missing.
        return file;
    }

    /**
     * 文件名 转16进制
     * @param text 文件名
     */
    public String chineseToHexString(String text) {
        Toast.makeText(P_Center_B2B_Oem_Detail.this, text,Toast.LENGTH_LONG).show();
        if (text == null || text.length() <= 0) {
            return "";
        }
        // getBytes uses the platform default charset, so the encoded name depends on it.
        byte[] bytes = text.getBytes();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 and taking the remainder maps a signed byte to 0 to 255, for example -28
            // becomes 228, written as "e4".
            sb.append(Integer.toHexString((bytes[i] + 256) % 256) + " ");
        }

        String tempSb = sb.toString().replace(" ", "%");
        // For "ab" the loop builds "61 62 ", the replace makes it "61%62%", and the result is
        // "%61%62".
        return "%" + tempSb.substring(0, tempSb.lastIndexOf("%"));
    }
}

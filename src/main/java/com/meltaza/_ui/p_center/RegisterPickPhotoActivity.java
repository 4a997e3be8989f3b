/*
 * Lets the user pick images from the device's media store, grouped by album, up to a limit, or
 * take a new photo, and returns the chosen file paths to the caller under the extra param_photo.
 * onResume reloads every image and thumbnail row and groups them into albumMap and albumList. It
 * then shows one album at a time in currentList, whose first entry is always the take-photo cell.
 * Grid cells get their bitmaps from the nested ImageLoader, which pauses while the grid scrolls
 * and decodes scaled bitmaps on two worker threads into an LRU memory cache. A camera result is
 * rotated to match its EXIF orientation on a background thread, then the main-thread handler
 * registers the file, adds it to the picks and finishes.
 */
package com.meltaza._ui.p_center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.settings.PickAblumBo;
import com.meltaza._ui.p_center.settings.PickPhotoBo;
import com.meltaza._ui.p_center.settings.PickPhotoThumbnailBo;
import com.meltaza._ui.p_center.settings.SicentBaseAdapter;
import com.meltaza._ui.scan.PickPhotoHelper;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.AndroidUtils;
import com.meltaza.utils.BitmapUtils;
import com.meltaza.utils.DateUtils;
import com.meltaza.utils.FileUtils;
import com.meltaza.utils.ImageLoaderUtils;
import com.meltaza.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择照片控件
 */
@SuppressWarnings("deprecation")
public class RegisterPickPhotoActivity extends RootbaseFragmentActivity
        implements
            AdapterView.OnItemClickListener,
            AbsListView.OnScrollListener,
            View.OnClickListener {

    /**
     * These views are bound in onCreate by the injector; none of them may be touched before that
     * call.
     */
    @InjectView(R.id.photo_view)
    GridView gridView;

    @InjectView(R.id.space_layout)
    RelativeLayout spaceLayout;

    @InjectView(R.id.album_select)
    LinearLayout albumLayout;

    @InjectView(R.id.album_text)
    TextView albumText;

    @InjectView(R.id.album_list)
    ListView albumListView;

    @InjectView(R.id.send_btn)
    Button sendBtn;

    /**
     * Upper bound on selectImgs.size(). The caller can override it with the extra
     * param_photo_number; 0 or a missing extra keeps 9.
     */
    private int maxPhotoNumber = DEFAULT_MAX_PHOTO_NUMBER; // 最多选取照片个数

    /**
     * Width and height in pixels of every grid cell, set in initParams so that three columns plus
     * four spacing gaps fill the screen width.
     */
    private int itemSize; // 每个照片控件的大小

    private static final int DEFAULT_MAX_PHOTO_NUMBER = 9;

    /**
     * Every image found in the media store whose file still exists, newest first. The same list
     * object is also stored in albumMap under the all-albums name.
     */
    private List<PickPhotoBo> photoList = new ArrayList<PickPhotoBo>();

    /**
     * One entry per album that has photos. albumAdapter reads this list directly, so it is cleared
     * and refilled in place.
     */
    private List<PickAblumBo> albumList = new ArrayList<PickAblumBo>();

    /**
     * Album names in first-seen order. Unlike the other collections it is not cleared in onResume,
     * so names stay across resumes; names whose album has no photos are skipped when albumList is
     * built.
     */
    private Set<String> albums = new LinkedHashSet<String>();

    /**
     * Maps each album name to its photos in insertion order; the all-albums name maps to photoList
     * itself.
     */
    private Map<String, List<PickPhotoBo>> albumMap = new LinkedHashMap<String, List<PickPhotoBo>>();

    /**
     * Items shown in the grid, read directly by photoAdapter. changeCurrentAlbum rebuilds it with
     * takePhoto at index 0.
     */
    private List<PickPhotoBo> currentList = new ArrayList<PickPhotoBo>();

    /**
     * Name of the album now shown in the grid; null forces the next changeCurrentAlbum call to
     * rebuild the grid even for the same name.
     */
    private String currentAlbum = null;

    /**
     * Localized name of the pseudo-album that holds every photo, read from resources in
     * initParams.
     */
    private String allAlbum;

    private PickAlbumAdapter albumAdapter;

    private PickPhotoAdapter photoAdapter;

    private PickPhotoHelper pickPhotoHelper;

    private ProgressDialog mProgress;

    private ImageLoader mImageLoader;

    /**
     * Paths of the picked images, and the list returned to the caller. It starts from the
     * param_photo extra so earlier picks show as checked, and it is non-null after initParams.
     */
    private ArrayList<String> selectImgs;

    /**
     * Marker item for the camera cell; the adapter and click handler tell it apart from real
     * photos by its subtype.
     */
    private final SubPickPhotoBo takePhoto = new SubPickPhotoBo();

    /**
     * Message code posted by the camera thread once rotation is done; the photo path travels in
     * msg.obj.
     */
    private static final int MSG_ROTAINGIMAGE = 10;

    /**
     * Runs on the main thread once the background rotation has finished. The photo is registered
     * with the media store so other galleries can find it. Its path is then appended to the
     * current picks if the limit allows, and the screen closes at once, returning every pick so far.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ROTAINGIMAGE :
                    // Closes the saving dialog opened in onActivityResult.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    String imagePath = (String) msg.obj;

                    File file = new File(imagePath);

                    // Registers the file in the media store with its name as title, its path in
                    // DATA and a fixed JPEG MIME type.
                    ContentValues values = new ContentValues();

                    values.put(MediaStore.Images.Media.TITLE, file.getName());
                    values.put(MediaStore.Images.Media.DESCRIPTION, "");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, imagePath);
                    values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "0013");

                    getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // Keeps the pick count within the limit; when the list is already full, the
                    // new photo is still added to the media store but is not returned.
                    if (selectImgs.size() < maxPhotoNumber) {
                        selectImgs.add(imagePath);
                    }

                    finishWithResult();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectphoto);

        // Binding has to come before initView, which sets adapters and listeners on the injected
        // views.
        ButterKnife.inject(this);

        initParams();
        initView();

    }

    @SuppressWarnings("unchecked")
    protected void initParams() {
        // A missing param_photo extra gives null, which is replaced below by an empty list.
        selectImgs = (ArrayList<String>) getIntent().getSerializableExtra("param_photo");

        int photoNumber = getIntent().getIntExtra("param_photo_number", 0);
        if (photoNumber != 0) {
            maxPhotoNumber = photoNumber;
        }

        if (selectImgs == null) {
            selectImgs = new ArrayList<String>();
        }

        allAlbum = getString(R.string.all_album);
        int screenWidth = AndroidUtils.getScreenWidthByContext(this);
        // For example, a 1080 px screen with a 12 px spacing gives (1080 - 48) / 3 = 344 px cells.
        itemSize = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.take_photo_space)
                * 4) / 3;

        pickPhotoHelper = new PickPhotoHelper(this);
    }

    protected void initView() {

        albumAdapter = new PickAlbumAdapter(this, albumList);
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(this);

        photoAdapter = new PickPhotoAdapter(this, currentList);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);

        // Sets the button label from any picks passed in before the grid is shown.
        changeSelectSize();

        // Process-wide singleton. It keeps the activity instance that last requested it.
        mImageLoader = ImageLoader.getInstance(this);

        // The dimmed space layout, the album row and its label all go to onClick, which decides
        // whether to show or hide the album list.
        spaceLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        albumText.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<Object> args = new ArrayList<Object>();
        args.add(v);
        // Reports the click to a monitoring dispatcher before handling it; onItemClick does the
        // same.
        MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/RegisterPickPhotoActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        int viewId = v.getId();
        switch (viewId) {
            case R.id.send_btn :
                finishWithResult();
                break;

            case R.id.album_select :
                dealShowAlbumList(albumLayout);
                break;

            case R.id.album_text :
                dealShowAlbumList(albumText);
                break;

            case R.id.space_layout :
                dealShowAlbumList(spaceLayout);
                break;
        }
    }

    /**
     * Rebuilds all photo and album data on every resume, so images added while the screen was in
     * the background appear.
     */
    protected void onResume() {
        super.onResume();
        photoList.clear();
        albumMap.clear();
        albumList.clear();

        Cursor cursor = null;

        // Rows are sorted by DATE_ADDED descending, so photoList and every album list built from
        // it run newest first.
        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            PickPhotoBo item = new PickPhotoBo(cursor);
            // Rows whose file path is blank, or whose file no longer exists on disk, are dropped.
            if (item != null && !StringUtil.isBlank(item.data) && new File(item.data).exists()) {
                photoList.add(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        List<PickPhotoThumbnailBo> thumbnailList = new ArrayList<PickPhotoThumbnailBo>();
        cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null);
        while (cursor != null && cursor.moveToNext()) {
            thumbnailList.add(new PickPhotoThumbnailBo(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }

        // Each thumbnail row is matched to the photo with the same image id, and the inner loop
        // stops at the first match. The grid later uses thumbnailBo's file when it exists and
        // otherwise the full image.
        for (int i = 0; i < thumbnailList.size(); i++) {
            PickPhotoThumbnailBo thumbnailBo = thumbnailList.get(i);
            for (int j = 0; j < photoList.size(); j++) {
                PickPhotoBo item = photoList.get(j);
                if (item.id == thumbnailBo.imageId) {
                    item.thumbnailBo = thumbnailBo;
                    break;
                }
            }
        }

        // The all-albums entry is inserted first, so it leads albumList whenever there is at least
        // one photo.
        albumMap.put(allAlbum, photoList);
        albums.add(allAlbum);

        // Photos with a blank bucket name appear only under the all-albums entry. The contains
        // check skips a photo that is already in its bucket's list, based on PickPhotoBo's
        // equality.
        for (PickPhotoBo item : photoList) {
            if (!StringUtil.isBlank(item.bucketDisplayName)) {

                albums.add(item.bucketDisplayName);
                if (!albumMap.containsKey(item.bucketDisplayName)) {
                    albumMap.put(item.bucketDisplayName, new ArrayList<PickPhotoBo>());
                }
                List<PickPhotoBo> list = albumMap.get(item.bucketDisplayName);
                if (!list.contains(item)) {
                    list.add(item);
                }
            }

        }

        // Each album's cover is its first, and so newest, photo; albums with no photos are left
        // out.
        for (String ablum : albums) {
            List<PickPhotoBo> data = albumMap.get(ablum);
            if (data == null || data.size() == 0) {
                continue;
            }

            int photoSize = data.size();
            String albumPhoto = data.get(0).data;
            PickAblumBo item = new PickAblumBo(ablum, albumPhoto, photoSize);
            albumList.add(item);
        }

        // With more than three albums, the list height is set to three and a half rows; for
        // example, a 60 px row gives 210 px.
        if (albumList.size() > 3) {
            ViewGroup.LayoutParams params = albumListView.getLayoutParams();
            params.height = (int) (3.5 * getResources()
                    .getDimensionPixelOffset(R.dimen.album_height));
        }

        albumAdapter.notifyDataSetChanged();

        // Clearing currentAlbum makes the next call rebuild the grid even though the name is
        // unchanged, so the freshly loaded photos are shown.
        currentAlbum = null;
        changeCurrentAlbum(allAlbum);
    }

    /**
     * Does nothing when albumStr is already shown. Otherwise it refills currentList with the
     * camera cell followed by that album's photos, or only the camera cell if the name is unknown,
     * then updates the label and the grid.
     */
    private void changeCurrentAlbum(String albumStr) {
        if (!albumStr.equals(currentAlbum)) {
            currentAlbum = albumStr;
            currentList.clear();
            currentList.add(takePhoto);

            List<PickPhotoBo> albumPhotos = albumMap.get(albumStr);
            if (albumPhotos != null) {
                currentList.addAll(albumPhotos);
            }
            albumText.setText(albumStr);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> args = new ArrayList<Object>();
        args.add(parent);
        args.add(view);
        args.add(Integer.valueOf(position));
        args.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/RegisterPickPhotoActivity",
                "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // The album list and the grid share this listener, so the source view decides what the
        // item means.
        Object item = parent.getItemAtPosition(position);

        if (parent == albumListView && item != null && item instanceof PickAblumBo) {
            changeCurrentAlbum(((PickAblumBo) item).albumName);
            hideAlbumListView();
        } else if (parent == gridView) {

            // Sets a fresh time-named .jpg path in the app's image folder before starting the
            // camera; onActivityResult reads that path back from the helper.
            if (item != null && item instanceof SubPickPhotoBo) {
                // 跳转拍照功能
                pickPhotoHelper.setImageFilePath(FileUtils.getAppImagePath(this) + "/"
                        + DateUtils.getTimeFileName() + ".jpg");
                pickPhotoHelper.takePhoto();
            } else if (item instanceof PickPhotoBo && view != null) {
                // 图片
                ImageView checkImg = (ImageView) view.findViewById(R.id.check_img);
                PickPhotoBo itemBo = (PickPhotoBo) item;
                if (selectImgs.contains(itemBo.data)) {
                    // 删除
                    selectImgs.remove(itemBo.data);
                    checkImg.setImageResource(R.drawable.icon_check_square_false);
                } else {
                    // 添加
                    if (selectImgs.size() == maxPhotoNumber) {
                        Toast.makeText(this, getString(R.string.over_photo_size,
                                String.valueOf(maxPhotoNumber)), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    selectImgs.add(itemBo.data);
                    checkImg.setImageResource(R.drawable.icon_check_square_true);
                }

                // Updates the button count after either change.
                changeSelectSize();

            }

        }
    }

    /**
     * With no picks the button shows the plain done text; otherwise the count is formatted into
     * pick_done_hint, so 3 picks pass "3" into that string.
     */
    private void changeSelectSize() {
        int size = selectImgs.size();
        if (size == 0) {
            sendBtn.setText(getString(R.string.pick_done));
        } else {
            sendBtn.setText(getString(R.string.pick_done_hint, String.valueOf(size)));
        }

    }

    /**
     * Only the send button id finishes the screen; any other id is ignored.
     */
    public void onOperateClick(int btnId) {
        switch (btnId) {

            case R.id.send_btn :
                finishWithResult();
                break;
        }
    }

    /**
     * Returns RESULT_OK with the whole selectImgs list under param_photo, the same key the caller
     * uses to pass in earlier picks.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("param_photo", selectImgs);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Tapping the album row or the dimmed space hides the list. Only the label opens it, and a
     * label tap while the list is visible does nothing.
     */
    protected void dealShowAlbumList(View o) {
        if (o == albumLayout || o == spaceLayout) {
            hideAlbumListView();
        } else if (o == albumText) {
            // 如果当前没有显示，进行一次显示
            if (!albumListView.isShown()) {
                albumListView.setVisibility(View.VISIBLE);
                spaceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideAlbumListView() {
        albumListView.setVisibility(View.GONE);
        spaceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful camera result is handled here; every call still passes on to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照返回
            if (requestCode == PickPhotoHelper.CAMERA_REQUEST_CODE) {
                // This is the path set on the helper when the camera cell was tapped. If no file
                // was written there, the method returns without showing the dialog.
                final String imagePath = pickPhotoHelper.getImageFilePath();
                final File file = new File(imagePath);
                if (null == file || !file.exists()) {
                    return;
                }

                // The dialog cannot be cancelled, so the user waits until the handler dismisses
                // it.
                mProgress = new ProgressDialog(this);
                mProgress.setMessage(getString(R.string.save_photo_hint));
                mProgress.setCancelable(false);
                mProgress.show();

                (new Thread(new Runnable() {
                    // Reads and rewrites the file off the main thread; the handler then does the
                    // media store insert and finishes on the main thread.
                    public void run() {

                        rotaingImage(imagePath);

                        Message msg = new Message();
                        msg.what = MSG_ROTAINGIMAGE;
                        msg.obj = imagePath;
                        handler.sendMessage(msg);
                    }
                })).start();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading pauses while the grid is dragged or flung and resumes when it stops. unlock also
        // runs the requests queued during the pause, which by then hold only the latest path for
        // each image view.
        switch (scrollState) {
            case SCROLL_STATE_IDLE :
                mImageLoader.unlock();
                break;
            case SCROLL_STATE_FLING :
                mImageLoader.lock();
                break;
            case SCROLL_STATE_TOUCH_SCROLL :
                mImageLoader.lock();
                break;
            default :
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * Album cover settings: one placeholder for loading, empty URI and failure, 16-bit RGB_565
     * bitmaps, memory and disk caching, and power-of-two downsampling.
     */
    private static final DisplayImageOptions COMMENT_IMG_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_comment)
            .showImageForEmptyUri(R.drawable.img_comment)
            .showImageOnFail(R.drawable.img_comment)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    /**
     * Album list rows show the name, the photo count and a cover image. The cover is loaded
     * through the image-loading library's loader, not the nested ImageLoader.
     */
    private class PickAlbumAdapter extends SicentBaseAdapter<PickAblumBo> {

        public PickAlbumAdapter(Context context, List<PickAblumBo> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.layout_takealbum, null);
            }

            PickAblumBo item = getItem(position);

            TextView albumNameText = (TextView) convertView.findViewById(R.id.album_text);
            albumNameText.setText(item.albumName);

            TextView albumSizeText = (TextView) convertView.findViewById(R.id.album_size_text);
            albumSizeText.setText(getString(R.string.photo_size, String.valueOf(item.photoSize)));

            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_view);

            // The cover path becomes a file URI and is then decoded, so the loader gets a file URI
            // string with escaped characters restored.
            Uri uri = Uri.fromFile(new File(item.albumPhoto));
            String uriString = Uri.decode(uri.toString());
            Log.d("pickphoto", "uriString = " + uriString);

            com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoaderUtils
                    .createImageLoader(context);

            // The loader is obtained from ImageLoaderUtils for each row it draws.
            imageLoader.displayImage(uriString, imageView, COMMENT_IMG_OPTIONS);

            return convertView;
        }
    }

    /**
     * Builds grid cells of two kinds, the camera cell and photo cells. Each inflated view's id is
     * set to its layout resource id, so a recycled view is reused only for a cell of the same
     * kind.
     */
    private class PickPhotoAdapter extends SicentBaseAdapter<PickPhotoBo> {

        public PickPhotoAdapter(Context context, List<PickPhotoBo> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads currentList directly; it is the same list passed to the constructor.
            PickPhotoBo item = currentList.get(position);

            int viewId = 0;
            if (convertView != null) {
                viewId = convertView.getId();
            }

            if (item instanceof SubPickPhotoBo) {
                if (convertView == null || viewId != R.layout.layout_takephoto) {
                    convertView = View.inflate(context, R.layout.layout_takephoto, null);
                }

                convertView.setId(R.layout.layout_takephoto);
                // Every cell is forced to an itemSize square, whichever layout it uses.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
                convertView.setLayoutParams(params);

            } else {

                if (convertView == null || viewId != R.layout.layout_pickphoto) {
                    convertView = View.inflate(context, R.layout.layout_pickphoto, null);
                }

                convertView.setId(R.layout.layout_pickphoto);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
                convertView.setLayoutParams(params);

                ImageView checkImg = (ImageView) convertView.findViewById(R.id.check_img);
                // The icon follows whether this photo's path is in selectImgs, so recycled cells
                // show the right state.
                if (selectImgs == null || !selectImgs.contains(item.data)) {
                    checkImg.setImageResource(R.drawable.icon_check_square_false);
                } else {
                    checkImg.setImageResource(R.drawable.icon_check_square_true);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.img_view);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                String uriString = null;
                // Uses the media-store thumbnail when its file exists, otherwise the full image
                // path.
                if (item.thumbnailBo != null && new File(item.thumbnailBo.data).exists()) {
                    uriString = item.thumbnailBo.data;
                } else {
                    uriString = item.data;
                }
                // The placeholder is set first, so a recycled view does not keep showing its
                // previous photo until the new bitmap arrives.
                imageView.setImageResource(R.drawable.img_comment);
                mImageLoader.addTask(uriString, imageView);
            }

            convertView.setTag(item);
            return convertView;
        }
    }

    /**
     * Holds no data of its own; it exists so the camera cell can be told apart by type.
     */
    private class SubPickPhotoBo extends PickPhotoBo {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Decodes grid bitmaps on a pool of two threads and caches them in memory by path. Requests
     * wait in taskMap keyed by the image view, so a view asked again before loading keeps only its
     * newest path. The path is also stored as the view's tag and checked after decoding, so a
     * bitmap reaches a view only while the view still wants it.
     */
    private static class ImageLoader {
        /**
         * Pixel budget for a decoded thumbnail, 196608 pixels; together with
         * TARGET_SIZE_MINI_THUMBNAIL it drives computeSampleSize.
         */
        private static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 384;

        public static final int TARGET_SIZE_MINI_THUMBNAIL = 320;

        /**
         * False while the grid scrolls; addTask then only queues.
         */
        private boolean allowLoad = true;

        private ExecutorService executorService = Executors.newFixedThreadPool(2);

        /**
         * Pending requests keyed by the view's hash code. Every access synchronizes on the map
         * itself.
         */
        private Map<String, ImageView> taskMap = new HashMap<String, ImageView>();

        /**
         * Receives finished bitmaps through fillImageView.
         */
        RegisterPickPhotoActivity activity;

        private LruCache<String, Bitmap> mMemoryCache;

        private ImageLoader(RegisterPickPhotoActivity activity) {
            this.activity = activity;

            // Get max available VM memory, exceeding this amount will throw an
            // OutOfMemory exception. Stored in kilobytes as LruCache takes an
            // int in its constructor.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            // sizeOf counts kilobytes, matching the capacity. A 256 MB heap gives a 32768 KB
            // cache, and a 320×240 ARGB_4444 bitmap costs 150 KB of it.
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @SuppressLint("NewApi")
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }

        /**
         * 添加到内存缓存
         */
        public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
            // Null keys or bitmaps are ignored, and an existing entry is kept rather than
            // replaced.
            if (key != null && bitmap != null) {
                if (getBitmapFromMemCache(key) == null) {
                    mMemoryCache.put(key, bitmap);
                }
            }
        }

        /**
         * 从内存中获取
         */
        public Bitmap getBitmapFromMemCache(String key) {
            return mMemoryCache.get(key);
        }

        private static ImageLoader instance = null;

        /**
         * The first call creates the loader. Later calls reuse it, with its cache and thread pool,
         * and only swap in the new activity.
         */
        public static ImageLoader getInstance(RegisterPickPhotoActivity activity) {

            if (instance == null) {
                instance = new ImageLoader(activity);
            } else {
                instance.activity = activity;
            }

            return instance;
        }

        /**
         * Same as unlock, but without running the pending requests.
         */
        public void restore() {
            allowLoad = true;
        }

        public void lock() {
            allowLoad = false;
        }

        public void unlock() {
            allowLoad = true;
            doTask();
        }

        /**
         * Tagging the view with url marks the image it now wants, and keying by the view's hash
         * lets a later request for the same view replace this one. When loading is allowed, the
         * whole queue runs at once.
         */
        public void addTask(String url, ImageView img) {
            synchronized (taskMap) {

                img.setTag(url);
                taskMap.put(Integer.toString(img.hashCode()), img);
            }

            if (allowLoad) {
                doTask();
            }
        }

        /**
         * Runs every queued request whose view still has a tag, then clears the queue while still
         * holding the lock. Entries skipped because loading was paused during the loop are cleared
         * too.
         */
        private void doTask() {
            synchronized (taskMap) {
                Collection<ImageView> values = taskMap.values();
                ImageView img;
                Iterator<ImageView> it = values.iterator();
                while (it.hasNext()) {
                    img = it.next();
                    if (img != null && img.getTag() != null && allowLoad) {
                        loadImage((String) img.getTag(), img);
                    }
                }
                taskMap.clear();
            }
        }

        /**
         * 解码图片并加入内存缓存
         */
        private Bitmap getBitmap(String uriString) {

            // Runs on a pool thread; a null result from resizeBitmap is not cached.
            Bitmap bitmap = resizeBitmap(uriString);
            addBitmapToMemoryCache(uriString, bitmap);
            return bitmap;
        }

        /**
         * A cache hit is set on the calling thread at once; a miss submits a decode to the pool.
         */
        private void loadImage(String url, ImageView img) {
            Bitmap bitmap = getBitmapFromMemCache(url);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            }else{
                executorService.submit(new TaskWithResult(url, img));
            }
        }

        private class TaskWithResult implements Callable<String> {
            private String url;

            private ImageView imageView;

            public TaskWithResult(String url, ImageView imageView) {
                this.url = url;
                this.imageView = imageView;
            }

            @Override
            public String call() throws Exception {

                // The tag check drops the result if the view was rebound to another path during
                // decoding; the bitmap is cached either way.
                Bitmap bitmap = getBitmap(url);
                if (url.equals(imageView.getTag())) {
                    activity.fillImageView(imageView, bitmap);
                }

                return null;
            }
        }

        /**
         * Decodes the file twice, first only its bounds and then its pixels at the sample size
         * computed from those bounds. Decode errors are printed and give null.
         */
        public Bitmap resizeBitmap(String bmpFilePath) {
            long start = System.currentTimeMillis();
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;

            try {
                BitmapFactory.decodeFile(bmpFilePath, options); // 读入图片，此时只是获取了图片的宽高信息，并不是把整张图片载入在内存中，避免OOM
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            // 根据我们想要的大小计算缩放值
            int scale = computeSampleSize(options, TARGET_SIZE_MINI_THUMBNAIL,
                    MAX_NUM_PIXELS_THUMBNAIL);

            options.inSampleSize = scale; // 设置图片缩放大小值
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap result = null;
            try {
                result = BitmapFactory.decodeFile(bmpFilePath, options);// 此时才按照options设定的缩放值作缩放，然后再读入内存
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == result) {
                result = null;
            } else {
                long end = System.currentTimeMillis();
            }
            return result;
        }

        /**
         * Rounds the initial size up to a power of two when it is at most 8, otherwise up to a
         * multiple of 8. For example, 3 becomes 4, 5 becomes 8 and 9 becomes 16.
         */
        private int computeSampleSize(BitmapFactory.Options options, int minSideLength,
                int maxNumOfPixels) {
            int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

            int roundedSize;
            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }

            return roundedSize;
        }

        /**
         * Means no limit; the only caller here always passes real limits.
         */
        private static final int UNCONSTRAINED = -1;

        /**
         * lowerBound is the smallest factor that brings w×h under maxNumOfPixels; upperBound is
         * the largest that keeps both sides at least minSideLength. For 4000×3000, lower is
         * ceil(√(12000000/196608)) = 8 and upper is min(12, 9) = 9, so 9 is returned, which
         * becomes 16. If the bounds decode failed, both sides are -1, upper falls below lower, and
         * 1 is returned.
         */
        private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
                int maxNumOfPixels) {
            double w = options.outWidth;
            double h = options.outHeight;

            int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w
                    * h / maxNumOfPixels));
            int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w
                    / minSideLength), Math.floor(h / minSideLength));

            if (upperBound < lowerBound) {
                // return the larger one when there is no overlapping zone.
                return lowerBound;
            }

            if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
                return 1;
            } else if (minSideLength == UNCONSTRAINED) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }

    }

    /**
     * Called from a pool thread. The bitmap is set on the main thread, and a null bitmap leaves
     * the placeholder in place.
     */
    protected void fillImageView(final ImageView imageView, final Bitmap bitmap) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }

    /**
     * 读取图片旋转角度
     */
    public static int readPictureDegree(String imagePath) {
        // Maps the EXIF orientation to a clockwise angle of 0, 90, 180 or 270. Any other tag
        // value, or an IOException while reading, gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90 :
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180 :
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270 :
                    degree = 270;
                    break;
                default :
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Uses the same EXIF lookup as readPictureDegree. The file is rewritten only when the angle is
     * not 0, so an upright photo keeps its original bytes.
     */
    public void rotaingImage(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90 :
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180 :
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270 :
                    degree = 270;
                    break;
                default :
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree != 0) {
            rotaingImage(imagePath, degree);

        }
    }

    /**
     * Loads the image through BitmapUtils.resizeBitmap with limits of 1000 and 1000, rotates it by
     * angle with filtering, and saves the result over the same path. Both bitmaps are recycled
     * once the rotated copy is written.
     */
    public void rotaingImage(String path, int angle) {
        Bitmap srcBit = BitmapUtils.resizeBitmap(path, 1000, 1000);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(srcBit,
                0,
                0,
                srcBit.getWidth(),
                srcBit.getHeight(),
                matrix,
                true);
        srcBit.recycle();
        BitmapUtils.saveBitmap(path, bitmap);
        bitmap.recycle();
    }

}

package com.meltaza;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photo gallery (MediaStore's "media" provider): the pictures a test put there, no
 * thumbnails, each opened by its id (its place in the list, from 1); a scan (the camera's file
 * handed over) finds the file where it is.
 */
public class Gallery extends ContentProvider {

    public static final List<String> pictures = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPath().contains("thumbnails")) {
            return new MatrixCursor(new String[]{"_id", "_data", "image_id", "kind", "width", "height"});
        }
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
        for (int i = 0; i < pictures.size(); i++) {
            c.addRow(new Object[]{i + 1, pictures.get(i), "Camera"});
        }
        return c;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(pictures.get((int) ContentUris.parseId(uri) - 1)),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Writes a small picture to the file, as a camera leaves one; its path. */
    public static String picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

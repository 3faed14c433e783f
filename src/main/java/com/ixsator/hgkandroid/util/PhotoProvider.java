package com.ixsator.hgkandroid.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the camera and crop apps the one photo file, image.jpg in the app's cache folder, by a
 * content URI: from Android 7 a file URI given to another app throws. Whatever the URI's path,
 * only that file is served; the apps get access through the intents' grant flags.
 */
public class PhotoProvider extends ContentProvider {
    public static final Uri PHOTO_URI = Uri.parse("content://com.ixsator.hgkandroid.photo/image.jpg");

    @Override
    public boolean onCreate() {
        // There is nothing to set up. Returning true lets the provider load.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "image.jpg");
        // Any mode containing "w" (w, rw, rwt, wa) opens read-write, creating the file and
        // emptying it, so each photo is written fresh. Other modes are read-only and throw
        // FileNotFoundException if the file is missing.
        return ParcelFileDescriptor.open(file, mode.contains("w")
                ? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                : ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, to match the one file served.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only file access is offered. Queries and changes do nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Serves the app's bundled asset files to other apps through content URIs, where the URI path
 * minus its leading slash names the asset. openAssetFile and openTypedAssetFile hand out the
 * asset's file descriptor directly, while query opens the same descriptor only to report a display
 * name, an optional size, a fixed JPEG MIME type and a _data value. insert, update and delete
 * change nothing and openFile returns null, so readers get content only through the
 * asset-descriptor methods. onCreate fills assetManager, which every open and query relies on.
 */
package com.mivorio.dev692039.app755873;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    /**
     * Formats the not-found message resource with the URI inserted, reading it through the
     * application singleton since callers may not hold a Context.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG whatever the asset really holds; query reports the same fixed
        // type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                // openFd throws IOException both for a missing asset and for one stored compressed
                // in the package; either case falls through to FileNotFoundException below.
                return assetManager.openFd(assetPath);
            } catch (IOException e) {
                //Doesn't matter what the exception is, we're going to throw a Not Found exception
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
            throws FileNotFoundException {
        // Same path mapping as openAssetFile; the requested MIME type and options play no part in
        // which asset is opened.
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return assetManager.openFd(assetPath);
            } catch (IOException e) {
                //Doesn't matter what the exception is, we're going to throw a Not Found exception
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero marks the size as unknown, so it stays zero when the asset cannot be opened.
        long fileLength = 0L;
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                // The descriptor is opened only to read its length and is closed straight away.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    fileLength = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
            }
        }
        // With an unknown or zero length the SIZE column is left out entirely rather than reported
        // as 0.
        String[] colNames = fileLength == 0L ?
                new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, "_data"} :
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, "_data"};
        MatrixCursor cursor = new MatrixCursor(colNames);
        // Row values follow the column order above; the name and _data both take the last path
        // segment, so ".../gallery/x.jpg" reports "x.jpg".
        if (fileLength == 0L)
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

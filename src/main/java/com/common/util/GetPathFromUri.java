/*
 * Resolves a picked Uri to a file path by trying in turn: the file scheme, two document providers
 * (external storage and media), then any content uri through its _data column. Document ids are
 * split on ':' into a type or volume and an id. Any case not matched returns null.
 */
package com.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册返回的 Uri 换成文件的绝对路径, 取不到时返回 null
 */
public class GetPathFromUri {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // e.g. image:123 splits into "image" and "123"; an id without ':' gives one element
            // and ends in null below.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // primary:DCIM/xx.jpg
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    // Only the primary volume is mapped; any other volume returns null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            // Other document providers are not handled and fall through to null.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // image:123, 到对应的媒体库里按 _id 查
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // Looks the id up by _ID in the chosen collection, e.g. image:123 queries the
                // images collection for _id 123.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // A plain content uri is queried for its own _data column with no selection.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 查询媒体库的 _data 列(文件路径)
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is used; an empty cursor yields null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider doesn't expose _data.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query failures are logged and turned into null, not rethrown.
            LogUtil.e("getRealPathFromUri: " + e.getMessage());
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

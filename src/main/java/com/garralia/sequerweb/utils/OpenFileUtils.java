/*
 * Opens a file on disk with ACTION_VIEW. It first checks that the file exists, then guesses a MIME
 * type from the extension when none is given. The file is wrapped in a content URI from the app's
 * FileProvider, and the receiving app is granted read access. A missing file, or no app that can
 * open it, ends in a short toast.
 */
package com.garralia.sequerweb.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file with an app that views its type, through the app's FileProvider.
 */
public class OpenFileUtils {

    public static void openAndroidFile(Context context, String path, String mimeType) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, file.getName() + " not found", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mimeType)) {
            // The extension is taken from the file URI; if it has no known type, mimeType stays
            // empty or null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a provider declared as the package name plus ".fileprovider";
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open " + file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}

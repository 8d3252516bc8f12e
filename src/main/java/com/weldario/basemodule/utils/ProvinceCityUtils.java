/*
 * getFile gives the one fixed path, and saveFile replaces that file only after a full copy
 * succeeds.
 */
package com.weldario.basemodule.utils;

import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Keeps the downloaded province and city JSON in the app's files. */
public class ProvinceCityUtils {
    public static final String FILE_NAME = "province.json";

    public static File getFile() {
        return new File(BaseApplication.getInstance().getFilesDir(), FILE_NAME);
    }

    public static void saveFile(ResponseBody body) {
        // Copies into a sibling .tmp file first, so a download that fails partway leaves any
        // earlier province.json untouched.
        File tmp = new File(getFile().getPath() + ".tmp");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the partial copy is removed and nothing is renamed.
            Logger.e("saveFile: " + e);
            tmp.delete();
            return;
        }
        tmp.renameTo(getFile());
    }
}

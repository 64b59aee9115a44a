/*
 * Fixes external-storage paths for the app's image, log and download folders when the class loads,
 * and holds two mutable statics shared across screens.
 */
package com.branodex.app.constants;

import android.os.Environment;

public class Constants {
    public static final boolean lzTest1 = false;
    public static final String SD_CARD_DIR = Environment.getExternalStorageDirectory().toString();
    /**
     * Each folder path ends in a slash; for example, IMGS is SD_CARD_DIR + "/hzs/imgs/".
     */
    public static final String BASE_URI = SD_CARD_DIR + "/hzs/";
    public static final String IMGS = BASE_URI + "imgs/";
    public static final String ERROR_LOG_PATH = BASE_URI + "log/";
    public static final String DOWNLOAD_PATH = BASE_URI +"download/";
    public static final String _ID = null;

    public static int imgTag = 1; // 判断是正面评测是哪个照片
    public static String SKIPLOGIN = "";

}

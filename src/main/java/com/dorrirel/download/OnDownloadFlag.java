package com.dorrirel.download;

/**
 * Keys used in the download data Bundle.
 */
public interface OnDownloadFlag {
    String TAG_DOWN = "down_flag";

    String DATA_EXCEPTION_MSG = "errormsg";
    String DATA_COMPLETESIZE = "completesize";
    String DATA_URL = "urlstr";
}

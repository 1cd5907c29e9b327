/*
 * Shared constants for reporting downloads: Bundle keys passed with callbacks and the state enums.
 * DownloadTask implements this interface to use the keys without a prefix. It stores DOWN_STATE
 * ordinals, so constant order matters.
 */
package com.dorrirel.download;

public interface OnDownloadFlag {
    String TAG_DOWN = "down_flag";

    /**
     * DownloadTask puts the exception message under this key when setup fails.
     */
    String DATA_EXCEPTION_MSG = "errormsg";
    String DATA_COMPLETESIZE = "completesize";
    String DATA_URL = "urlstr";

    enum DOWN_STATE {
        init,
        start,
        download,
        wait,
        error,
        pause,
        complete,
        installin,
        installout,
        activatein,
        activateout,
        canupdate,
        inopen,
        cancel,
        pkgdelete;
    }

    enum DOWN_STATUS {
        START,//开始下载
        WAIT,//等待下载
        ERROR,//下载异常
        PROGRESS,//下载中
        CANCELLED,//取消下载
        DOWN_SUCCESS,//下载完成
        INSTALL_SUCCESS,//安装完成
        ACTIVATE_SUCCESS;//激活成功
    }

    enum DOWNSTATUS {
        add,
        remove,
        progress,
        business;
    }
}

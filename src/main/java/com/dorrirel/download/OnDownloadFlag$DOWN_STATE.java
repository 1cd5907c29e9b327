package com.dorrirel.download;

/**
 * The ordinal of each value is stored in AppInfoBean.dstatus, so do not reorder these values.
 */
public enum OnDownloadFlag$DOWN_STATE {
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

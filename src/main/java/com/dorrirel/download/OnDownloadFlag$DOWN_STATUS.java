package com.dorrirel.download;

/**
 * Download status values, each described by its own comment.
 */
public enum OnDownloadFlag$DOWN_STATUS {
    START,//开始下载
    WAIT,//等待下载
    ERROR,//下载异常
    PROGRESS,//下载中
    CANCELLED,//取消下载
    DOWN_SUCCESS,//下载完成
    INSTALL_SUCCESS,//安装完成
    ACTIVATE_SUCCESS;//激活成功
}

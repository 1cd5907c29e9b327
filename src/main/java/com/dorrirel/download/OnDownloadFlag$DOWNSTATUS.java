package com.dorrirel.download;

/**
 * Types of download list change.
 */
public enum OnDownloadFlag$DOWNSTATUS {
    add,
    remove,
    progress,
    business;
}

package com.branovex.beans;

/**
 * 键值对
 * 
 */
public class KeyValueBean {

    /**
     * Plain pair; both start null, and nothing enforces unique keys.
     */
    public String key;
    public String value;
}

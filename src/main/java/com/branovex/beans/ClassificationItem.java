package com.branovex.beans;

/**
 * Plain holder; value starts as "" but name starts null.
 */
public class ClassificationItem {

    public String value = "";
    public String name;
}

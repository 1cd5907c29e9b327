package com.branovex.beans;

/**
 * Plain holder; title and subtitle start null.
 */
public class SatisfactionResult {

    public String title;
    public String subtitle;
}

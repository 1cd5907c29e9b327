package com.branovex.beans;

import java.util.List;

/**
 * Plain holder; games stays null until a caller assigns it.
 */
public class PhoneQueryResult {

    public String title;
    public List games;
}

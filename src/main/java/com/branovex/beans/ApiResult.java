package com.branovex.beans;

import java.util.ArrayList;

/**
 * dataList starts empty, never null; nothing keeps code equal to its size.
 */
public class ApiResult {

    public ArrayList dataList = new ArrayList();

    public int code;
    
    public Object extras[];

    public String message;

}

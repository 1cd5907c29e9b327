package com.branovex.beans;

import java.util.ArrayList;

/**
 * items starts empty, never null; nothing keeps count equal to its size.
 */
public class ApiResult {

    public ArrayList items = new ArrayList();

    public int count;
    
    public Object array[];

}

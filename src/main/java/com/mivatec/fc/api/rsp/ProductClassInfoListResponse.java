/*
 * Delivered to OnGetProductClassInfoList listeners. beans is a raw ArrayList, null until setBeans
 * is called.
 */
package com.mivatec.fc.api.rsp;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ProductClassInfoListResponse extends BaseResponse
{
    private ArrayList beans = null;
    
    public ProductClassInfoListResponse(){
        
    }

    public ArrayList getBeans() {
        return beans;
    }

    public void setBeans(ArrayList beans) {
        this.beans = beans;
    }

}

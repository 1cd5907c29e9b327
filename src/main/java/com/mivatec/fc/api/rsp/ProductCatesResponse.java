/*
 * Delivered to OnGetProductCates listeners. beans is a raw ArrayList, null until setBeans is
 * called and returned without copying.
 */
package com.mivatec.fc.api.rsp;

import java.util.ArrayList;

/*
 * 获取推荐产品列表，标签列表
 * */
@SuppressWarnings("rawtypes")
public class ProductCatesResponse extends BaseResponse {
    private ArrayList  beans = null;
    
    public ProductCatesResponse(){
        
    }

    public ArrayList getBeans() {
        return beans;
    }

    public void setBeans(ArrayList beans) {
        this.beans = beans;
    }
    
    
}

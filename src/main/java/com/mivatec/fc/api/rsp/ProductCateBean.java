/*
 * Holds one product tag: id, name, type, image and a raw child list that is null until
 * setChildBeans is called.
 */
package com.mivatec.fc.api.rsp;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ProductCateBean{
    /**
     * childBeans has no declared element type. The getter returns the stored list, not a copy, so
     * a caller's edits change this bean.
     */
    private ArrayList childBeans = null;
    private String    img;
    private int       tagId;
    private String    tagName;
    private String    type;
    
    public ProductCateBean (){
        
    }

    public ArrayList getChildBeans() {
        return childBeans;
    }

    public String getImg() {
        return img;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getType() {
        return type;
    }

    public void setChildBeans(ArrayList childBeans) {
        this.childBeans = childBeans;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    

}

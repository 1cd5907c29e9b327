/*
 * Keeps the current advert together with two float offsets. The setDown and getDown methods read
 * and write offsetX and offsetY, which are also public, and getCurrentAd returns advert as stored.
 */
package com.branovex.beans;

public class DataBean {
    public AdBean advert;
    public float offsetX;
    public float offsetY;

    public AdBean getCurrentAd() {
        return advert;
    }

    public void setAdvert(AdBean advert) {
        this.advert = advert;
    }

    public void setDownX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getDownX() {
        return offsetX;
    }

    public void setDownY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getDownY() {
        return offsetY;
    }
}

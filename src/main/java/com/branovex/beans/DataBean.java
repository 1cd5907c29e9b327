package com.branovex.beans;

/**
 * Plain holder pairing an advert with an offset; offsets start at 0 and are not bounded.
 */
public class DataBean {
    public AdBean advert;
    public float offsetX;
    public float offsetY;

    public AdBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdBean advert) {
        this.advert = advert;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getOffsetY() {
        return offsetY;
    }
}

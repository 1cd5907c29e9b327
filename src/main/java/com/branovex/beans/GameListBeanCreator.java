/*
 * Parcelable.Creator that rebuilds GameListBean objects from a Parcel and allocates GameListBean
 * arrays; the untyped interface methods delegate to the typed helpers.
 */
package com.branovex.beans;

import android.os.Parcel;
import android.os.Parcelable;

class GameListBeanCreator implements Parcelable.Creator {
    public GameListBean createBean(Parcel source) {
        return new GameListBean(source); 
    }

    public GameListBean[] createBeanArray(int size) {
        return new GameListBean[size]; 
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createBeanArray(size);
    }
}

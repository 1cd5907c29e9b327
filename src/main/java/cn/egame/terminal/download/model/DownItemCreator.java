/*
 * Rebuilds DownItem objects from a Parcel for the Parcelable framework. The untyped
 * createFromParcel and newArray hand off to typed helpers that use DownItem's package-private
 * Parcel constructor.
 */
package cn.egame.terminal.download.model;

import android.os.Parcel;
import android.os.Parcelable;

class DownItemCreator implements Parcelable.Creator {
    
    public DownItem createItem(Parcel source) {
        return new DownItem(source);
    }
    
    public DownItem[] createItemArray(int size) {
        return new DownItem[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createItemArray(size);
    }
    
}

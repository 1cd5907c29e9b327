/*
 * A mutable, parcelable record of one download: identity, URL, storage location, progress sizes,
 * state and error code. It is moved between processes through the Parcel constructor and
 * writeToParcel, which must handle the same fields in the same order. Rows from the database
 * become instances through DownItemFactory.fromCursor.
 */
package cn.egame.terminal.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DownItemCreator();

    public long id;

    public String name;

    public String keyName;

    public String suffix;

    public String sort;

    public String mimeType;

    public String iconPath;

    public String downUrl;

    /**
     * Defaults to 1. DownItemFactory.createDetailed changes it to 2 when a store path is given.
     */
    public int lcCode = 1;

    public String storePath;

    public String source;

    public long downloadedSize = 0;

    public long totalSize = 0;

    public String md5;

    public int state;

    public int method = 0;

    public int errorCode;

    public String backup;

    public DownItem() {

    }

    /**
     * Only DownItemCreator calls this constructor. It reads fields in the exact order
     * writeToParcel writes them, so adding a field or reordering one in only one of the two
     * methods shifts every later value.
     */
    DownItem(Parcel parcel) {
        id = parcel.readLong();

        name = parcel.readString();

        keyName = parcel.readString();

        suffix = parcel.readString();

        sort = parcel.readString();

        mimeType = parcel.readString();

        iconPath = parcel.readString();

        downUrl = parcel.readString();

        lcCode = parcel.readInt();

        storePath = parcel.readString();

        source = parcel.readString();

        downloadedSize = parcel.readLong();

        totalSize = parcel.readLong();

        md5 = parcel.readString();

        state = parcel.readInt();

        method = parcel.readInt();

        errorCode = parcel.readInt();

        backup = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Joins all fields, each followed by a space, in parcel order. Null strings print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(" ");
        sb.append(name).append(" ");
        sb.append(keyName).append(" ");
        sb.append(suffix).append(" ");
        sb.append(sort).append(" ");
        sb.append(mimeType).append(" ");
        sb.append(iconPath).append(" ");
        sb.append(downUrl).append(" ");
        sb.append(lcCode).append(" ");
        sb.append(storePath).append(" ");
        sb.append(source).append(" ");
        sb.append(downloadedSize).append(" ");
        sb.append(totalSize).append(" ");
        sb.append(md5).append(" ");
        sb.append(state).append(" ");
        sb.append(method).append(" ");
        sb.append(errorCode).append(" ");
        sb.append(backup).append(" ");
        return sb.toString();
    }

    /**
     * The flags argument is ignored. Every field is written, including nulls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);

        parcel.writeString(name);

        parcel.writeString(keyName);

        parcel.writeString(suffix);

        parcel.writeString(sort);

        parcel.writeString(mimeType);

        parcel.writeString(iconPath);

        parcel.writeString(downUrl);

        parcel.writeInt(lcCode);

        parcel.writeString(storePath);

        parcel.writeString(source);

        parcel.writeLong(downloadedSize);

        parcel.writeLong(totalSize);

        parcel.writeString(md5);

        parcel.writeInt(state);

        parcel.writeInt(method);

        parcel.writeInt(errorCode);

        parcel.writeString(backup);
    }

}

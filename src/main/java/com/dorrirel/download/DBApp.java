/*
 * Maps AppInfoBean to and from rows of the app info table. create builds ContentValues keyed by
 * column name for a write, and createBean reads a cursor row back into a new bean. formToString
 * renders a bean as one comma separated line, and toString gives the matching header of column
 * names. All four list the same 22 columns, and formToString and toString must keep the same
 * order, so adding or renaming a column means changing every one of them.
 */
package com.dorrirel.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

public class DBApp extends DBDao implements DownColumns.APPINFO_COLUMNS {

    /**
     * Only subclasses or classes in this package can construct it; the context is passed on to
     * DBDao.
     */
    protected DBApp(Context context) {
        super(context);
    }

    /**
     * Builds one value per column name for an insert or update; dstatus holds a DOWN_STATE ordinal
     * where AppDownloadHelper sets it, so reordering that enum changes what stored rows mean.
     */
    protected ContentValues create(AppInfoBean item) {
        ContentValues values = new ContentValues();
        values.put("appid", item.getAppid());
        values.put("appcode", item.getAppcode());
        values.put("appname", item.getAppname());
        values.put("appicon", item.getAppico());
        values.put("income", item.getIncome());
        values.put("activationnum", item.getActivationnum());
        values.put("isactivation", item.getIsactivation());
        values.put("star", item.getStar());
        values.put("size", item.getSize());
        values.put("intro", item.getIntro());
        values.put("tag", item.getTag());
        values.put("cate", item.getCate());
        values.put("apk", item.getApk());
        values.put("url", item.getUrl());
        values.put("versionCode", item.getVersionCode());
        values.put("versionName", item.getVersionName());
        values.put("orderid", item.getOrderid());
        values.put("isSpecialHint", item.getIsSpecialHint());
        values.put("specialHint", item.getSpecialHint());
        values.put("isBackFillInfo", item.getIsBackFillInfo());
        // down_status and percent come from public bean fields rather than getters.
        values.put("down_status", item.dstatus);
        values.put("percent", item.percent);
        return values;
    }

    /**
     * Reads the current cursor row into a new bean. getColumnIndexOrThrow throws
     * IllegalArgumentException when a column is missing, so the query must select all 22 columns
     * and the cursor must already be on a row.
     */
    protected AppInfoBean createBean(Cursor item) {
        AppInfoBean bean = new AppInfoBean();
        bean.setAppid(item.getInt(item.getColumnIndexOrThrow("appid")));
        bean.setAppcode(item.getString(item.getColumnIndexOrThrow("appcode")));
        bean.setAppname(item.getString(item.getColumnIndexOrThrow("appname")));
        bean.setAppico(item.getString(item.getColumnIndexOrThrow("appicon")));
        bean.setIncome(item.getInt(item.getColumnIndexOrThrow("income")));
        bean.setActivationnum(item.getInt(item.getColumnIndexOrThrow("activationnum")));
        bean.setIsactivation(item.getInt(item.getColumnIndexOrThrow("isactivation")));
        bean.setStar(item.getInt(item.getColumnIndexOrThrow("star")));
        bean.setSize(item.getString(item.getColumnIndexOrThrow("size")));
        bean.setIntro(item.getString(item.getColumnIndexOrThrow("intro")));
        bean.setTag(item.getString(item.getColumnIndexOrThrow("tag")));
        bean.setCate(item.getString(item.getColumnIndexOrThrow("cate")));
        bean.setApk(item.getString(item.getColumnIndexOrThrow("apk")));
        bean.setUrl(item.getString(item.getColumnIndexOrThrow("url")));
        bean.setVersionCode(item.getInt(item.getColumnIndexOrThrow("versionCode")));
        bean.setVersionName(item.getString(item.getColumnIndexOrThrow("versionName")));
        bean.setOrderid(item.getInt(item.getColumnIndexOrThrow("orderid")));
        bean.setIsSpecialHint(item.getInt(item.getColumnIndexOrThrow("isSpecialHint")));
        bean.setSpecialHint(item.getString(item.getColumnIndexOrThrow("specialHint")));
        // isBackFillInfo is the one column read with getShort.
        bean.setIsBackFillInfo(item.getShort(item.getColumnIndexOrThrow("isBackFillInfo")));
        // down_status and percent come back as the raw stored ints that create wrote.
        bean.dstatus = item.getInt(item.getColumnIndexOrThrow("down_status"));
        bean.percent = item.getInt(item.getColumnIndexOrThrow("percent"));
        return bean;
    }

    /**
     * Renders one bean as a comma separated line in the header order of toString: text fields
     * inside double quotes exactly as stored, numbers bare, and a null text field as the word
     * null. Example: appid 7 and appcode ab start the line as 7,"ab",.
     */
    public String formToString(AppInfoBean bean) {
        StringBuilder res = new StringBuilder();
        res.append(bean.getAppid())
           .append(",\"")
           .append(bean.getAppcode())
           .append("\",\"")
           .append(bean.getAppname())
           .append("\",\"")
           .append(bean.getAppico())
           .append("\",")
           .append(bean.getIncome())
           .append(",")
           .append(bean.getActivationnum())
           .append(",")
           .append(bean.getIsactivation())
           .append(",")
           .append(bean.getStar())
           .append(",\"")
           .append(bean.getSize())
           .append("\",\"")
           .append(bean.getIntro())
           .append("\",\"")
           .append(bean.getTag())
           .append("\",\"")
           .append(bean.getCate())
           .append("\",\"")
           .append(bean.getApk())
           .append("\",\"")
           .append(bean.getUrl())
           .append("\",")
           .append(bean.getVersionCode())
           .append(",\"")
           .append(bean.getVersionName())
           .append("\",")
           .append(bean.getOrderid())
           .append(",")
           .append(bean.getIsSpecialHint())
           .append(",\"")
           .append(bean.getSpecialHint())
           .append("\",")
           .append(bean.getIsBackFillInfo())
           .append(",")
           .append(bean.dstatus)
           .append(",")
           .append(bean.percent);
        return res.toString();
    }

    @Override
    public String toString() {
        // Returns the header line of the 22 column names, not the object's state; its order must
        // stay the same as formToString.
        return new StringBuilder().append("appid")
                                  .append(",")
                                  .append("appcode")
                                  .append(",")
                                  .append("appname")
                                  .append(",")
                                  .append("appicon")
                                  .append(",")
                                  .append("income")
                                  .append(",")
                                  .append("activationnum")
                                  .append(",")
                                  .append("isactivation")
                                  .append(",")
                                  .append("star")
                                  .append(",")
                                  .append("size")
                                  .append(",")
                                  .append("intro")
                                  .append(",")
                                  .append("tag")
                                  .append(",")
                                  .append("cate")
                                  .append(",")
                                  .append("apk")
                                  .append(",")
                                  .append("url")
                                  .append(",")
                                  .append("versionCode")
                                  .append(",")
                                  .append("versionName")
                                  .append(",")
                                  .append("orderid")
                                  .append(",")
                                  .append("isSpecialHint")
                                  .append(",")
                                  .append("specialHint")
                                  .append(",")
                                  .append("isBackFillInfo")
                                  .append(",")
                                  .append("down_status")
                                  .append(",")
                                  .append("percent")
                                  .toString();

    }

}

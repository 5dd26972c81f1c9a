/*
 * Holds one app entry (id, name, store link and icon link) and carries it between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild instances. The
 * appIcon bitmap is never written to the parcel, so a rebuilt copy starts with a null icon.
 */
package com.mobile.englishbasic.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class AppObj implements Parcelable {
    public Integer appID = -1;
    public String appName;
    public String appLink, appLinkIcon;
    public Bitmap appIcon;

    public AppObj(Parcel in){
        this.appID = in.readInt();
        this.appName = in.readString();
        this.appLink = in.readString();
        this.appLinkIcon = in.readString();
    }

    public AppObj(Integer id, String name, String linkUrl, String linkIcon) {
        this.appID = id;
        this.appName = name;
        this.appLink = linkUrl;
        this.appLinkIcon = linkIcon;
    }

    /**
     * Copies the four parcelled fields from app but leaves this object's appIcon as it was.
     */
    public void update(AppObj app) {
        this.appID = app.appID;
        this.appName = app.appName;
        this.appLink = app.appLink;
        this.appLinkIcon = app.appLinkIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in the Parcel constructor; reordering only one
        // side puts values into the wrong fields.
        parcel.writeInt(this.appID);
        parcel.writeString(this.appName);
        parcel.writeString(this.appLink);
        parcel.writeString(this.appLinkIcon);
    }

    public static final Parcelable.Creator<AppObj> CREATOR = new Parcelable.Creator<AppObj>() {
        @Override
        public AppObj createFromParcel(Parcel parcel) {
            return new AppObj(parcel);
        }

        @Override
        public AppObj[] newArray(int i) {
            return new AppObj[i];
        }
    };

    @Override
    public String toString() {
        return this.appName;
    }
}

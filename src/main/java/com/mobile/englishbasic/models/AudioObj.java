/*
 * Holds one audio entry as a title and a playable link, and is Parcelable so it can pass between
 * Android components. The Parcel constructor reads the two strings in the same order writeToParcel
 * writes them, and toString returns the title so default list views show it.
 */
package com.mobile.englishbasic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioObj implements Parcelable{
    public String aTitle, aLink;

    public AudioObj(String title, String link) {
        this.aTitle = title;
        this.aLink = link;
    }

    public AudioObj(Parcel in){
        this.aTitle = in.readString();
        this.aLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.aTitle);
        parcel.writeString(this.aLink);
    }

    public static final Parcelable.Creator<AudioObj> CREATOR = new Parcelable.Creator<AudioObj>() {
        @Override
        public AudioObj createFromParcel(Parcel parcel) {
            return new AudioObj(parcel);
        }

        @Override
        public AudioObj[] newArray(int i) {
            return new AudioObj[i];
        }
    };

    @Override
    public String toString() {
        return this.aTitle;
    }
}

/*
 * A Parcelable audio item with no fields: writeToParcel writes nothing and CREATOR builds a new
 * empty item, so a parcel round trip keeps the type but carries no data.
 */
package com.mivorio.dev866057.app989978;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a player broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel source) {
            // Reads nothing from the parcel, which matches writeToParcel writing nothing.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}

/*
 * A Parcelable that carries no data: writeToParcel writes nothing and the creator returns a new
 * empty item, so every item comes back from a parcel as a fresh empty one.
 */
package com.mivorio.dev692039.app755873;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item carried by the player's broadcasts.
 */
public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

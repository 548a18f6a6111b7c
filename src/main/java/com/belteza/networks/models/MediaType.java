/*
 * Parcelable media category with an id, a name and a nullable visibility flag. Getters and setters
 * come from Lombok. CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads the fields back in the order writeToParcel writes them.
 */
package com.belteza.networks.models;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MediaType implements Parcelable {

    private Long mediaTypeId;
    private String mediaTypeName;
    private Boolean frontendVisible;

    public MediaType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte so that a null id comes back as null instead of 0.
        if (this.mediaTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.mediaTypeId);
        }
        dest.writeString(this.mediaTypeName);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (frontendVisible == null ? 0 : frontendVisible ? 1 : 2));
    }

    protected MediaType(Parcel in) {
        if (in.readByte() == 0) {
            this.mediaTypeId = null;
        } else {
            this.mediaTypeId = in.readLong();
        }
        this.mediaTypeName = in.readString();

        byte frontendVisibleVal = in.readByte();
        // A 0 byte gives null and a 1 byte gives true. Any other byte, including the 2 written for
        // false, gives false.
        frontendVisible = frontendVisibleVal == 0 ? null : frontendVisibleVal == 1;
    }

    public static final Parcelable.Creator<MediaType> CREATOR = new Parcelable.Creator<MediaType>() {
        @Override
        public MediaType createFromParcel(Parcel source) {
            return new MediaType(source);
        }

        @Override
        public MediaType[] newArray(int size) {
            return new MediaType[size];
        }
    };

    @Override
    public String toString() {
        // Gives just the name, so a list shows it directly. A missing name is shown as the text
        // "null".
        return mediaTypeName != null ? mediaTypeName : "null";
    }
}

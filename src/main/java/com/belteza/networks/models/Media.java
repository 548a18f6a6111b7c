/*
 * Abstract Parcelable base that holds the common media fields, with accessors generated by Lombok.
 * writeToParcel and the protected Parcel constructor must handle the six fields in the same order,
 * because a parcel is read back in the order it was written. Changing one without the other breaks
 * restoring every subclass.
 */
package com.belteza.networks.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Media implements Parcelable {

    private Long mediaId;
    private MediaType mediaType;
    private String mediaTitle;
    private String mediaDescription;
    private String mediaFileName;
    private String mediaLink;

    public Media() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because it compares getClass(), two different subclasses are never equal, even when all
        // six fields match. hashCode uses the same six fields, so equal objects always have equal
        // hashes.
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        return Objects.equals(mediaId, media.mediaId)
                && Objects.equals(mediaType, media.mediaType)
                && Objects.equals(mediaTitle, media.mediaTitle)
                && Objects.equals(mediaDescription, media.mediaDescription)
                && Objects.equals(mediaFileName, media.mediaFileName)
                && Objects.equals(mediaLink, media.mediaLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, mediaType, mediaTitle, mediaDescription, mediaFileName, mediaLink);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Long can be null, so a presence byte comes first. A null id writes just 0, and id 42
        // writes 1 followed by 42.
        if (mediaId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mediaId);
        }
        dest.writeParcelable(this.mediaType, flags);
        dest.writeString(this.mediaTitle);
        dest.writeString(this.mediaDescription);
        dest.writeString(this.mediaFileName);
        dest.writeString(this.mediaLink);
    }

    /**
     * Reads the presence byte before reading the long, which mirrors writeToParcel. The nested
     * MediaType is loaded with its own class loader.
     */
    protected Media(Parcel in) {
        if (in.readByte() == 0) {
            mediaId = null;
        } else {
            mediaId = in.readLong();
        }
        this.mediaType = in.readParcelable(MediaType.class.getClassLoader());
        this.mediaTitle = in.readString();
        this.mediaDescription = in.readString();
        this.mediaFileName = in.readString();
        this.mediaLink = in.readString();
    }
}

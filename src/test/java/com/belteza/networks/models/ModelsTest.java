/*
 * Unit checks for the network model classes: Parcel round trips of Media and MediaType, language
 * matching in PublishFile, the existence check in AttachmentFile and Gson parsing of the Response
 * envelope. Photo is a Media subclass with its own CREATOR, so Media's Parcel constructor is
 * exercised through a subclass as callers use it.
 */
package com.belteza.networks.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** A caller's Media subclass, as the gallery receives them. */
    public static class Photo extends Media {
        public Photo() {
        }

        /**
         * Delegates all reading to Media's Parcel constructor; Photo adds no fields of its own.
         */
        Photo(Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel source) {
                return new Photo(source);
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };
    }

    /**
     * Writes the value, then rewinds to offset 0 so the creator reads from the start of the
     * written data rather than from its end. It then builds the copy and recycles the Parcel; the
     * copy is built only from parcelled data.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void mediaSurvivesAParcelWithNullsAndFlags() {
        MediaType type = new MediaType();
        type.setMediaTypeName("image");
        type.setFrontendVisible(false);
        Photo photo = new Photo();
        photo.setMediaId(42L);
        photo.setMediaType(type);
        photo.setMediaTitle("Title");
        photo.setMediaFileName("page one.jpg");

        Photo copy = roundTrip(photo, Photo.CREATOR);
        assertEquals(Long.valueOf(42), copy.getMediaId());
        assertEquals("page one.jpg", copy.getMediaFileName());
        assertEquals("Title", copy.getMediaTitle());
        assertEquals("image", copy.getMediaType().getMediaTypeName());
        // Boolean.FALSE must come back as FALSE and an unset Boolean as null, so the flag is
        // carried as three states, not as a plain boolean.
        assertEquals(Boolean.FALSE, copy.getMediaType().getFrontendVisible());
        assertNull(copy.getMediaType().getMediaTypeId());
        assertNull(copy.getMediaDescription());

        MediaType unset = roundTrip(new MediaType(), MediaType.CREATOR);
        assertNull(unset.getFrontendVisible());
        // A null id must also survive as null rather than turning into 0.
        photo.setMediaId(null);
        assertNull(roundTrip(photo, Photo.CREATOR).getMediaId());
    }

    @Test
    public void publishFileLanguageUpdate() {
        PublishFile file = new PublishFile();
        // With no languages set, and with an empty list, even ALL_LANGUAGE gives false. With UR
        // and EN set, ALL_LANGUAGE matches any non-empty list, UR matches by membership and HI
        // does not.
        assertFalse(file.hasLanguageUpdate("ALL_LANGUAGE"));
        file.setLanguages(Collections.emptyList());
        assertFalse(file.hasLanguageUpdate("ALL_LANGUAGE"));
        file.setLanguages(Arrays.asList("UR", "EN"));
        assertTrue(file.hasLanguageUpdate("UR"));
        assertTrue(file.hasLanguageUpdate("ALL_LANGUAGE"));
        assertFalse(file.hasLanguageUpdate("HI"));
    }

    @Test
    public void attachmentFileIsValidOnlyForAnExistingFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(dir, "attachment.txt");
        assertTrue(file.createNewFile());
        // Only this first case is valid; an empty name, a path that is a directory and a path to a
        // file that was never created each fail.
        assertTrue(new AttachmentFile("attachment.txt", file.getPath(), "file", null).isValid());
        assertFalse(new AttachmentFile("", file.getPath(), "file", null).isValid());
        assertFalse(new AttachmentFile("cache", dir.getPath(), "file", null).isValid());
        assertFalse(new AttachmentFile("gone.txt", new File(dir, "gone.txt").getPath(), "file", null).isValid());
    }

    @Test
    public void replyEnvelopeCarriesItsResult() {
        // result is read as a generic JSON element, so its shape is left to the caller; here the
        // object's id field gives 7.
        Response reply = new Gson().fromJson("{\"message\":\"ok\",\"result\":{\"id\":7}}", Response.class);
        assertEquals("ok", reply.getMessage());
        assertEquals(7, reply.getResult().getAsJsonObject().get("id").getAsInt());
    }
}

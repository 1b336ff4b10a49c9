/*
 * Carries one choice of a check list between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same three fields in the same order.
 */
package com.garralia.sequerweb.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a check-list dialog: the title shown, the value stored, and whether it is chosen.
 */
public class CheckItem implements Parcelable {
    private String title;
    private String value;
    private boolean checked;

    public CheckItem(String title, String value, boolean checked) {
        this.title = title;
        this.value = value;
        this.checked = checked;
    }

    /**
     * Reads title, value and checked in exactly the order writeToParcel writes them; reordering
     * either side would shift values into the wrong fields.
     */
    protected CheckItem(Parcel in) {
        title = in.readString();
        value = in.readString();
        // The flag travels as one byte, and any nonzero byte reads as true.
        checked = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild single CheckItems and arrays of them
     * from a Parcel.
     */
    public static final Creator<CheckItem> CREATOR = new Creator<CheckItem>() {
        @Override
        public CheckItem createFromParcel(Parcel in) {
            return new CheckItem(in);
        }

        @Override
        public CheckItem[] newArray(int size) {
            return new CheckItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

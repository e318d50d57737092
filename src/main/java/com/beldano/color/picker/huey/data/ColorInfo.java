/*
 * Holds a named colour with its hex text and integer value, stored through Realm and passed
 * between components as a Parcelable. The Parcel constructor must read the fields in the same
 * order writeToParcel writes them: name, hex, then value.
 */
package com.beldano.color.picker.huey.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class ColorInfo extends RealmObject implements Parcelable {
    public static final Creator<ColorInfo> CREATOR = new Creator<ColorInfo>() {
        @Override
        public ColorInfo createFromParcel(Parcel in) {
            return new ColorInfo(in);
        }

        @Override
        public ColorInfo[] newArray(int size) {
            return new ColorInfo[size];
        }
    };
    public String name;
    public String hex;
    public int value;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public ColorInfo() {
    }

    public ColorInfo(String name, String hex, int value) {
        this.name = name;
        this.hex = hex;
        this.value = value;
    }

    protected ColorInfo(Parcel in) {
        name = in.readString();
        hex = in.readString();
        value = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Objects of different runtime classes never compare equal; names and hex strings are
        // compared null-safely, so two null fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ColorInfo colorInfo = (ColorInfo) o;

        return value == colorInfo.value &&
                (name != null ? name.equals(colorInfo.name) : colorInfo.name == null) &&
                (hex != null ? hex.equals(colorInfo.hex) : colorInfo.hex == null);

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal objects share a hash; name and
        // hex both null with value 5 gives 31 * (31 * 0 + 0) + 5 = 5.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (hex != null ? hex.hashCode() : 0);
        result = 31 * result + value;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(hex);
        dest.writeInt(value);
    }
}

/*
 * Category choice for the UI, built from an API category plus a gender string, with a checked flag
 * that starts false. It is Parcelable so it can travel between Android components, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package net.zennotia.reader.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.zennotia.reader.api.response.Cate;

public class CateBean implements Parcelable {

    private long categoryId;
    private String categoryName;
    /**
     * Selection state owned by the UI; it is not taken from the API category.
     */
    private boolean isChecked;
    private String gender;

    public CateBean(Cate cate, String gender) {
        this.categoryId = cate.getCategoryId();
        this.categoryName = cate.getCategoryName();
        this.isChecked = false;
        this.gender = gender;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getGender() {
        return gender;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.gender);
    }

    /**
     * Reads in the exact order writeToParcel wrote them: long, string, byte, string. Reordering
     * either side shifts every later field.
     */
    public CateBean(Parcel in) {
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        // Any nonzero byte counts as checked.
        this.isChecked = in.readByte() != 0;
        this.gender = in.readString();
    }

    /**
     * Android calls this to rebuild beans from a parcel or to size an array of them.
     */
    public static final Creator<CateBean> CREATOR = new Creator<CateBean>() {
        @Override
        public CateBean createFromParcel(Parcel source) {
            return new CateBean(source);
        }

        @Override
        public CateBean[] newArray(int size) {
            return new CateBean[size];
        }
    };
}

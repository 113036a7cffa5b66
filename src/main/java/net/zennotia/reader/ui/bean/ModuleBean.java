/*
 * Home page module with id, title, style, a ranking flag and its novels. The API module is
 * converted once, wrapping each novel in a NovelBean, and the bean can then be parcelled;
 * writeToParcel and the Parcel constructor must keep the same field order, and the novel list
 * depends on NovelBean's own parcel code.
 */
package net.zennotia.reader.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.response.Novel;

public class ModuleBean implements Parcelable {

    private long moduleId;
    private String moduleTitle;
    private String style;
    private boolean ranking;
    /**
     * A fresh ArrayList after the API constructor; getNovels hands out this same list, so edits
     * through it change the bean.
     */
    private List<NovelBean> novels;

    public ModuleBean(net.zennotia.reader.api.response.Module module) {
        this.moduleId = module.getModuleId();
        this.moduleTitle = module.getModuleTitle();
        this.style = module.getStyle();
        this.ranking = module.isRanking();
        this.novels = new ArrayList<>();
        // module.getNovels() must not be null; for three novels the list ends with three
        // NovelBeans in the same order.
        for (Novel novel : module.getNovels()) {
            this.novels.add(new NovelBean(novel));
        }
    }

    public long getModuleId() {
        return moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public List<NovelBean> getNovels() {
        return novels;
    }

    public String getStyle() {
        return style;
    }

    public boolean isRanking() {
        return ranking;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setNovels(List<NovelBean> novels) {
        this.novels = novels;
    }

    public void setRanking(boolean ranking) {
        this.ranking = ranking;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.moduleId);
        dest.writeString(this.moduleTitle);
        dest.writeString(this.style);
        dest.writeByte(this.ranking ? (byte) 1 : (byte) 0);
        // Each NovelBean is written by its own writeToParcel, so fields NovelBean leaves out of
        // its parcel, such as its content beans, are lost here too.
        dest.writeTypedList(this.novels);
    }

    public ModuleBean(Parcel in) {
        this.moduleId = in.readLong();
        this.moduleTitle = in.readString();
        this.style = in.readString();
        this.ranking = in.readByte() != 0;
        // Must follow the ranking byte, as in writeToParcel; NovelBean.CREATOR rebuilds each
        // element.
        this.novels = in.createTypedArrayList(NovelBean.CREATOR);
    }

    public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel source) {
            return new ModuleBean(source);
        }

        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };
}

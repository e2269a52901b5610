/*
 * Holds a list of topic categories, each with an id, a title and a thumbnail URL. Each entry is
 * Parcelable, so it can travel in an Intent or Bundle and be rebuilt on the other side by CREATOR
 * through the Parcel constructor.
 */
package com.ixlelia.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 专题分类 activetypelist.do
 */
public class ActivityData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String title;
        private String thumb;

        public DataBean() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: id, title, thumb. Changing
         * one order without the other mixes up the fields.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            thumb = in.readString();
        }

        /**
         * The Parcelable mechanism looks up this static field by name to rebuild single entries
         * and arrays of entries.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors are held.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(thumb);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}

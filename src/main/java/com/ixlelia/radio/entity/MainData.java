/*
 * Holds a list of articles, each with an id, title, thumbnail URL, web URL, description and
 * favorite count. Entries are Parcelable, so a chosen article can be passed to another screen and
 * rebuilt there. ActivityListData and the list adapters use the same entry type, and the adapters
 * show its title and thumbnail.
 */
package com.ixlelia.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文章列表 search.do / favoritelog.do / readlog.do
 */
public class MainData {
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
        private String weburl;
        private String description;
        /**
         * 收藏数
         */
        private int favorite;

        public DataBean() {
        }

        /**
         * Field order here must match writeToParcel exactly: five strings, then the favorite count
         * as an int. Adding a field in only one of the two places shifts every later value.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            thumb = in.readString();
            weburl = in.readString();
            description = in.readString();
            favorite = in.readInt();
        }

        /**
         * The Parcelable mechanism uses this to rebuild a single entry or to allocate an array of
         * entries.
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
            // No file descriptors are written, so the value is zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(thumb);
            dest.writeString(weburl);
            dest.writeString(description);
            // Written last with writeInt, to match the readInt at the end of the Parcel
            // constructor.
            dest.writeInt(favorite);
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

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }
    }
}

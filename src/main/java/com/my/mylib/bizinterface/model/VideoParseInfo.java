/*
 * Wraps the parse reply in BaseResult plus a nested DataDTO that holds the video's url, cover and
 * title, each behind a plain getter and setter.
 */
package com.my.mylib.bizinterface.model;

/**
 * Reply of the video link parse (watermark removal): data.url is the video to download.
 */
public class VideoParseInfo extends BaseResult {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until it is set, so getData().getUrl() throws a NullPointerException on a reply
     * that carried no data.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer VideoParseInfo instance.
     */
    public static class DataDTO {
        private String url;
        private String cover;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

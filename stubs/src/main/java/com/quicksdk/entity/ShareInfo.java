// Stand-in for the channel SDK's share entity (the channel SDK is a host, not rebuilt here).
package com.quicksdk.entity;

public class ShareInfo {
    private String title;
    private String content;
    private String imgPath;
    private String imgUrl;
    private String url;
    private String type;
    private String shareTo;
    private String extenal;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public void setExtenal(String extenal) {
        this.extenal = extenal;
    }

    @Override
    public String toString() {
        return "ShareInfo{title=" + title + ", content=" + content + ", imgPath=" + imgPath + ", imgUrl=" + imgUrl + ", url=" + url + ", type=" + type + ", shareTo=" + shareTo + ", extenal=" + extenal + "}";
    }
}

/*
 * Mutable holder for one advert entry, with a getter and setter per field and a toString that
 * prints every field. AdParser fills one item for each element of the feed's advert array, and
 * AdSyncer copies the values into preferences under the item's key.
 */
package com.fx678.finance.oil.advert.model;

public class AdItem {
    private String jsonKey;
    private String key;
    private String title;
    private String url;
    private String type;
    private String imageUrl;
    private String flag;
    private String time;
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    /**
     * Per-item version, taken from the feed's "v" field. AdSyncer stores it as "v"+key, and
     * LaunchAdLoader builds the cached launch image's file name from it.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The printed labels differ from the field names: flag prints as identify and version as
     * start_ad_v.
     */
    @Override
    public String toString() {
        return "HT_AD2{" +
                "jsonkey='" + jsonKey + '\'' +
                ", key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", image_url='" + imageUrl + '\'' +
                ", identify='" + flag + '\'' +
                ", start_ad_v='" + version + '\'' +
                '}';
    }
}

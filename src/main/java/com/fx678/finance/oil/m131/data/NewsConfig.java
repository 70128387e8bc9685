/*
 * A holder for one news channel's fields. Only checked can change after construction, which the
 * adapters use to mark which list a channel is in.
 */
package com.fx678.finance.oil.m131.data;

/**
 * One news channel: its column type, title, source tag, and whether the user shows it.
 */
public class NewsConfig {
    /**
     * Together with the group, news_type is the key ChannelDataManager uses to find a channel's
     * row.
     */
    private String news_type;
    private String news_name;
    private String news_come4;
    private boolean checked;

    public NewsConfig(String news_type, String news_name, String news_come4, boolean checked) {
        this.news_type = news_type;
        this.news_name = news_name;
        this.news_come4 = news_come4;
        this.checked = checked;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_name() {
        return news_name;
    }

    public String getNews_come4() {
        return news_come4;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Set by the adapters' addItem, then read by saveChannels to choose the list.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

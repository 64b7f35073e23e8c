package com.af.benchaf.test.beans;

/**
 * The head row (type 257): an icon resource id, a title and a content line.
 */
public class HeadTestBean extends TestBean {
    private int iconId;
    private String title;
    private String content;

    public HeadTestBean(int iconId, String title, String content) {
        super(257);
        this.iconId = iconId;
        this.title = title;
        this.content = content;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

package com.tormetor.fresh.event;

/**
 * EventBus event: a tag was picked in the category tag popup.
 */
public class CategoryTagEvent {
    private String tagName;
    /**
     * Index of the tag in the popup's list. tagName and position are fixed at construction and
     * must refer to the same tag.
     */
    private int position;

    public CategoryTagEvent(String tagName, int position) {
        this.tagName = tagName;
        this.position = position;
    }

    public String getTagName() {
        return tagName;
    }

    public int getPosition() {
        return position;
    }
}

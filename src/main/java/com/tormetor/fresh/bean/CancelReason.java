package com.tormetor.fresh.bean;

/**
 * A cancel reason shown with a selection flag, built by the app.
 */
public class CancelReason {

    private String title;
    private int isSelected;

    /**
     * Takes the title as given; null is kept and not checked.
     */
    public CancelReason(String title, int isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}

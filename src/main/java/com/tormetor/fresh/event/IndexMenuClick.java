package com.tormetor.fresh.event;

/**
 * EventBus event: a menu of the home page was clicked; id is the menu's category id.
 */
public class IndexMenuClick {
    /**
     * Fixed at construction. Receivers get only this id, not the menu's position.
     */
    private String id;

    public IndexMenuClick(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

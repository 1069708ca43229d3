package com.tormetor.fresh.event;

/**
 * EventBus event: the order notes written on the notes page.
 */
public class AddNotesEvent {
    /**
     * Set once by the constructor. There is no setter, so post a new event for each change.
     */
    private String content;

    public AddNotesEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

package com.tormetor.fresh.event;

/**
 * EventBus event: the user's mobile number was changed.
 */
public class ChageMobileEvent {
    /**
     * The new number, fixed at construction; there is no setter.
     */
    private String mobile;

    public ChageMobileEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}

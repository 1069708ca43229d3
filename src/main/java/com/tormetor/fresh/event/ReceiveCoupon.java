package com.tormetor.fresh.event;

/**
 * EventBus event: claim the coupon with this id, shown at position in the coupon list.
 */
public class ReceiveCoupon {
    private String id;
    /**
     * Both values are fixed at construction: position is the row, and id is the coupon to claim.
     */
    private int position;

    public ReceiveCoupon(String id, int position) {
        this.id = id;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}

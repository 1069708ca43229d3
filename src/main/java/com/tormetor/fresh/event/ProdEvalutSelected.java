package com.tormetor.fresh.event;

/**
 * EventBus event: a rating was given to the product at position in the evaluation page.
 */
public class ProdEvalutSelected {
    /**
     * Index into the evaluation page's product list. position and level are fixed at construction
     * and must describe the same product.
     */
    private int position;
    private int level;

    public ProdEvalutSelected(int position, int level) {
        this.position = position;
        this.level = level;
    }

    public int getPosition() {
        return position;
    }

    public int getLevel() {
        return level;
    }
}

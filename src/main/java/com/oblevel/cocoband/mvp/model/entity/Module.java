package com.oblevel.cocoband.mvp.model.entity;

/**
 * A dashboard module in the module list: its card type (1 steps, 2 sleep, 4 heart rate, 8 weight,
 * 16 blood pressure, 32 sport mode) and whether its card is shown.
 */
public class Module {
    private String title;
    /**
     * 0 until setType is called, which matches none of the card types.
     */
    private int type;
    /**
     * New modules are shown by default; only setEnabled(false) hides a card.
     */
    private boolean enabled = true;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

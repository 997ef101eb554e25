// Stand-in for MPAndroidChart's chart components (not served here): the description and legend a
// chart hands out, and the base of its axes; each can be switched off.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

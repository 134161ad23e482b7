// Stand-in for Zoomy (not served here): options for pinch-zooming registered views.
package com.ablanco.zoomy;

public class ZoomyConfig {
    boolean immersiveModeEnabled = true;

    /** Whether the status and navigation bars are hidden while a view is zoomed. */
    public void setImmersiveModeEnabled(boolean enabled) { immersiveModeEnabled = enabled; }
}

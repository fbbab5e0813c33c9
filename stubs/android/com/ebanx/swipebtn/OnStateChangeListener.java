// Stand-in for com.ebanx.swipebtn (not served by Maven Central): the listener Alarme sets.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}

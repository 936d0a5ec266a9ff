package com.dramelia.xinhuagolden;

/**
 * Told when a LocationTracker's request has finished, with a fix or an error in getFix().
 */
public interface FixListener {

    void onFinished();
}

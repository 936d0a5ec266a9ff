package com.dramelia.xinhuagolden;

/**
 * Tells a push connection attempt whether its caller has given it up.
 */
interface CancelSignal {

    boolean isCancelled();
}

package com.dramelia.xinhuagolden;

/**
 * How the push connection is kept: always open, or only while there is something to send.
 */
enum ConnectMode {
    KEEP_ALIVE, ON_DEMAND
}

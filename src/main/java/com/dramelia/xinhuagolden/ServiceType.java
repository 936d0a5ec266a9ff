package com.dramelia.xinhuagolden;

/**
 * The SDK services whose settings and reports are kept apart.
 */
enum ServiceType {
    JCORE, JANALYTICS, JSHARE, JPUSH
}

package com.dramelia.xinhuagolden;

/**
 * How long, in seconds, one page was shown.
 */
final class PageDuration {
    final String pageName;
    final long duration;

    PageDuration(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}

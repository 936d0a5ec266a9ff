package com.dramelia.xinhuagolden;

/**
 * Told the outcome of an upload: 0 when the server took it, -1 otherwise.
 */
interface UploadCallback {

    void onResult(int code);
}

/*
 * Holds one patch-query result: whether an update exists, its download URL, size, version, token
 * and HMAC, plus load flags.
 */
package com.dramelia.xinhuagolden;

public class PatchInfo {

  public boolean hasUpdate;

  public String patchUrl;

  public long size;

  public int patchVersion;

  public String token;

  public String fileHmac;
  public boolean autoLoad;
  public int retryCount;
  public boolean restartRequired;

  /**
   * autoLoad and retryCount are set explicitly; the other fields keep Java defaults until
   * assigned.
   */
  public PatchInfo(boolean hasUpdate) {
    this.autoLoad = false;
    this.retryCount = 0;
    this.hasUpdate = hasUpdate;
  }

  @Override
  public String toString() {
    // Leaves out autoLoad, retryCount and restartRequired.
    return "PatchInfo{hasUpdate=" + this.hasUpdate + ", patchUrl=\'" +
        this.patchUrl + '\'' + ", size=" + this.size + ", patchVersion=" +
        this.patchVersion + ", token=\'" + this.token + '\'' +
        ", file_hmac=" + this.fileHmac + '}';
  }
}

/*
 * Parameter holder for a patch query, filled by SophixManager.buildRequestParams.
 */
package com.dramelia.xinhuagolden;

public class PatchRequest {

  public String appId;
  public String utdid;
  public String appVersion;
  public int patchVersion;
  public String token;
}

/*
 * Coordinates patch queries, patch loading and patch cleanup, and stores their state through
 * HotfixPrefs. The QR query and local-load entry points stop with code 2 while initialized is
 * false, and report progress through CallbackHelper along with hotfixConfig. Both cleanup entry
 * points call PatchLoader.cleanPatches and then resetSharedPreferences. A stored crash counter is
 * raised by prepareCrashHandler and can be set to 3 by setCleanFlagForNextStart.
 */
package com.dramelia.xinhuagolden;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class SophixManager {

  private PatchQuerier patchQuerier = new PatchQuerier();

  private PatchLoader patchLoader = new PatchLoader();

  private String appVersion;

  private String appId;

  private String token;

  private String utdid;

  /**
   * While false, loadLocalPatch rejects every path with code 21 and starts no task.
   */
  private boolean debuggable = false;

  /**
   * Set to -1 by loadLocalPatch; resetSharedPreferences writes this value back under
   * hpatch_version.
   */
  private int patchVersion = 0;

  /**
   * When false, prepareCrashHandler neither raises the crash counter nor installs CrashHandler.
   */
  private boolean crashHandlerEnabled = true;

  /**
   * Built once by initHotfixConfig and passed to every CallbackHelper.report call, so reports made
   * earlier carry null.
   */
  private SophixVersionInfo hotfixConfig;

  private PatchType patchType = PatchType.PATCH_NORMAL;

  public com.taobao.sophix.aidl.c sophixService; // 服务接口

  public Application application;

  /**
   * Read inside the Runnables given to TaskExecutor; volatile so the latest write is visible
   * there.
   */
  private volatile boolean initialized;

  /**
   * Keeps the type in memory and stores its ordinal under hpatch_type, the numbering
   * PatchType.fromValue reads back.
   */
  private void setPatchType(PatchType patchType) {
    this.patchType = patchType;
    HotfixPrefs.putInt(application, "hpatch_type", patchType.ordinal());
  }

  private void resetSharedPreferences() {
    if (application == null) {
      HotLogger.info("SophixManager", "resetSharePreferences", "fail!");
    } else {
      // The hotfix flag is read before HotfixPrefs.clear(application) runs, so that it can be written
      // back after the preferences are reset.
      boolean hot = HotfixPrefs.getBoolean(application, "happ_ishotfix", false);
      // Other keys, such as the crash counter and hpatch_type, are not written back after this
      // clear.
      HotfixPrefs.clear(application);
      HotfixPrefs.putInt(application, "hpatch_version", patchVersion);
      HotfixPrefs.putString(application, "happ_version", appVersion);
      HotfixPrefs.putBoolean(application, "happ_ishotfix", hot);
    }
  }

  /**
   * Calls UTDevice.getUtdid by reflection, so a missing library lands in the catch block. The id
   * is URL-encoded as UTF-8; on any Throwable it logs, returns false and leaves utdid unchanged.
   */
  private boolean initUtdid() {
    boolean succeeded = true;
    try {
      ClassLoader classLoader = application.getClassLoader();
      Class UTDevice = classLoader.loadClass("com.ta.utdid2.device.UTDevice");
      Method getUtdid = UTDevice.getDeclaredMethod("getUtdid", Context.class);
      String rawUtdid = (String) getUtdid.invoke(null, application.getApplicationContext());
      this.utdid = URLEncoder.encode(rawUtdid, "UTF-8");
    } catch (Throwable t) {
      HotLogger.warn("SophixManager", "fail to init utdid", t);
      succeeded = false;
    }
    return succeeded;
  }

  public void cleanPatches() {
    HotLogger.info("SophixManager", "cleanPatches");
    // Passes true where cleanPatchesBeforeUpdate passes false; otherwise the two methods are
    // identical.
    patchLoader.cleanPatches(true);
    resetSharedPreferences();
  }

  public void cleanClass(Class<?> klass) {
    // Only registers the class with ClassRegistry; no cleaning happens here.
    ClassRegistry.add(klass);
  }

  public void cleanPatchesBeforeUpdate() {
    HotLogger.info("SophixManager", "cleanPatchesBeforeUpdate");
    patchLoader.cleanPatches(false);
    resetSharedPreferences();
  }

  void initHotfixConfig(boolean hotfixEnabled, boolean dexEnabled,
                        boolean resEnabled, boolean soEnabled) {
    // Only the first call builds the config; later calls keep the first flags.
    if (hotfixConfig == null) {
      hotfixConfig = new SophixVersionInfo();
      hotfixConfig.dexEnabled = dexEnabled;
      hotfixConfig.resEnabled = resEnabled;
      hotfixConfig.soEnabled = soEnabled;
      hotfixConfig.hotEnabled = hotfixEnabled;
    }
  }

  void setPatchVersion(int patchVersion) {
    this.patchVersion = patchVersion;
  }

  /**
   * Skipped when the hotfix flag is set. Otherwise it runs cleanClass on this class, on each class
   * from ClassRegistry.getClasses(), and on the runtime class from the service when there is one.
   */
  void clearPatchesOnStart() {
    boolean hot = HotfixPrefs.getBoolean(application, "happ_ishotfix", false);
    if (hot) {
      HotLogger.info("SophixManager", "skip clear at hot...");
    } else {
      cleanClass(this.getClass());
      ArrayList<Class<?>> classes = ClassRegistry.getClasses();
      Iterator<Class<?>> iterator = classes.iterator();
      while (iterator.hasNext()) {
        Class<?> klass = iterator.next();
        cleanClass(klass);
      }
      // sophixService is dereferenced without a check, so it must be assigned before this runs.
      PatchRuntime patchRuntime = sophixService.a();
      if (patchRuntime != null) {
        cleanClass(patchRuntime.getClass());
      }
    }
  }

  public void prepareCrashHandler() {
    if (!crashHandlerEnabled) {
      HotLogger.warn("SophixManager", "prepareCrashHandler", "skip");
    } else {
      // Each call adds one to the stored counter, e.g. a stored 2 becomes 3, before installing
      // CrashHandler.
      int crashNum = HotfixPrefs.getInt(application, "happ_crash_num", 0);
      HotfixPrefs.putInt(application, "happ_crash_num", crashNum + 1);
      CrashHandler.install();
    }
  }

  void setCleanFlagForNextStart() {
    HotLogger.info("SophixManager", "set flags for clean patch next starting");
    HotfixPrefs.putInt(application, "happ_crash_num", 3);
  }

  public PatchLoader getPatchLoader() {
    return patchLoader;
  }

  /**
   * Obtains utdid lazily on first use and returns null if that fails, so callers must check the
   * result. The request carries basePatchVersion, not the stored patchVersion.
   */
  PatchRequest buildRequestParams(int basePatchVersion) {
    PatchRequest request = null;
    if (utdid == null && !initUtdid()) {
      HotLogger.error("SophixManager", "getReqParams", "you didn't include utdid in build.gradle!");
    } else {
      request = new PatchRequest();
      request.appId = appId;
      request.utdid = utdid;
      request.token = token;
      request.appVersion = appVersion;
      request.patchVersion = basePatchVersion;
    }
    return request;
  }

  void queryPatch(String token, int version) {
    patchQuerier.queryPatch(token, version, null);
  }

  public void queryPatchByQR(final String qrCode, final com.taobao.sophix.aidl.b callback) {

    TaskExecutor.execute(new Runnable() {
      public void run() {
        if (!initialized) {
          HotLogger.error("SophixManager", "queryPatchByQR",
              "didn\'t initialize hotfix sdk or initialize fail.");
          CallbackHelper
              .report(callback, 2, "didn\'t initialize hotfix sdk or initialize fail.", hotfixConfig);
        } else {
          setPatchType(PatchType.PATCH_SCAN);
          CallbackHelper.report(callback, 0, "ready to start.", hotfixConfig);
          // The QR text goes in the token position with version -1; PATCH_SCAN is already stored
          // by then.
          patchQuerier.queryPatch(qrCode, -1, callback);
        }
      }
    });
  }

  void loadPatch(String path, int contentVersion, com.taobao.sophix.aidl.b callback, boolean hotfix) {
    patchLoader.loadPatch(path, contentVersion, callback, hotfix);
  }

  public void loadLocalPatch(final String path,
                             final com.taobao.sophix.aidl.b callback) {
    // This check runs on the caller's thread, so a refusal with code 21 comes before any task.
    if (!debuggable) {
      CallbackHelper.report(callback, 21,
          "debuggable is false! forbid loading local patch for secure reason!", hotfixConfig);
    } else {
      TaskExecutor.execute(new Runnable() {
        public void run() {
          // A null or empty path ends the task silently, with no callback.
          if (TextUtils.isEmpty(path)) {
            return;
          }
          if (!initialized) {
            CallbackHelper
                .report(callback, 2, "didn\'t initialize hotfix sdk or initialize fail.", hotfixConfig);
          } else {
            setPatchType(PatchType.PATCH_LOCAL);
            CallbackHelper.report(callback, 0, "ready to start.", hotfixConfig);
            // -1 is the content version here and is then stored as patchVersion, so a later reset
            // writes -1 back.
            loadPatch(path, -1, callback, false);
            patchVersion = -1;
            HotfixPrefs.putInt(application, "hpatch_version", -1);
          }
        }
      });
    }
  }

  /**
   * Loads a class by name and calls its static reporting method with the application; any
   * Exception is only logged.
   */
  public void reportToAlicloud() {
    try {
      final Class cloudCollector = application.getClassLoader()
          .loadClass("com.ta.utdid2.device.SophixInvoker");
      Method reportMethod = cloudCollector.getDeclaredMethod("invokeAlicloudReport",
          new Class[]{Application.class});
      reportMethod.invoke(null, new Object[]{application});
    } catch (Exception e) {
      HotLogger.warn("SophixManager", "fail to invoke ams reporter", e);
    }
  }

  public int getPatchVersion() {
    return this.patchVersion;
  }

  public boolean isCrashHandlerEnabled() {
    return crashHandlerEnabled;
  }

  PatchType getPatchType() {
    return patchType;
  }

  public SophixVersionInfo getHotfixConfig() {
    return hotfixConfig;
  }

  boolean isDebuggable() {
    return this.debuggable;
  }

  static enum PatchType {

    PATCH_NORMAL,
    PATCH_SCAN,
    PATCH_LOCAL;

    /**
     * Maps 0 and 1 to the first two constants and every other value, negatives included, to
     * PATCH_LOCAL.
     */
    public static PatchType fromValue(int value) {
      PatchType type = null;
      switch (value) {
        case 0:
          type = PatchType.PATCH_NORMAL;
          break;
        case 1:
          type = PatchType.PATCH_SCAN;
          break;
        default:
          type = PatchType.PATCH_LOCAL;
      }
      return type;
    }
  }
}

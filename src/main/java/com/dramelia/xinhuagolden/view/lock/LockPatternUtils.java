package com.dramelia.xinhuagolden.view.lock;

import android.content.Context;
import android.text.TextUtils;

import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;

import java.util.List;

/**
 * The app's saved gesture pattern, kept encoded by PatternCodec under PrefKeys.LOCK_PATTERN.
 */
public class LockPatternUtils {

    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    public boolean savedPatternExists() {
        return !TextUtils.isEmpty(savedPattern());
    }

    /**
     * Whether a launch asks for the pattern: one is saved and the lock is switched on.
     */
    public boolean hasPattern() {
        return savedPatternExists() && UserUtils.isLockOn(context);
    }

    public void savePattern(List<LockPatternView.Cell> pattern) {
        SpUtils.put(context, PrefKeys.LOCK_PATTERN, PatternCodec.encode(pattern));
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        // With nothing saved, every pattern fails, so a missing entry never unlocks.
        return savedPatternExists() && savedPattern().equals(PatternCodec.encode(pattern));
    }

    /**
     * Leaves the lock switch alone; hasPattern still turns false because no pattern is saved.
     */
    public void clearLock() {
        SpUtils.remove(context, PrefKeys.LOCK_PATTERN);
    }

    private String savedPattern() {
        // A missing entry reads as empty, which savedPatternExists counts as no pattern.
        return SpUtils.getString(context, PrefKeys.LOCK_PATTERN, "");
    }
}

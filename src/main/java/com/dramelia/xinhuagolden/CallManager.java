/*
 * Keeps one lazily created instance holding a map from string keys to stacks of retrofit calls and
 * a separate pending-call stack, both starting empty.
 */
package com.dramelia.xinhuagolden;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import retrofit2.Call;

public class CallManager {
    private static CallManager instance = null;

    private Map<String,Stack<Call>> callStacks;
    private Stack<Call> pendingCalls;

    private CallManager(){
        callStacks = new HashMap<>();
        pendingCalls = new Stack<>();
    }

    /**
     * Builds the instance on the first request and returns that same one afterwards.
     */
    public static CallManager getInstance(){
        if ( instance == null ){
            instance = new CallManager();
        }
        return instance;
    }
}

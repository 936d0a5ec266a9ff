package com.dramelia.xinhuagolden.bean;

/**
 * One friend who registered through the user's invitation.
 */
public class InvitedFriendData {
    private String username;//手机号
    /**
     * A long timestamp, the same type as insertTime in the other records.
     */
    private long insertTime;

    public String getUsername() {
        return username;
    }

    public long getInsertTime() {
        return insertTime;
    }
}

package com.dramelia.xinhuagolden.bean;

/**
 * Reply type of the SMS code calls; callers read only the envelope.
 */
public class AuthCodeData {
}

package com.dramelia.xinhuagolden;

final class ErrorCodes {

    private ErrorCodes() {
    }

    /**
     * What a push server's register error code means, or null for a code it does not explain.
     */
    static String describe(int code) {
        // Only these five codes are explained. Any other gives null, which callers must allow for.
        switch (code) {
            case 1005:
                return "the app key does not match the package name";
            case 1006:
                return "the package name is not registered";
            case 1007:
                return "the device id is not valid";
            case 1008:
                return "the app key is not valid";
            case 1009:
                return "the app key has no Android app";
            default:
                return null;
        }
    }
}

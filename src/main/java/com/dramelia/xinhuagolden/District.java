/*
 * A district's name and code, taken from its XML attributes; a missing attribute leaves the field
 * null.
 */
package com.dramelia.xinhuagolden;

public class District {

    private final String name;
    private final String code;

    public District(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

}

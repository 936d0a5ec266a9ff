/*
 * A named province with a mutable list of its cities.
 */
package com.dramelia.xinhuagolden;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private final String name;
    private final List<City> cityList = new ArrayList<>();

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        // Returns the live list, so callers add cities straight into it.
        return cityList;
    }

}

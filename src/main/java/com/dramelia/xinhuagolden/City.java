/*
 * A city from the area data: its name and a mutable district list that AreaXmlHandler appends to
 * while parsing.
 */
package com.dramelia.xinhuagolden;

import java.util.ArrayList;
import java.util.List;

public class City {

    private final String name;
    private final List<District> districtList = new ArrayList<>();

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

}

/*
 * Builds a province, city and district tree from SAX start events. Each province starts a new
 * top-level entry, each city joins the latest province, and each district joins the latest city,
 * so the result follows document order.
 */
package com.dramelia.xinhuagolden;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：province、city、district 三层，district 带 code
 */
public class AreaXmlHandler extends DefaultHandler {

    private final List<Province> dataList = new ArrayList<>();
    private Province province;
    private City city;

    public List<Province> getDataList() {
        return dataList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches on the qualified name and ignores other elements; a city before any province, or
        // a district before any city, throws NullPointerException.
        switch (qName) {
            case "province":
                province = new Province(attributes.getValue("name"));
                dataList.add(province);
                break;
            case "city":
                city = new City(attributes.getValue("name"));
                province.getCityList().add(city);
                break;
            case "district":
                city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("code")));
                break;
        }
    }

}

/*
 * Model for one named entry that holds a list of cities, each with its own list of area names.
 */
package com.galdarix.healthywater.data.bean;

import java.util.List;

public class CityInfo {

    public String name;
    public List<CityBean> city;

    public static class CityBean {

        public String name;
        public List<String> area;
    }
}

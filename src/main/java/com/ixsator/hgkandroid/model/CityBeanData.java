/*
 * Holds a list of city entries and turns it into a lookup from city name to id.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CityBeanData implements Serializable {

    /**
     * The fixed id keeps previously serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5941347493366907770L;
    private ArrayList<Citydata> data;

    /**
     * 获取城市数据
     */
    public HashMap<String, String> getCity() {
        // Builds a new map on each call. With duplicate names the later entry wins: ids "1" and
        // "2" both named "A" give {"A"="2"}. Null data yields an empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        if (data != null) {
            for (Citydata citydata : data) {
                map.put(citydata.getValue(), citydata.getId());
            }
        }
        return map;
    }

    public ArrayList<Citydata> getData() {
        return data == null ? new ArrayList<Citydata>() : data;
    }

    public void setData(ArrayList<Citydata> data) {
        this.data = data;
    }

    public static class Citydata implements Serializable {
        private static final long serialVersionUID = -2319747623589012691L;
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getValue() {
            return name;
        }

    }
}

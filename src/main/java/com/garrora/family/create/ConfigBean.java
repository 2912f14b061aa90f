/*
 * Holds configuration entries made of block, key, value and description strings, plus a response
 * wrapper with a total and a list. Both classes are Serializable and expose only getters.
 */
package com.garrora.family.create;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {

    /**
     * These fields are only read here, since no constructor or setter in this class assigns them.
     */
    private String block;
    private String key;
    private String value;
    private String desc;

    public String getBlock() {
        return block;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public static class ConfigResponse implements Serializable {

        /**
         * Total is stored apart from the list, and nothing here ties it to list.size(). The list
         * may also be null if it was never set.
         */
        private int total;
        private List<ConfigBean> list;

        public int getTotal() {
            return total;
        }

        public List<ConfigBean> getList() {
            return list;
        }

    }
}

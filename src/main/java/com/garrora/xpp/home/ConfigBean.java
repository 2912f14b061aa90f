/*
 * Server configuration entry holding block, key, value and description. ConfigResponse wraps a
 * list of entries with a total, and XppPresenter scans them for the banner switch and rules.
 */
package com.garrora.xpp.home;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {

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

        private int total;
        private List<ConfigBean> list;

        public List<ConfigBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}

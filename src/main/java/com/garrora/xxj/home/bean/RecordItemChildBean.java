package com.garrora.xxj.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One plan of a course record, with the names of the stages studied in it.
 */
public class RecordItemChildBean implements Serializable {
    private String plan_name;
    private List<Stage> stage;

    public String getPlan_name() {
        return plan_name;
    }

    public List<Stage> getStage() {
        return stage;
    }

    public static class Stage implements Serializable {
        private String stage_name;

        public String getStage_name() {
            return stage_name;
        }
    }
}

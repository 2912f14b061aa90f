/*
 * Carries the stu_talid returned by the create or modify request, which the scan login in
 * CreateChildActivity reads.
 */
package com.garrora.family.create;

import java.io.Serializable;

public class CreateChildBean implements Serializable {
    private String stu_talid;

    public String getStu_talid() {
        return stu_talid;
    }

    public void setStu_talid(String stu_talid) {
        this.stu_talid = stu_talid;
    }
}

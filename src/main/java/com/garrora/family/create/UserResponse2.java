/*
 * A Serializable holder whose nested ChildResponse carries the stu_list of UserResponse2 entries
 * returned by the child-list request.
 */
package com.garrora.family.create;

import java.io.Serializable;
import java.util.List;

public class UserResponse2 implements Serializable {
    public static class ChildResponse implements Serializable {
        private List<UserResponse2> stu_list;

        public List<UserResponse2> getStu_list() {
            return stu_list;
        }
    }
}

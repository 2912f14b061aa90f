/*
 * One child entry from the child-list response, convertible into the app's UserInfo model.
 * ChildResponse wraps the list of these entries.
 */
package com.garrora.family.login.presenter;

import com.garrora.UserInfo;
import com.garrora.family.login.baseInfo.UserBaseInfoHelper;

import java.io.Serializable;
import java.util.List;

public class UserResponse implements Serializable {

    private String nickname;
    private String stu_talid;
    private int sex;
    private int grade;
    private String avatar_url;
    private boolean is_vip;


    private int relationship;

    /**
     * Copies the fields one by one into a new UserInfo, with stu_talid as the id. The numeric
     * grade and relationship are stored with the display names UserBaseInfoHelper returns for
     * those codes.
     */
    public UserInfo convert() {
        UserInfo info = new UserInfo();
        info.setId(stu_talid);
        info.setName(nickname);
        info.setSexId(sex);
        info.setGrade(grade, UserBaseInfoHelper.getGradeName(grade));
        info.setRole(relationship, UserBaseInfoHelper.getRoleName(relationship));
        info.setVip(is_vip);
        info.setAvatar(avatar_url);
        return info;
    }
    public static class ChildResponse implements Serializable {

        /**
         * Has no setter or initializer, so it stays null unless it is filled reflectively. Callers
         * should check it before iterating.
         */
        private List<UserResponse> stu_list;

        public List<UserResponse> getStu_list() {
            return stu_list;
        }
    }
}

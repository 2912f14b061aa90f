/*
 * Serializable record used both for the parent and for each child, with the parent holding
 * childList and currentChildId. getChildInfo resolves the current child from currentChildId, then
 * falls back to the first child, then to a fresh empty record. updateChildList swaps in a copied
 * list and reports whether it changed, using sameChildren's field-by-field comparison. That
 * comparison covers only some fields, so edits to the others replace the list without counting as
 * a change.
 */
package com.garrora;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The parent's account, or one child of it. The parent record holds the children and which one is
 * current.
 */
public class UserInfo implements Serializable {

    private String id;
    private String name;
    private String hide_phone;
    private String avatar;
    private int sexId;
    private int gradeId;
    private String grade;
    private int roleId;
    private String role;
    private boolean vip;
    private String currentChildId;
    private List<UserInfo> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHide_phone() {
        return hide_phone;
    }

    public String getHidePhone() {
        return hide_phone;
    }

    public void setHide_phone(String hide_phone) {
        this.hide_phone = hide_phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSexId() {
        return sexId;
    }

    public void setSexId(int sexId) {
        this.sexId = sexId;
    }

    /**
     * 1 男, 2 女, anything else empty.
     */
    public String getSex() {
        return sexId == 1 ? "男" : sexId == 2 ? "女" : "";
    }

    /**
     * Sets the id and the display name together so they stay paired. sameChildren compares only
     * gradeId, so a change to the name alone is not reported as a change.
     */
    public void setGrade(int id, String name) {
        gradeId = id;
        grade = name;
    }

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setRole(int id, String name) {
        roleId = id;
        role = name;
    }

    public String getRole() {
        return role;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }

    public String getCurrentChildId() {
        return currentChildId;
    }

    public void setCurrentChildId(String currentChildId) {
        this.currentChildId = currentChildId;
    }

    /**
     * A copy of the children, never null: callers may add to it.
     */
    public List<UserInfo> getChildList() {
        // Changes to the returned list do not reach this record, but the UserInfo elements are
        // shared, so editing one of them edits the child held here.
        return childList == null ? new ArrayList<>() : new ArrayList<>(childList);
    }

    public int getChildSize() {
        return childList == null ? 0 : childList.size();
    }

    /**
     * The current child, else the first one, else an empty record.
     */
    public UserInfo getChildInfo() {
        // getChildById returns null for a null currentChildId, so an unset current child falls
        // through to the first child.
        UserInfo child = getChildById(currentChildId);
        if (child != null) {
            return child;
        }
        // The empty record is a new object that is not stored in childList, so setting fields on
        // it changes nothing here.
        return getChildSize() > 0 ? childList.get(0) : new UserInfo();
    }

    public UserInfo getChildById(String talId) {
        if (childList != null && talId != null) {
            for (UserInfo child : childList) {
                // talId is non-null at this point, so a child with a null id never matches.
                if (TextUtils.equals(child.getId(), talId)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the children.
     *
     * @return true if the list differs from the one held before
     */
    public boolean updateChildList(List<UserInfo> newChildList) {
        // Copies the caller's list so later edits to it do not alter this record; a null argument
        // becomes an empty list.
        List<UserInfo> list = newChildList == null ? new ArrayList<>() : new ArrayList<>(newChildList);
        // The comparison runs before the assignment, against the old list. Example: old [A] and
        // new [A'], where only hide_phone differs, makes sameChildren true, so changed is false.
        boolean changed = !sameChildren(childList == null ? new ArrayList<>() : childList, list);
        childList = list;
        return changed;
    }

    private static boolean sameChildren(List<UserInfo> a, List<UserInfo> b) {
        // Order matters: the same children in a different order compare as different.
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            UserInfo x = a.get(i), y = b.get(i);
            if (!TextUtils.equals(x.id, y.id) || !TextUtils.equals(x.name, y.name) || !TextUtils.equals(x.avatar, y.avatar)
                    || x.sexId != y.sexId || x.gradeId != y.gradeId || x.roleId != y.roleId || x.vip != y.vip) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the child count rather than the children themselves, which keeps the output to
        // one short line.
        return "UserInfo{id=" + id + ", name=" + name + ", currentChildId=" + currentChildId + ", children=" + getChildSize() + "}";
    }
}

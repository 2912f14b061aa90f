/*
 * Data holder for the role and grade option lists that UserBaseInfoHelper parses from a bundled
 * JSON asset.
 */
package com.garrora.family.login.baseInfo;

import com.garrora.UserBaseInfoItem;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfo implements Serializable {

    /**
     * 身份
     */
    public List<UserBaseInfoItem> role;

    /**
     * 年级
     */
    public List<UserBaseInfoItem> grade;
}

/*
 * Serves role and grade options from the base_user_info.json asset. getAssetsData reads the file
 * into a string, getRole and getGrade parse it into a UserBaseInfo, and the name lookups scan the
 * resulting list by id. Nothing is cached, so every call rereads and reparses the asset.
 */
package com.garrora.family.login.baseInfo;

import android.content.res.AssetManager;

import com.garrora.UserBaseInfoItem;
import com.garrora.app.BaseApplication;
import com.garrora.tiku.utils.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * @Description: 用户基本信息配置帮助类
 */
public class UserBaseInfoHelper {

    public static List<UserBaseInfoItem> getRole() {
        UserBaseInfo userBaseInfo = JsonUtil.parseObject(getAssetsData(), UserBaseInfo.class);
        return userBaseInfo.role;
    }

    public static List<UserBaseInfoItem> getGrade() {
        UserBaseInfo userBaseInfo = JsonUtil.parseObject(getAssetsData(), UserBaseInfo.class);
        return userBaseInfo.grade;
    }

    /**
     * Linear scan of the role list where the first matching id wins, so duplicate ids resolve to
     * the earlier entry.
     */
    public static String getRoleName(int id) {
        List<UserBaseInfoItem> roleItems = getRole();
        for (UserBaseInfoItem item : roleItems) {
            if (item.getId() == id) {
                return item.getName();
            }
        }
        // No match yields an empty string rather than null, e.g. getRoleName(99) when no role has
        // id 99.
        return "";
    }

    public static String getGradeName(int id) {
        List<UserBaseInfoItem> gradeItems = getGrade();
        for (UserBaseInfoItem item : gradeItems) {
            if (item.getId() == id) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 获取assets目录下json中的role和grade源数据
     */
    private static String getAssetsData() {
        InputStream inputStream;
        int length;
        AssetManager assetManager = BaseApplication.getApplication().getAssets();
        try {
            inputStream = assetManager.open("base_user_info.json");
            // The buffer is sized from available() and filled with a single read, so the whole
            // asset is expected to arrive in one call.
            length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}

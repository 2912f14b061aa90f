/*
 * Non-cancellable dialog that explains why the app wants runtime permissions. newInstance stores
 * the permission list and an optional label for the dismiss button in the arguments bundle.
 * convertView reads them back, builds a text made of the app name, one line per recognized
 * permission and a closing privacy note, and wires the two buttons. The confirm button reports
 * index 0 and the dismiss button index 1 to the callback.
 */
package com.garrora.app.permission;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.BaseApplication;
import com.garrora.app.R;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.DialogDensityUtil;
import com.garrora.tiku.dialog.MaxHeightScrollView;
import com.garrora.tiku.dialog.ViewHolder;
import com.garrora.tiku.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionDialog extends BaseDialogFragment {

    /**
     * Format pattern; %s receives the app name from AppInfoUtils.
     */
    private static String header = "为了更好地为您服务，%s向您申请以下权限和信息:";

    /**
     * One line per supported permission; each starts with a newline so the lines stack under the
     * header.
     */
    private static String hint_camera = "\n· 相机：用于扫码登录，视频通话";
    private static String hint_sd = "\n· 存储权限：用于记录绑定设备的使用数据";
    private static String hint_id = "\n· 设备信息：用于记录用户的操作历史";
    private static String hint_gps = "\n· 位置：帮助您选择所在的地区";
    private static String hint_record = "\n· 录音：用于语音开启";
    private static String footer = "\n个人信息，我们会严格依照法律要求，采取安全措施保护您的隐私。";


    private static final String PARAMS_PERMISSION = "PermissionDialog.PARAMS_PERMISSION";
    private static final String PARAMS_REFUSE_HINT = "PermissionDialog.PARAMS_REFUSE_HINT";

    /**
     * Receives 0 when the confirm button is pressed and 1 when the dismiss button is pressed.
     */
    public interface ICallBack {
        void onItem(int index);
    }

    private List<String> permissions;
    /**
     * Kept only on this instance, not in the arguments bundle; a dialog rebuilt through the empty
     * constructor has none, and the click handlers check for null.
     */
    private ICallBack callBack;


    public PermissionDialog() {
    }


    public static PermissionDialog newInstance(ICallBack callBack, String... permissions) {
        // An empty refuse hint keeps the dismiss button's layout text, since convertView replaces
        // that text only when the hint is non-empty.
        return newInstance("", callBack, permissions);
    }

    public static PermissionDialog newInstance(String refuseHint, ICallBack callBack, String... permissions) {
        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        List<String> permissionList = new ArrayList<>();
        // Copied into an ArrayList so it can be stored with putStringArrayList.
        Collections.addAll(permissionList, permissions);
        bundle.putStringArrayList(PARAMS_PERMISSION, (ArrayList<String>) permissionList);
        bundle.putString(PARAMS_REFUSE_HINT, refuseHint);
        permissionDialog.setArguments(bundle);
        permissionDialog.setMargin(40);
        permissionDialog.setOutCancel(false);
        permissionDialog.callBack = callBack;
        return permissionDialog;
    }


    @Override
    public int intLayoutId() {
        return R.layout.base_dialog_permission;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {

        permissions = getArguments().getStringArrayList(PARAMS_PERMISSION);
        String hint = getArguments().getString(PARAMS_REFUSE_HINT);

        TextView textView = holder.getView(R.id.viewPermissionHint);
        TextView btn = holder.getView(R.id.viewEnterBtn);
        TextView close = holder.getView(R.id.viewEnterEsc);
        MaxHeightScrollView scrollView = holder.getView(R.id.viewPermissionHintWrapper);

        // Caps the scrolling hint area at half the screen height, e.g. 1000 px on a 2000 px
        // screen.
        scrollView.setMaxHeight((int) (DialogDensityUtil.getScreenHeight(BaseApplication.getApplication()) * 0.5));

        String finalHint = getPermissionContent(permissions);
        if (!TextUtils.isEmpty(hint)) {
            close.setText(hint);
        }
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(finalHint);

        // Dismisses before notifying the callback; allowing state loss avoids an exception if the
        // host state was already saved.
        btn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (null != callBack) {
                callBack.onItem(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (null != callBack) {
                callBack.onItem(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Permissions outside the five checked below add no line, e.g. CAMERA plus RECORD_AUDIO gives
     * header, camera line, recording line, footer, while only unrecognized permissions give the
     * header followed directly by the footer.
     */
    private String getPermissionContent(List<String> permissions) {
        StringBuilder content = new StringBuilder();
        content.append(String.format(header, AppInfoUtils.getAppName(getContext())));
        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                content.append(hint_camera);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                content.append(hint_sd);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                content.append(hint_id);
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                content.append(hint_gps);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                content.append(hint_record);
            }
        }
        content.append(footer);
        return content.toString();
    }


}

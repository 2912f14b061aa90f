/*
 * Collects a child's name, sex, grade and role, then either creates a new child profile or edits
 * the UserInfo passed in the intent. The name comes back from ChildNameActivity through
 * onActivityResult. Sex, grade and role come from CreateGradeDialog through onClick. Each choice
 * is written into the shared userInfo and into the map of selected positions keyed 1, 2 and 3.
 * updateBtn enables the submit button only when all four labels are filled. Submitting hands
 * userInfo to CreatePresenter; on success a scan-bind flow waits for the home screen's listener
 * and then logs the child in through DeviceQRCodeScanPresenter, while a plain flow just closes the
 * page.
 */
package com.garrora.family.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.UserBaseInfoItem;
import com.garrora.UserInfo;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.app.view.QuickClickView;
import com.garrora.family.activity.ChildListActivity;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.record.R;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.family.record.api.IGoHomeListener;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.family.scanner.DeviceQRCodeScanPresenter;
import com.garrora.family.scanner.ScanGuideActivity;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.bar.AppTitleView;
import com.garrora.tiku.dialog.GlobalContextDialogManager;
import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.tiku.utils.AppManagerUtil;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.track.SensorsHelper;
import com.garrora.xpp.home.api.IXppHomeApi;
import com.garrora.xxj.home.api.IPadHomeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建孩子页面
 */
public class CreateChildActivity extends BaseActivity implements CreateGradeDialog.IListener {
    /**
     * Request code that onActivityResult checks to recognise the name returned by
     * ChildNameActivity.
     */
    private static final int name_requestCode = 1000;

    /**
     * @param scanKey  不为空表示扫码登录，为空就是不扫码登录
     */
    public static void openPage(Context context, UserInfo userInfo, String scanKey, int deviceType, String deviceSn, boolean isScanBind) {
        Intent intent = new Intent(context, CreateChildActivity.class);
        intent.putExtra("edit_user", userInfo);
        intent.putExtra("scan_key", scanKey);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("device_sn", deviceSn);
        intent.putExtra("isScanBind", isScanBind);
        context.startActivity(intent);
    }

    /**
     * Opens the page without scan login, using an empty scanKey and deviceSn, device type 0 and
     * isScanBind false, so a successful save just finishes the page.
     */
    public static void openCreateChildPage(Context context, UserInfo userInfo) {
        openPage(context, userInfo, "", 0, "", false);
    }

    /**
     * initCache replaces a null value with an empty UserInfo, so after onCreate this field is
     * non-null and receives every selection.
     */
    private UserInfo userInfo;//原始数据。 如果是不为空就是编辑页面，否则是添加页面
    private AppTitleView viewApp;
    private TextView childNameContent;
    private TextView createChildTitle;
    private ImageView createChildAvatar;
    private TextView childSexContent;
    private TextView childGradContent;
    private TextView childRoleContent;
    private RoundTextView viewCreateBtn;
    /**
     * Maps a dialog id (1 sex, 2 grade, 3 role) to the selected index in the matching list, or -1
     * when no item matches. initCache fills all three keys before any click can read them, and
     * each dialog uses the value to highlight the current row.
     */
    private final Map<Integer, Integer> map = new HashMap<>();//当前选中item

    private final CreatePresenter createPresenter = new CreatePresenter();
    private final DeviceQRCodeScanPresenter presenter = new DeviceQRCodeScanPresenter();

    /**
     * The Router lookup and both list fetches are field initialisers, so they run when the
     * activity object is constructed, before onCreate; sexList is filled later, in onCreate.
     */
    ILoginApi loginApi = Router.obtain(ILoginApi.class);
    List<UserBaseInfoItem> gradeList = loginApi.getGradeList();
    List<UserBaseInfoItem> sexList = new ArrayList<>();
    List<UserBaseInfoItem> roleList = loginApi.getRoleList();
    private String scanKey;
    private int deviceType;
    private String deviceSn;
    private boolean isScanBind;//是否扫码绑定

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: onClick treats index 0 as sex id 1 and any other index as id 2, so
        // reordering these entries would store the wrong id.
        sexList.add(new UserBaseInfoItem("男", 1));
        sexList.add(new UserBaseInfoItem("女", 2));
        // Both presenters are bound before any listener can start a request through them.
        bindPresenter(createPresenter, this);
        bindPresenter(presenter, this);
        // Reads the extras written by openPage; a missing extra falls back to the add-page,
        // no-scan case (null user, device type 0, isScanBind false).
        userInfo = (UserInfo) getIntent().getSerializableExtra("edit_user");
        scanKey = getIntent().getStringExtra("scan_key");
        deviceType = getIntent().getIntExtra("device_type", 0);
        deviceSn = getIntent().getStringExtra("device_sn");
        isScanBind = getIntent().getBooleanExtra("isScanBind", false);
        childNameContent = findViewById(R.id.child_name_content);
        createChildTitle = findViewById(R.id.create_child_title);
        createChildAvatar = findViewById(R.id.create_child_avatar);
        viewApp = findViewById(R.id.viewApp);
        LinearLayout childNameRoot = findViewById(R.id.child_name_root);
        LinearLayout childSexRoot = findViewById(R.id.child_sex_root);
        childSexContent = findViewById(R.id.child_sex_content);
        LinearLayout childGradeRoot = findViewById(R.id.child_grade_root);
        childGradContent = findViewById(R.id.child_grade_content);
        LinearLayout childRoleRoot = findViewById(R.id.child_role_root);
        childRoleContent = findViewById(R.id.child_role_content);
        viewCreateBtn = findViewById(R.id.viewCreateBtn);

        // The name is edited on a separate screen, and its result arrives in onActivityResult
        // under name_requestCode.
        childNameRoot.setOnClickListener(new QuickClickView() {
            @Override
            public void onClick2(View view) {
                startActivityForResult(new Intent(CreateChildActivity.this, ChildNameActivity.class), name_requestCode);
            }
        });
        childSexRoot.setOnClickListener(new QuickClickView() {
            @Override
            public void onClick2(View view) {
                // Labels are built from sexList in order, so a dialog position indexes both the
                // labels and sexList; dialog id 1 is shown as a single-column list.
                ArrayList<String> list = new ArrayList<>();
                for (UserBaseInfoItem userBaseInfoItem : sexList) {
                    list.add(userBaseInfoItem.getName());
                }
                CreateGradeDialog.newInstance(new CreateGradeDialog.Builder(1,
                                list,
                                map.get(1),
                                "选择性别",
                                false),
                        CreateChildActivity.this)
                        .show(getSupportFragmentManager());
            }
        });
        childGradeRoot.setOnClickListener(new QuickClickView() {
            @Override
            public void onClick2(View view) {
                // Same pattern for grades, with dialog id 2 and a three-column grid; onClick reads
                // gradeList at the returned position.
                ArrayList<String> list = new ArrayList<>();
                for (UserBaseInfoItem userBaseInfoItem : gradeList) {
                    list.add(userBaseInfoItem.getName());
                }
                CreateGradeDialog.newInstance(new CreateGradeDialog.Builder(2,
                                list,
                                map.get(2),
                                "选择年级",
                                true),
                        CreateChildActivity.this)
                        .show(getSupportFragmentManager());
            }
        });
        childRoleRoot.setOnClickListener(new QuickClickView() {
            @Override
            public void onClick2(View view) {
                // Same pattern for roles, with dialog id 3 and a grid; onClick reads roleList at
                // the returned position.
                ArrayList<String> list = new ArrayList<>();
                for (UserBaseInfoItem userBaseInfoItem : roleList) {
                    list.add(userBaseInfoItem.getName());
                }
                CreateGradeDialog.newInstance(new CreateGradeDialog.Builder(3,
                                list,
                                map.get(3),
                                "选择身份",
                                true),
                        CreateChildActivity.this)
                        .show(getSupportFragmentManager());
            }
        });
        viewCreateBtn.setOnClickListener(new QuickClickView() {
            @Override
            public void onClick2(View view) {
                goCreateChild();
            }
        });
        // Back in the title bar simply closes the page without saving.
        viewApp.setCallBack(() -> finish());
        // initCache runs before updateBtn so that, in edit mode, the prefilled labels already
        // count as complete.
        initCache();
        // Runs after setOnClickListener, which makes the view clickable, so an incomplete form
        // starts with the button disabled.
        updateBtn();
    }

    //创建孩子
    private void goCreateChild() {
        //展示loading弹窗
        GlobalContextDialogManager.show(this);
        // On failure only a toast appears and the loading dialog hides, leaving the page open for
        // another try; on success the dialog stays visible until a branch of bindGoHomeBefore or
        // requestLoginChild hides it.
        createPresenter.createChild(userInfo, deviceSn, isScanBind, deviceType, new ICommonCallBack<CreateChildBean>() {
            @Override
            public void onSuccess(CreateChildBean result) {
                SensorsHelper.onCommonEvent("create_baby_click");
                bindGoHomeBefore(result);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                GlobalContextDialogManager.hide(CreateChildActivity.this);
            }
        });
    }

    //是否是扫码之后，创建孩子，然后去创建，再登陆绑定
    private void bindGoHomeBefore(CreateChildBean bean) {
        // Without scan binding, the save is complete and the page closes. With it, a go-home
        // listener is registered for deviceSn. A result of 1 continues to the scan login; any
        // other value shows a failure toast, opens the bind page and closes this page.
        if (isScanBind) {
            IGoHomeListener goHomeListener = result -> {
                if (result == 1) {
                    requestLoginChild(bean);
                } else {
                    ToastUtils.showShort("绑定失败");
                    Router.obtain(IRecordApi.class).openBindPage(this);
                    finish();
                    GlobalContextDialogManager.hide(this);
                }
            };
            //无论是pad还是平板 都需要先回到家庭界面
            if (IDeviceType.TYPE_XPP_API_CODE == deviceType) {
                Router.obtain(IXppHomeApi.class).setGoHomeListener(this, deviceSn, goHomeListener);
            } else {
                Router.obtain(IPadHomeApi.class).setGoHomeListener(this, deviceSn, goHomeListener);
            }
        } else {
            finish();
            GlobalContextDialogManager.hide(this);
        }
    }

    //扫码登录 并去主页
    private void requestLoginChild(CreateChildBean childBean) {
        // Logs the child in on the device using the stu_talid from the save response together with
        // scanKey. For edits, CreatePresenter has already copied the existing id into that
        // response.
        presenter.requestScanResult(childBean.getStu_talid(), scanKey, deviceSn, deviceType, new ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // This local map shadows the field of the same name and only carries the analytics
                // properties for the scan event.
                HashMap<String, Object> map = new HashMap<>();
                map.put("scan_is_success", "成功");
                map.put("scan_bu", deviceType);
                SensorsHelper.onCommonEvent("scan_pad", map);
                //登陆成功，更新ui
                Router.obtain(IUserInfoUpdateApi.class).updateBindInfo(childBean.getStu_talid(), deviceType, deviceSn, true);
                ToastUtils.showShort("登录成功");
                //关闭孩子列表页
                AppManagerUtil.finishActivity(ChildListActivity.class);
                //关闭扫码页
                AppManagerUtil.finishActivity(ScanGuideActivity.class);
                Router.obtain(IHomeApi.class).openMain(CreateChildActivity.this);
                finish();
                GlobalContextDialogManager.hide(CreateChildActivity.this);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                //跳转绑定页
                Router.obtain(IRecordApi.class).openBindPage(CreateChildActivity.this);
                //关闭孩子列表页
                AppManagerUtil.finishActivity(ChildListActivity.class);
                finish();
                GlobalContextDialogManager.hide(CreateChildActivity.this);
            }
        });
    }

    private void initCache() {
        // Edit mode retitles the page and relabels the submit button before the labels are
        // prefilled from the existing UserInfo.
        if (userInfo != null) {
            createChildTitle.setText("修改宝贝信息");
            viewCreateBtn.setText("确认");
        }
        if (userInfo != null) {
            childNameContent.setText(userInfo.getName());
            childGradContent.setText(userInfo.getGrade());
            childRoleContent.setText(userInfo.getRole());
            childSexContent.setText(userInfo.getSex());
            // The girl drawable is shown only when the sex text equals "女"; any other text,
            // including null, shows the boy drawable.
            createChildAvatar.setImageResource("女".equals(userInfo.getSex()) ? R.drawable.record_ic_gril : R.drawable.record_ic_boy);
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // Turns the stored ids into list indices for preselection. For example, an edit user with
        // sexId 2 gives map 1→1. An id matching no item gives -1, which equals no row index, so
        // the dialog highlights nothing.
        map.put(1, getPosition(userInfo.getSexId(), sexList));
        map.put(2, getPosition(userInfo.getGradeId(), gradeList));
        map.put(3, getPosition(userInfo.getRoleId(), roleList));
    }

    private void updateBtn() {
        // Completeness is judged from the visible labels, not from userInfo, so an empty label
        // keeps the button grey and unclickable.
        boolean isComplete = !TextUtils.isEmpty(childSexContent.getText().toString())
                && !TextUtils.isEmpty(childRoleContent.getText().toString())
                && !TextUtils.isEmpty(childNameContent.getText().toString())
                && !TextUtils.isEmpty(childGradContent.getText().toString());
        viewCreateBtn.getDelegate().setBackgroundColor(isComplete ? getColor(R.color.app_colorAccent) : getColor(R.color.color_ececec));
        viewCreateBtn.setClickable(isComplete);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name request is handled; a null result intent leaves the current name
        // unchanged. userInfo is non-null here because initCache has already run.
        if (requestCode == name_requestCode && data != null) {
            String result_name = data.getStringExtra("result_name");
            childNameContent.setText(result_name);
            userInfo.setName(result_name);
            updateBtn();
        }
    }

    @Override
    public void onClick(CreateGradeDialog.Builder params, int position) {
        map.put(params.id, position);
        if (params.id == 3) {
            userInfo.setRole(roleList.get(position).getId(), roleList.get(position).getName());
            childRoleContent.setText(params.data.get(position));
        } else if (params.id == 2) {
            userInfo.setGrade(gradeList.get(position).getId(), gradeList.get(position).getName());
            childGradContent.setText(params.data.get(position));
        } else if (params.id == 1) {
            // The sex id comes from the index rather than from sexList: position 0 gives id 1 and
            // the boy avatar, and any other position gives id 2 and the girl avatar.
            userInfo.setSexId(position == 0 ? 1 : 2);
            childSexContent.setText(params.data.get(position));
            createChildAvatar.setImageResource(position == 0 ? R.drawable.record_ic_boy : R.drawable.record_ic_gril);
        }
        updateBtn();
    }

    /**
     * Linear search returning the index of the first item with the given id, or -1 when none
     * matches or the list is empty.
     */
    private int getPosition(int id, List<UserBaseInfoItem> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Shows the parent's personal page: a three-column grid of child profiles, a consultant button and
 * a video-guidance button. The child grid is filled from the login module's user info on creation
 * and again on each UserInfoEvent; the presenter is asked to refresh user info whenever the
 * fragment becomes visible. Button visibility depends on the device type and on the presenter's
 * async answer. The time spent on the guidance web page is measured from its button click to the
 * next onResume.
 */
package com.garrora.family.home.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.UserInfoEvent;
import com.garrora.app.controler.ICommonSimpleCallBack;
import com.garrora.app.fragment.BaseFragment;
import com.garrora.family.home.R;
import com.garrora.family.home.adapter.GridSpaceItemDecoration;
import com.garrora.family.home.adapter.MyChildListAdapter;
import com.garrora.family.home.main.presenter.MainActivityPresenter;
import com.garrora.family.home.web.WebActivity;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.login.api.IEnvApi;
import com.garrora.tiku.rv.IRVActionListener;
import com.garrora.tiku.utils.DensityUtil;
import com.garrora.track.SensorsHelper;
import com.garrora.xpp.control.api.IXppControlApi;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    private TextView viewOpenZXSBtn;
    private TextView viewOpenVideoGuideBtn;

    private final ILoginApi loginApi = Router.obtain(ILoginApi.class);
    private MainActivityPresenter presenter = new MainActivityPresenter();
    private long lastOpenGuideTime;

    private RecyclerView rlChilds;


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragemnt_home;
    }

    @Override
    protected void initView(View view) {
        viewOpenZXSBtn = view.findViewById(R.id.viewOpenZXSBtn);
        viewOpenVideoGuideBtn = view.findViewById(R.id.viewOpenVideoGuideBtn);
        rlChilds = view.findViewById(R.id.rl_childs);
        bindPresenter(presenter, this);
        GridLayoutManager recyclerLayout = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        rlChilds.setLayoutManager(recyclerLayout);
        // Screen width minus two 48dp margins and three 60dp items; e.g. 1080px at density 3 gives
        // 1080 - 288 - 540 = 252, so the decoration gets 126px alongside 3 columns and 28dp
        // (84px).
        int spareWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 48) * 2 - DensityUtil.dp2px(getContext(), 60) * 3;
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(3, DensityUtil.dp2px(getContext(),28), spareWidth / 2);
        rlChilds.addItemDecoration(gridSpaceItemDecoration);
        adapter = new MyChildListAdapter(getContext());
        adapter.addActionListener(new IRVActionListener() {
            @Override
            public void onAction(int action, Object data) {
                // Only action 0 is handled; a null data item opens child creation with no existing
                // child, otherwise the tapped child is passed in.
                if (action == 0) {
                    if (data != null) {
                        Router.obtain(IRecordApi.class).openCreateChild(getContext(), (UserInfo) data);
                    } else {
                        Router.obtain(IRecordApi.class).openCreateChild(getContext(), null);
                    }

                }
            }
        });
        rlChilds.setAdapter(adapter);
        // Runs after the adapter is set, because updateUserInfo() pushes data into it.
        updateUserInfo();


        viewOpenZXSBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.obtain(IXppControlApi.class).bindWeiIn(getContext(), 0, 1, "personal");
                SensorsHelper.onCommonEvent("personal_consultant_click");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewOpenVideoGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamped here and read in onResume() to report how long the guidance page stayed
                // open.
                lastOpenGuideTime = System.currentTimeMillis();
                SensorsHelper.onCommonEvent("VideoCall_Parents_Guidance");
                String url = Router.obtain(IEnvApi.class).getBaseUrl() + "mbxpp/#/videoPhone?appbar=hide";
                WebActivity.openActivity(getContext(), url, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        presenter.iSShowAddWXEnter(new ICommonSimpleCallBack<Boolean>() {
            @Override
            public void onResult(Boolean isShow) {
                // This async answer only sets the consultant button; updateUserInfo() also hides
                // it for the XPP device type.
                viewOpenZXSBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Created in initView() and refilled by updateUserInfo().
     */
    private MyChildListAdapter adapter;

    private void updateUserInfo(){
        List<UserInfo> childList  = Router.obtain(ILoginApi.class).getUserInfo().getChildList();
        // With fewer than five children a null entry is appended to the child list.
        if(childList.size() < 5){
            childList.add(null);
        }
        adapter.setDataListNotify(childList);
        // On the XPP device type only the video guidance button is offered; on other types the
        // guidance button is hidden.
        if(loginApi.getDeviceType() == IDeviceType.TYPE_XPP_API_CODE){
            viewOpenZXSBtn.setVisibility(View.GONE);
            viewOpenVideoGuideBtn.setVisibility(View.VISIBLE);
        }else{
            viewOpenVideoGuideBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoEvent event) {
        updateUserInfo();
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        presenter.updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsHelper.onCommonEvent("personal_enter");
        if (lastOpenGuideTime > 0) {
            HashMap<String, Object> properties = new HashMap<>();
            // Whole minutes by integer division: 150000 ms gives 150 s, then 2; any stay under 60
            // s reports 0.
            properties.put("time", ((System.currentTimeMillis() - lastOpenGuideTime) / 1000) / 60);
            SensorsHelper.onCommonEvent("VideoCall_Parents_Guidance_Quit", properties);
            // Reset so the quit event is sent once per guidance click, not on every later resume.
            lastOpenGuideTime= 0;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        SensorsHelper.onCommonEvent("personal_leave");
    }
}

/*
 * Shows a full-width dropdown PopupWindow under a given view, listing the user's bound devices and
 * marking the one currently selected. On the first show, or after resetData(), the list is fetched
 * on an IO thread after a blocking sync of bind info, cached, and then shown on the main thread;
 * later shows reuse the cache. isShowStatus and lastHideTime together block a second window while
 * one is open and for 300 ms after it closes. Tapping a device row switches the bound device,
 * calls the caller's IListener and dismisses the window, and dismissal restores the anchor's
 * background and the show state.
 */
package com.garrora.family.home.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.DeviceInfo;
import com.garrora.ILoginApi;
import com.garrora.family.home.R;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.NetDialogObserver;
import com.garrora.log.KLog;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.roundview.RoundConstraintLayout;
import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.track.SensorsHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDeviceWindowHelper {

    /**
     * Set in hide(); starts at 0, so the very first tap always passes the 300 ms check.
     */
    private long lastHideTime ;
    private boolean isShowStatus = false;
    /**
     * Cached device list; null or empty means the next show() fetches it again.
     */
    private List<DeviceInfo> list;

    /**
     * Forces the next show() to fetch the device list from the network.
     */
    public void resetData(){
        list = null;
    }

    /**
     * Returns the fetch's Disposable only when a network fetch starts; returns null when the
     * cached list is used or the tap is ignored. Example: hidden at t=1000 ms, a tap at t=1200 ms
     * is ignored (200 < 300), one at t=1300 ms opens.
     */
    public Disposable show(Context context, View root, int height, IListener listener) {

        // ignore taps while showing or right after the window was dismissed
        if(!isShowStatus && (System.currentTimeMillis() - lastHideTime) >= 300){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("source", Router.obtain(ILoginApi.class).getDeviceType());
            hashMap.put("source_name", Router.obtain(ILoginApi.class).getDeviceType() == IDeviceType.TYPE_XPP_API_CODE?"学拍拍":"学习机");
            hashMap.put("type", "宝贝切换");
            SensorsHelper.onCommonEvent("public_home_click",hashMap);


            // Set before the async fetch so repeated taps during loading are ignored.
            isShowStatus = true;
            if(list == null || list.size() == 0) {
                return Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<List<DeviceInfo>> emitter) throws Exception {
                                // Blocking call, which is why it runs on Schedulers.io(); an
                                // exception thrown here ends the stream with an error instead of
                                // emitting.
                                Router.obtain(IUserInfoUpdateApi.class).updateBindInfoFromNetSync();
                                // Nothing is emitted if the caller has already disposed the
                                // returned Disposable.
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(Router.obtain(ILoginApi.class).getDeviceInfoList());
                                    emitter.onComplete();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new NetDialogObserver<List<DeviceInfo>>(context) {
                            @Override
                            protected void onHandleError(@NonNull NetThrowable e) {
                                ToastUtils.showShort(e.getMessage());
                                // Lets the next tap try again right away, because lastHideTime is
                                // not updated on this path.
                                isShowStatus = false;
                            }

                            @Override
                            protected void onHandleSuccess(@NonNull List<DeviceInfo> messages) {
                                // The fetched list is cached before showing, so later shows skip
                                // the network.
                                list = messages;
                                showDialog(context, root, height, listener);
                            }
                        });
            }else{
                showDialog(context, root, height, listener);
            }
        }
        return null;
    }

    public void showDialog(Context context, View root, int height, IListener listener){
        // Also reached when the fetch returns an empty list; hide() then resets the show state so
        // a later tap can retry.
        if (list == null || list.size() == 0) {
            hide(root);
            ToastUtils.showShort("数据异常");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_select_device, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        RecyclerView viewSelectList = view.findViewById(R.id.viewSelectList);
        viewSelectList.setLayoutManager(new LinearLayoutManager(context));
        viewSelectList.addItemDecoration(new OffsetItemDecoration(context, 20, 8, 20, 8));
        Adapter adapter = new Adapter(context);
        viewSelectList.setAdapter(adapter);
        // The adapter gets a copy, so it does not share the cached list instance.
        adapter.setDataListNotify(new ArrayList<>(list));
        popupWindow.setOutsideTouchable(true);
        // The anchor turns white while the window is open; hide() sets it back to transparent.
        root.setBackgroundResource(R.color.app_ffffff);
        // A tap on the popup's own root view, outside any row handling, closes the window.
        view.setOnClickListener(v -> {
            popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Action and data are ignored here; the device switch itself already happened in the
        // Holder's click handler before this action fires.
        adapter.addActionListener((action, data) -> {
            if(listener != null){
                listener.update();
            }
            popupWindow.dismiss();
        });

        // Every way of closing, including outside touches, goes through hide(), so the state and
        // the 300 ms timer are always reset.
        popupWindow.setOnDismissListener(() -> {
            hide(root);
        });
        popupWindow.showAsDropDown(root);
    }

    private void hide(View view){
        view.setBackgroundResource(R.color.app_transparent);
        lastHideTime = System.currentTimeMillis();
        isShowStatus = false;
    }

    /**
     * Every row uses Holder regardless of view type.
     */
    private static class Adapter extends BaseRVAdapter{
        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRVHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(parent.getContext(), parent);
        }
    }

    /**
     * Called after a device row is chosen, before the window is dismissed.
     */
    public interface IListener{
        void update();
    }

    private static class Holder extends BaseRVHolder<DeviceInfo>{

        private final ImageView viewDeviceIcon;
        private final RoundConstraintLayout viewRootContent;
        private final TextView viewDeviceInfo;
        private final TextView viewDeviceCurrent;

        public Holder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.home_view_select_device_item);
            viewDeviceIcon = getRootView().findViewById(R.id.viewDeviceIcon);
            viewRootContent = getRootView().findViewById(R.id.viewRootContent);
            viewDeviceInfo = getRootView().findViewById(R.id.viewDeviceInfo);
            viewDeviceCurrent = getRootView().findViewById(R.id.viewDeviceCurrent);

            getRootView().setOnClickListener(v -> {
                KLog.d("切换设备" + getData());
                // Switches the bound device using the row's student id, device type code and
                // serial number.
                Router.obtain(IUserInfoUpdateApi.class).updateBindInfo(getData().getStu_talid(), getData().getDevice_bu(), getData().getDevice_sn(), false);
                if (mIRVActionListener != null) {
                    // Action 0 carries the tapped DeviceInfo to the adapter's listener.
                    mIRVActionListener.onAction(0, getData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        @Override
        public void initData(DeviceInfo bean) {
            // The label and icon depend only on the device type code; the nickname is prefixed to
            // a type-specific suffix.
            if(IDeviceType.TYPE_XPP_API_CODE == bean.getDevice_bu()){
                viewDeviceInfo.setText(bean.getNickname() + "的随身学习机");
                viewDeviceIcon.setImageResource(R.drawable.home_ic_xpp);
            }else {
                viewDeviceInfo.setText(bean.getNickname() + "的学习机");
                viewDeviceIcon.setImageResource(R.drawable.home_ic_xxj);
            }

            // A row is current only when serial number, device type and child id all match the
            // logged-in state; a device with the same serial but bound to another child is not
            // marked.
            boolean isCurrent = TextUtils.equals(Router.obtain(ILoginApi.class).getDeviceSn(),bean.getDevice_sn())
                    && Router.obtain(ILoginApi.class).getDeviceType() == bean.getDevice_bu()
                    && TextUtils.equals(Router.obtain(ILoginApi.class).getChildUserInfo().getId(), bean.getStu_talid());
            viewDeviceCurrent.setVisibility( isCurrent? View.VISIBLE : View.GONE);
            // The current row gets the highlighted background, the others a plain one.
            viewRootContent.getDelegate().setBackgroundColor(mContext.getColor(isCurrent ? R.color.home_color_FF5727_10 : R.color.home_color_FAFAFA));
        }
    }
}

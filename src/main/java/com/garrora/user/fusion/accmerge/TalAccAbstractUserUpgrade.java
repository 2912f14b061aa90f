/*
 * Builds the view for an account activation dialog from a token response. The view holds a grid of
 * the response's division entries, an optional account title row, and a confirm button styled with
 * the response's color and radius. Subclasses supply clickConfirm, which the button runs before
 * reporting the click to the analytics tracker. The constructor records the current orientation
 * and builds the view at once. A layout listener compares each later orientation with the stored
 * one and rebuilds the whole view when it differs, and callers take the result with getView.
 */
package com.garrora.user.fusion.accmerge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.image.TalAccImageLoader;
import com.garrora.user.fusion.util.TalAccBury;
import com.garrora.user.fusion.util.TalAccImageUtil;

import java.util.ArrayList;

public abstract class TalAccAbstractUserUpgrade {

    protected TalAccResp.TokenResp mData;
    protected Context mContext;
    protected View mView;

    /**
     * Taken from mData at construction and read directly by the adapter, so it must be non-null
     * before the grid asks for its count.
     */
    private ArrayList<TalAccResp.TokenResp.AppBean> division_list;
    /**
     * 当前屏幕方向
     */
    private volatile int ori;

    public TalAccAbstractUserUpgrade(Context mContext, TalAccResp.TokenResp mData) {
        // Read before initView so the first layout callback has an orientation to compare against
        // and does not trigger a rebuild.
        ori = mContext.getResources().getConfiguration().orientation;
        this.division_list = mData.division_list;
        this.mData = mData;
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        this.mView = View.inflate(mContext, R.layout.tal_acc_dialog_tal_account, null);

        View accountView = mView.findViewById(R.id.account_view);
        accountView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                //屏幕方向改变
                int currentOri = v.getResources().getConfiguration().orientation;
                if (currentOri != ori) {
                    //重绘Dialog
                    ori = currentOri;
                    // Rebuilding replaces mView with a freshly inflated layout with new listeners,
                    // adapter and account row; ori is updated first so the new view's own layout
                    // pass sees no change and does not rebuild again.
                    initView();
                }
            }
        });

        GridView gridView = (GridView) mView.findViewById(R.id.gv_tal_acc_company);
        gridView.setAdapter(new CompanyAdapter());

        View confirm = mView.findViewById(R.id.rl_dialog_tal_acc_know);
        confirm.setBackgroundDrawable(TalAccImageUtil.getButtonDrawable(mData.color, mData.radius));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm();
                // Tracking runs after clickConfirm, so the click is reported only if the subclass
                // handler returns normally.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TalAccBury.pv(mView, new TalAccBury.PvInfo(mContext.getResources().getString(R.string.pv_tal_acc_ums_01020000_zhjh), "激活页"));

        initAcount();
    }

    private void initAcount() {

        final LinearLayout llTalAccAccount = (LinearLayout) mView.findViewById(R.id.ll_tal_acc_account);
        // The title row is added only when the account string is non-empty; otherwise the
        // container keeps just the children it already has.
        if (!TextUtils.isEmpty(mData.account)) {
            View titleView = View.inflate(mContext, R.layout.tal_acc_item_tal_acount_title, null);
            TextView accountNo = (TextView) titleView.findViewById(R.id.tv_tal_acc_account);
            accountNo.setText(mData.account);
            llTalAccAccount.addView(titleView);
        }
        // Child widths are known only after layout, so the equalizing waits for the first pre-draw
        // pass.
        llTalAccAccount.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed straight away so the equalizing runs once per view rather than on every
                // frame.
                llTalAccAccount.getViewTreeObserver().removeOnPreDrawListener(this);
                int maxWidth = 0;
                int childNum = llTalAccAccount.getChildCount();
                // The first pass finds the widest measured child; for example, children 120 and
                // 200 pixels wide give maxWidth 200.
                for (int i = 0; i < childNum; i++) {
                    View child = llTalAccAccount.getChildAt(i);
                    int width = child.getWidth();
                    if (width > maxWidth) {
                        maxWidth = width;
                    }
                }
                // The second pass sets each child's layout width to that maximum, so the 120 pixel
                // child becomes 200. Only children whose layout width differs get new params,
                // which avoids extra layout requests.
                for (int i = 0; i < childNum; i++) {
                    View child = llTalAccAccount.getChildAt(i);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (ll.width != maxWidth) {
                        ll.width = maxWidth;
                        child.setLayoutParams(ll);
                    }
                }
                // Returning false cancels this frame's draw, so the next pass draws with the
                // equalized widths.
                return false;
            }
        });

    }

    public View getView() {
        return mView;
    }

    protected abstract void clickConfirm();

    /**
     * Binds each division entry to a grid cell that shows the entry's name and its icon, loaded
     * through the image loader.
     */
    public class CompanyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return division_list.size();
        }

        @Override
        public TalAccResp.TokenResp.AppBean getItem(int position) {
            return division_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the adapter does not declare stable ids, so the grid does
            // not rely on them.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are and only their text and image are reset, so
            // anything a cell shows must be set on each call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.tal_acc_item_tal_company, null);
            }
            ImageView logo = (ImageView) convertView.findViewById(R.id.iv_tal_acc_company_logo);
            TextView company = (TextView) convertView.findViewById(R.id.tv_tal_acc_company_name);

            TalAccResp.TokenResp.AppBean appBean = getItem(position);
            company.setText(appBean.name);
            TalAccImageLoader.newTask(appBean.icon).bindImage(logo);

            return convertView;
        }
    }


}

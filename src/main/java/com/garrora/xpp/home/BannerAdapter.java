/*
 * Renders banners in a RecyclerView. Every item gets a BannerHolder that loads the bean's picture
 * with Glide and, on tap, sends two analytics events and opens the bean's link in a web view from
 * IHomeApi.
 */
package com.garrora.xpp.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.xpp.home.R;
import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.track.SensorsHelper;

import java.util.HashMap;
import java.util.List;

public class BannerAdapter extends BaseRVAdapter {
    public BannerAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseRVHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the banner layout.
        return new BannerHolder(parent.getContext(), parent);
    }

    public static class BannerHolder extends BaseRVHolder<BannerBean> {
        private ImageView viewImageBanner;

        public BannerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.xpp_home_banner);
            viewImageBanner = getRootView().findViewById(R.id.viewImageBanner);
            // The click listener is set once per holder and reads getData() at tap time, so after
            // recycling it uses whichever bean is currently bound.
            viewImageBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records a home click tagged type=banner, opens the link with an empty
                    // title, then records the link itself.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", "banner");
                    SensorsHelper.onCommonEvent("XPPhome_Click", params);
                    Router.obtain(IHomeApi.class).openWebView(context, getData().getLinUrl(), "");
                    HashMap<String, Object> params1 = new HashMap<>();
                    params1.put("banner_url", getData().getLinUrl());
                    SensorsHelper.onCommonEvent("SaleshomeService_Click", params1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void initData(BannerBean bean) {
            Glide.with(mContext).load(bean.getPicture()).into(viewImageBanner);
        }
    }
}

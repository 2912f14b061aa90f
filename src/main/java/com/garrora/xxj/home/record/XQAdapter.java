/*
 * RecyclerView adapter for the plan list: a PlanHeaderBean renders as a header row, and other item
 * types fall back to PlanHolder rows. The footer swaps in an empty-state layout.
 */
package com.garrora.xxj.home.record;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.tiku.rv.FooterHolder;
import com.garrora.xxj.home.enter.PlanBean;
import com.garrora.xxj.home.enter.PlanHeaderBean;
import com.garrora.xxj.home.holder.PlanHeaderHolder;
import com.garrora.xxj.home.holder.PlanHolder;
import com.garrora.xxk.home.R;

public class XQAdapter extends BaseRVAdapter {
    public XQAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseRVHolder myOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from a PlanHeaderBean in getItemViewType; type 2 and any unmatched type
        // both get a PlanHolder.
        if (viewType == 1) {
            return new PlanHeaderHolder(parent.getContext(), parent);
        }
        if (viewType == 2) {
            return new PlanHolder(mContext, parent);
        }
        return new PlanHolder(parent.getContext(), parent);

    }

    @Override
    public int getItemViewType(int position) {

        if (getData(position) instanceof PlanHeaderBean) {
            return 1;
        }
        if (getData(position) instanceof PlanBean) {
            return 2;
        }

        // Items that are neither kind keep the base adapter's type.
        return super.getItemViewType(position);
    }

    @Override
    public FooterHolder createFooterHolder(Context context, ViewGroup parent) {
        // Only the empty-state layout is overridden here.
        return new FooterHolder(context, parent) {
            @Override
            public int getLayoutIdEmpty() {
                return R.layout.pad_home_item_empty;
            }
        };
    }
}

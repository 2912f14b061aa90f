/*
 * A title bar that inflates its layout into itself and reads three XML attributes: the dark or
 * light style, whether the bottom line shows, and the title text. Pressing the back icon calls the
 * registered ICallBack if there is one, otherwise finishes the hosting Activity, then reports the
 * click to Sensors analytics. Setters let code change the title, text colour, icon and
 * visibilities after creation.
 */
package com.garrora.tiku.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.tiku.widget.R;

public class AppTitleView extends ConstraintLayout {


    private ImageView viewAppBack;
    private TextView viewAppTitle;
    private View viewAppLine;
    private boolean isBlack;
    private boolean showLine;
    /**
     * Null until setCallBack is called; setting it back to null restores the default finish
     * behaviour.
     */
    private ICallBack callBack;

    public AppTitleView(Context context) {
        this(context, null);
    }

    public AppTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_title_view, this);
        viewAppBack = findViewById(R.id.viewAppBack);
        viewAppTitle = findViewById(R.id.viewAppTitle);
        viewAppLine = findViewById(R.id.viewAppLine);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
            R.styleable.AppTitleView);
        // Both flags default to true when the attribute is absent, giving the _black back icon,
        // app_000000 text and a visible line; false selects the _white icon and app_ffffff text.
        isBlack = a.getBoolean(R.styleable.AppTitleView_bar_black, true);
        showLine = a.getBoolean(R.styleable.AppTitleView_bar_line, true);
        String title = a.getString(R.styleable.AppTitleView_bar_title);

        a.recycle();
        if (!showLine) {
            viewAppLine.setVisibility(GONE);
        }
        viewAppTitle.setText(title);
        viewAppBack.setImageResource(isBlack ? R.drawable.widget_ic_back_black : R.drawable.widget_ic_back_white);
        viewAppTitle.setTextColor(getResources().getColor(isBlack ? R.color.app_000000 : R.color.app_ffffff));
        viewAppBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onBack();
                } else {
                    onBack();
                }
                // Tracking runs after whichever back action was taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    public void setBackVisibility(int visibility) {
        viewAppBack.setVisibility(visibility);
    }

    public interface ICallBack {
        void onBack();
    }

    public void setCallBack(ICallBack back) {
        callBack = back;
    }

    public void setTitle(String title) {
        viewAppTitle.setText(title);
    }

    /**
     * Expects a resolved colour value, not a colour resource id, whereas setBackIcon takes a
     * drawable resource id.
     */
    public void setTextColor(int color) {
        viewAppTitle.setTextColor(color);
    }

    public void setBackIcon(int backIcon) {
        viewAppBack.setImageResource(backIcon);
    }

    public void setLine(int visibility) {
        viewAppLine.setVisibility(visibility);
    }

    public TextView getViewTitle() {
        return viewAppTitle;
    }

    private void onBack() {
        // Only finishes when the view's context is itself an Activity; with a wrapped context the
        // press does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}

/*
 * Shows a screen where the user types a child's name and returns it to the calling activity.
 * Typing drives a text watcher that shows the clear icon for any text and enables the complete
 * button only for text that is not blank. Tapping complete puts the trimmed name in the result
 * Intent, sets RESULT_OK and closes the screen.
 */
package com.garrora.family.create;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.record.R;
import com.garrora.tiku.roundview.RoundTextView;

public class ChildNameActivity extends BaseActivity {

    /**
     * This is the key under which the calling activity reads the name from the result Intent.
     */
    public static final String RESULT_NAME = "result_name";

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity_child_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run right after super.onCreate, so they depend on the content view already
        // being in place by then.
        final EditText viewChildName = findViewById(R.id.viewChildName);
        final ImageView viewChildNameDelete = findViewById(R.id.viewChildNameDelete);
        final RoundTextView viewBtnComplete = findViewById(R.id.viewBtnComplete);

        // Clearing the text triggers afterTextChanged, which hides this icon and disables the
        // complete button again.
        viewChildNameDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewChildName.setText("");
                // The click is reported to Sensors Data analytics after the handler's own work has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The name is trimmed here. The emptiness check below also trims, so text of only
                // spaces leaves the button disabled.
                intent.putExtra(RESULT_NAME, viewChildName.getText().toString().trim());
                // RESULT_OK and finish together return the Intent to the caller. The name is
                // trimmed but never checked for emptiness here, because the watcher below disables
                // the button for blank input.
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Focus is requested so that typing can begin as soon as the screen opens.
        viewChildName.setFocusable(true);
        viewChildName.setFocusableInTouchMode(true);
        viewChildName.requestFocus();

        viewChildName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon uses the raw text, so it shows even for whitespace only. For
                // example, "  " shows the icon, yet the trimmed check below still leaves the
                // button grey and unclickable.
                boolean isEmpty = TextUtils.isEmpty(viewChildName.getText());
                viewChildNameDelete.setVisibility(isEmpty?View.GONE:View.VISIBLE);
                isEmpty = TextUtils.isEmpty(viewChildName.getText().toString().trim());
                // The button is grey (#D9D9D9) when the text is blank and uses the app accent
                // color otherwise.
                viewBtnComplete.getDelegate().setBackgroundColor(isEmpty?Color.parseColor("#D9D9D9"): getColor(R.color.app_colorAccent));
                // This runs only after the text changes, so before the first keystroke the button
                // keeps whatever state the layout gives it.
                viewBtnComplete.setClickable(!isEmpty);

            }
        });

    }
}

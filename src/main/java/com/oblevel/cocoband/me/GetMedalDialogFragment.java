/*
 * Builds the medal dialog from its arguments Bundle each time the view is created, and the OK
 * button closes it. The four keys are read without checks, so a missing key falls back to the
 * Bundle default, such as false for "isGet", which shows the not-got text.
 */
package com.oblevel.cocoband.me;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

/**
 * One medal: its picture ("imgRes"), name ("title"), how it is earned ("text", a string resource)
 * and whether the user has it ("isGet").
 */
public class GetMedalDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_medal, container, false);
        // Arguments are required; the reads below assume the caller set a Bundle.
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.medal_icon)).setImageResource(args.getInt("imgRes"));
        ((TextView) view.findViewById(R.id.medal_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.medal_tip)).setText(args.getInt("text"));
        ((TextView) view.findViewById(R.id.tv_medal_state))
                .setText(args.getBoolean("isGet") ? R.string.medal_got : R.string.medal_not_got);
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the dialog and changes nothing else.
                dismiss();
            }
        });
        return view;
    }
}

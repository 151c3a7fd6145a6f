/*
 * A small dialog with a spinning progress bar and one line of text. The caller passes the text
 * under "extra_dialog_title_key" and whether a back press or an outside tap may close it under
 * "extra_dialog_cancelable". stopProgress hides the spinner and setMessage replaces the text, so
 * the dialog can end by showing a result.
 */
package com.h8.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h8.R;

public class ProgressDialogFragment extends DialogFragment {
    public static final String EXTRA_TITLE = "extra_dialog_title_key";
    public static final String EXTRA_CANCELABLE = "extra_dialog_cancelable";

    private ProgressBar progressBar;
    private TextView messageTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setCancelable(getArguments().getBoolean(EXTRA_CANCELABLE, true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        messageTv = view.findViewById(R.id.message_tv);
        if (getArguments() != null) {
            messageTv.setText(getArguments().getString(EXTRA_TITLE));
        }
        return view;
    }

    public void stopProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }
}

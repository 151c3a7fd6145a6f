/*
 * The firmware upgrade dialog: a title (argument "extra_dialog_title_key"), a message line, a
 * progress bar and a button row. Whether a back press or an outside tap may close it comes under
 * "extra_dialog_cancelable". The screen drives it: setStepMessage and setProgress while a step
 * runs, setMessage with showCloseButton (which closes the dialog when tapped) at the end, or
 * showUpdateButton when an update is offered.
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

public class UpdateDialogFragment extends DialogFragment {
    private TextView messageTv;
    private ProgressBar progressBar;
    private TextView closeBtn;
    private TextView updateBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setCancelable(getArguments().getBoolean(ProgressDialogFragment.EXTRA_CANCELABLE, true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        TextView titleTv = view.findViewById(R.id.update_title_tv);
        messageTv = view.findViewById(R.id.update_message_tv);
        progressBar = view.findViewById(R.id.update_progress_bar);
        closeBtn = view.findViewById(R.id.update_close_btn);
        updateBtn = view.findViewById(R.id.update_start_btn);
        if (getArguments() != null) {
            titleTv.setText(getArguments().getString(ProgressDialogFragment.EXTRA_TITLE));
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void showCloseButton() {
        progressBar.setVisibility(View.GONE);
        updateBtn.setVisibility(View.GONE);
        closeBtn.setVisibility(View.VISIBLE);
    }

    public void showUpdateButton() {
        progressBar.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        updateBtn.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    /** percent from 0 to 100. */
    public void setProgress(int percent) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
    }

    /** Shows the text of resId with the step number, e.g. "Updating software: step 2". */
    public void setStepMessage(int resId, int step) {
        messageTv.setText(getString(R.string.update_step, getString(resId), step));
    }
}

/*
 * Shows a short text message as a borderless dialog pinned to the top of the screen, and any tap
 * on its content dismisses it. newInstance creates and shows the dialog in one call and returns
 * nothing. The message travels in the fragment arguments and is read back in onCreate, and
 * onActivityCreated styles the window and fills in the text once both the dialog and its view
 * exist.
 */
package com.calteno.v2.app.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MsgBoxDialog extends DialogFragment {

  private static final String EXTRA_MSG = "EXTRA_MSG";

  private FWTextView mMsgTextView;
  private String mMessage;

  public static void newInstance(FragmentManager fragmentManager, String message) {
    // Without a FragmentManager the call does nothing and no dialog is shown.
    if (fragmentManager == null) {
      return;
    }
    MsgBoxDialog dialog = new MsgBoxDialog();
    Bundle args = new Bundle();
    args.putString(EXTRA_MSG, message);
    dialog.setArguments(args);
    dialog.show(fragmentManager, "MsgBoxDialog");
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The text is read from the arguments rather than a field, because arguments are restored when
    // the system recreates the fragment.
    mMessage = getArguments().getString(EXTRA_MSG);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_msgbox, null, false);
    mMsgTextView = view.findViewById(R.id.view_notification_text);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This runs here, not in onCreateView, because getDialog() and its window must already exist.
    setupDialog();

    mMsgTextView.setText(mMessage);

    // The click listener covers the whole root view, so a tap anywhere on the message closes it.
    getView().setOnClickListener((View v) -> {
      dismiss();
    });
  }

  private void setupDialog() {
    // setCancelable(true) also lets the back button close the dialog.
    setCancelable(true);
    // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
    // Full width, and only as tall as the message needs.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
  }
}

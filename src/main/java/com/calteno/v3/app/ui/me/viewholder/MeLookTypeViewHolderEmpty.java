/*
 * Placeholder row for a list of looks, with two modes chosen by whether a Consumer was supplied.
 * Without one it shows a no-looks message and hides the button; with one it hides the message and
 * shows a post-a-look button whose click calls the Consumer. Both the constructor and bind apply
 * the mode, and bind also sets the button text.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.FWApp;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import io.reactivex.functions.Consumer;

public class MeLookTypeViewHolderEmpty extends BaseViewHolder<String>{
    @BindView(R.id.error_msg_container_msg)
    FWTextView mMsg;

    @BindView(R.id.error_msg_container_msg_btn)
    FWTextView mButton;

    /**
     * Fixed for the holder's lifetime; null selects message mode.
     */
    Consumer<String> onPostALookClick;

    public MeLookTypeViewHolderEmpty(View itemView, Consumer<String> onPostALookClick) {
        super(itemView);
        this.onPostALookClick = onPostALookClick;
        if (this.onPostALookClick == null) {
            mMsg.setVisibility(View.VISIBLE);
            mMsg.setText(itemView.getContext().getString(R.string.POST__NO_LOOKS_YET));
            mButton.setVisibility(View.GONE);
        } else {
            mMsg.setVisibility(View.GONE);
            mButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.error_msg_container_msg_btn)
    public void onButtonClick() {
        if (onPostALookClick != null) {
            try {
                // The empty string is the only value passed; Consumer.accept is declared to throw
                // Exception, so failures are caught and printed rather than propagated out of the
                // click handler.
                onPostALookClick.accept("");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void bind(String photo, int mPosition) {
        super.bind(photo, mPosition);
        if (onPostALookClick == null) {
            mMsg.setVisibility(View.VISIBLE);
            mMsg.setText(FWApp.getFWAppContext().getString(R.string.POST__NO_LOOKS_YET));
            mButton.setVisibility(View.GONE);
        } else {
            mMsg.setVisibility(View.GONE);
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(FWApp.getFWAppContext().getString(R.string.BUTTON__POST_A_LOOK));
        }
    }
}

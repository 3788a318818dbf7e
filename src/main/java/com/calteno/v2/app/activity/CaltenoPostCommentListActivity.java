/*
 * Extends the look comment screen with a send bar. start converts the string id into the int extra
 * under COMMENT_KEY, and updateUI wires the close and send buttons once the parent's own setup has
 * run. sendComment posts the text with that same id turned back into a string, and on success
 * refreshes the list through the inherited getComment.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.utils.AppManager;
import com.calteno.model.V4BaseResponse;
import com.calteno.v4.app.ui.home.HomeLookCommentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comment list of a look, opened with the look's id as a string; the list itself is the look
 * comment screen's, which reads the id as an int. Below it a member writes a comment.
 */
public class CaltenoPostCommentListActivity extends HomeLookCommentActivity {

    /**
     * postId must be a decimal int such as "42"; Integer.parseInt throws on anything else, so the
     * caller fails before the screen opens.
     */
    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, CaltenoPostCommentListActivity.class);
        intent.putExtra(COMMENT_KEY, Integer.parseInt(postId));
        activity.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_calteno_post_comment_list;
    }

    /**
     * The list's header is the comment sheet's, whose cross closes it.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        findViewById(R.id.ivLeftIcon).setOnClickListener(v -> finish());
        findViewById(R.id.btnSendComment).setOnClickListener(v -> sendComment());
    }

    /**
     * A guest is sent to sign up or log in. A member's comment is posted; once the server takes
     * it, the field empties and the list's first page loads again.
     */
    private void sendComment() {
        if (AppManager.sUserData.isGuest) {
            SignupOrLoginActivity.start(this);
            return;
        }
        EditText field = findViewById(R.id.etComment);
        // 0 only if the extra is absent; start always puts it.
        int id = getIntent().getIntExtra(COMMENT_KEY, 0);
        PostDM.Companion.getInstance().commentPost(String.valueOf(id), field.getText().toString(), new Callback<V4BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                // With no body, or with success false, the text stays in the field, so the member
                // can send it again.
                if (response.body() != null && response.body().success) {
                    field.setText("");
                    getComment(id);
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
            }
        });
    }
}

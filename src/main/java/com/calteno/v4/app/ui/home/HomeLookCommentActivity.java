/*
 * Shows the comments of one item in a vertical list. updateUI reads the item id from the intent,
 * and getComment asks PostDM for page currentPage with defaultSize entries. onCommentsResponse
 * then fills rvComment. A loading indicator stays up from the request until either callback runs.
 */
package com.calteno.v4.app.ui.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloLookComment;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v4.app.ui.home.adapter.CommentViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLookCommentActivity extends BaseActivity {
    /**
     * Names the int extra that holds the item id. If the extra is missing the id is 0, and a
     * request is still sent.
     */
    public static String COMMENT_KEY = "comment_key";
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    /**
     * The page index sent with the request, starting at 1. With defaultSize 20, page 1 asks for 20
     * comments.
     */
    private int currentPage = 1;
    private int defaultSize = 20;

    @Override
    public int getLayout() {
        return R.layout.v4_activity_look_comment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // With no extras at all, no request is made and the list stays empty.
        if (getIntent().getExtras() == null) return;
        getComment(getIntent().getExtras().getInt(COMMENT_KEY, 0));

    }

    protected void getComment(int id) {
        showLoading();
        // The id is sent as text, so 42 becomes "42".
        PostDM.Companion.getInstance().getComments(id + "", currentPage, defaultSize, new Callback<V4BaseResponse<ArrayList<KyloLookComment>>>() {
            @Override
            public void onResponse(@NotNull Call<V4BaseResponse<ArrayList<KyloLookComment>>> call, @NotNull Response<V4BaseResponse<ArrayList<KyloLookComment>>> response) {
                hideLoading();
                onCommentsResponse(response);
            }

            @Override
            public void onFailure(@NotNull Call<V4BaseResponse<ArrayList<KyloLookComment>>> call, @NotNull Throwable t) {
                // A failed request only hides the loading indicator and leaves the list as it was.
                hideLoading();
            }
        });
    }

    private void onCommentsResponse(Response<V4BaseResponse<ArrayList<KyloLookComment>>> response) {
        // A null response, body or data, or an empty list, means no adapter is set.
        if (response != null && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
            // The data is passed as a raw List. Each KyloLookComment row inflates v4_comment_item
            // into a CommentViewHolder.
            BaseRecycleViewAdapter mAdapter = new BaseRecycleViewAdapter<>(this, (List) response.body().data, new ClassViewHolderType(KyloLookComment.class, R.layout.v4_comment_item, CommentViewHolder::new));
            rvComment.setLayoutManager(new LinearLayoutManager(this));
            rvComment.setAdapter(mAdapter);
        }
    }


}

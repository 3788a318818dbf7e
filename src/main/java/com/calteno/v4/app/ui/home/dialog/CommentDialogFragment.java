/*
 * Shows a look's comments in a bottom-anchored dialog sized to 90% of screen height. newInstance
 * stores the look in the fragment arguments, and onViewCreated reads it back and requests the
 * comments through PostDM. When a non-empty list comes back, onCommentResponse fills the
 * RecyclerView. A missing look closes the dialog at once.
 */
package com.calteno.v4.app.ui.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloLookComment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v4.app.ui.home.adapter.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDialogFragment extends DialogFragment {
   RecyclerView rvComment;
   private KyloLook item;
   /**
    * The shown code only reads currentPage and defaultSize, so each request asks for page 1 with
    * 20 comments.
    */
   private int currentPage = 1;
   private int defaultSize = 20;

   public static CommentDialogFragment newInstance(KyloLook item) {
      CommentDialogFragment fragment = new CommentDialogFragment();
      Bundle bundle = new Bundle();
      // Keeping the look in the arguments lets it come back when the system recreates the
      // fragment.
      bundle.putSerializable("item", item);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.v4_activity_look_comment, container, false);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Back presses and outside touches no longer close the dialog, so the header's left icon is
      // the way out.
      setCancelable(false);
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // For example, a 2000-pixel-tall display gives a height of 1800 pixels.
      int height = (int) (metrics.heightPixels * 0.9f);
      Window window = getDialog().getWindow();
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(R.style.animate_dialog);
      // Replacing the default window background with a transparent one leaves only the inflated
      // layout's own drawing visible.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View combineHeader = view.findViewById(R.id.dialog_header);
      View ivIcon = combineHeader.findViewById(R.id.ivLeftIcon);
      ivIcon.setOnClickListener(v -> {
         getDialog().dismiss();
      });
      rvComment = view.findViewById(R.id.rvComment);
      // Without a look there is no id to request, so the dialog is dismissed rather than left
      // empty.
      if (getArguments() != null && getArguments().getSerializable("item") != null) {
         item = (KyloLook) getArguments().getSerializable("item");
         getComment(item.id);
      } else {
         getDialog().dismiss();
      }
   }

   private void getComment(int postId) {
      // The integer id is sent as a string, so 42 becomes "42".
      PostDM.Companion.getInstance().getComments("" + postId, currentPage, defaultSize, new Callback<V4BaseResponse<ArrayList<KyloLookComment>>>() {
         @Override
         public void onResponse(Call<V4BaseResponse<ArrayList<KyloLookComment>>> call, Response<V4BaseResponse<ArrayList<KyloLookComment>>> response) {
            onCommentResponse(response);
         }

         @Override
         public void onFailure(Call<V4BaseResponse<ArrayList<KyloLookComment>>> call, Throwable t) {

         }
      });
   }

   private void onCommentResponse(Response<V4BaseResponse<ArrayList<KyloLookComment>>> response) {
      // A null response, body or data, or an empty list, leaves the RecyclerView without an
      // adapter.
      if (response != null && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
         // The raw List cast hands the comments to the generic adapter, which renders each
         // KyloLookComment with v4_comment_item through a CommentViewHolder.
         BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<>(getActivity(), (List) response.body().data, new ClassViewHolderType(KyloLookComment.class, R.layout.v4_comment_item, CommentViewHolder::new));
         rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
         rvComment.setAdapter(adapter);
      }
   }
}

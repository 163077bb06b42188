/*
 * Binds eight views of ShortVideoDetailFragment to its fields by resource id and clears them
 * again. inject looks up each required view in the source and casts it to the field's declared
 * type before assigning it. reset sets the same eight fields to null, and ButterKnife.reset in the
 * fragment's onDestroyView calls it. After that, any callback that touches these fields must check
 * them for null.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.talverex.mooc.R;

/**
 * The bound type T must be ShortVideoDetailFragment or a subclass, because the injector writes
 * that class's package-visible fields directly.
 */
public class ShortVideoDetailFragment$$ViewInjector<T extends com.talverex.mooc.fragment.ShortVideoDetailFragment> implements Injector<T> {
    /**
     * Each field's description string names that field in the error raised when its view is
     * missing. The returned view is cast to the field's own type, such as ImageView for
     * tvReplySend.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mRoot, "field 'mRoot'");
        target.mRoot = finder.castView(view, R.id.mRoot, "field 'mRoot'");
        view = finder.findRequiredView(source, R.id.tv_reply_send, "field 'tvReplySend'");
        target.tvReplySend = finder.castView(view, R.id.tv_reply_send, "field 'tvReplySend'");
        view = finder.findRequiredView(source, R.id.fl_reply_send, "field 'flReplySend'");
        target.flReplySend = finder.castView(view, R.id.fl_reply_send, "field 'flReplySend'");
        view = finder.findRequiredView(source, R.id.et_reply_input_content, "field 'etReplyInputContent'");
        target.etReplyInputContent = finder.castView(view, R.id.et_reply_input_content, "field 'etReplyInputContent'");
        view = finder.findRequiredView(source, R.id.ll_reply_input_layout, "field 'llReplyInputLayout'");
        target.llReplyInputLayout = finder.castView(view, R.id.ll_reply_input_layout, "field 'llReplyInputLayout'");
        view = finder.findRequiredView(source, R.id.tv_short_video_detail_tip, "field 'tvShortVideoDetailTip'");
        target.tvShortVideoDetailTip = finder.castView(view, R.id.tv_short_video_detail_tip, "field 'tvShortVideoDetailTip'");
        view = finder.findRequiredView(source, R.id.rlv_short_video_detail_comment, "field 'rlvShortVideoDetailComment'");
        target.rlvShortVideoDetailComment = finder.castView(view, R.id.rlv_short_video_detail_comment, "field 'rlvShortVideoDetailComment'");
        view = finder.findRequiredView(source, R.id.srf_short_video_refresh_layout, "field 'srfShortVideoRefreshLayout'");
        target.srfShortVideoRefreshLayout = finder.castView(view, R.id.srf_short_video_refresh_layout, "field 'srfShortVideoRefreshLayout'");
    }

    /**
     * Clears exactly the fields that inject set. The target's other view fields, such as those
     * assigned by bindViews, are left as they are.
     */
    @Override public void reset(T target) {
        target.mRoot = null;
        target.tvReplySend = null;
        target.flReplySend = null;
        target.etReplyInputContent = null;
        target.llReplyInputLayout = null;
        target.tvShortVideoDetailTip = null;
        target.rlvShortVideoDetailComment = null;
        target.srfShortVideoRefreshLayout = null;
    }
}

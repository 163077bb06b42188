/*
 * Success handler for the fetchVideo call in startDownload; it decides by the download state of
 * the videoInfo captured at click time. With no network it shows a no-connection toast and does
 * nothing else. States 3, 6 and 7 pause the download. States 0, 4 and 5 ask the fragment for
 * storage permission when the Wi-Fi-only rule allows it, and the permission callback then starts
 * the download. Every run that finds a connection then refreshes the header row.
 */
package com.talverex.mooc.adapter;

import android.widget.Toast;

import com.talverex.mooc.business.data.VideoDownloadManager;
import com.talverex.mooc.business.network.NetworkUtil;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.util.NotificationUtil;

import rx.functions.Action1;

class CommentAdapter$HeaderViewHolder$2 implements Action1<Video> {
    final PgShortVideoInfoNew videoInfo;
    final CommentAdapter$HeaderViewHolder holder;

    CommentAdapter$HeaderViewHolder$2(CommentAdapter$HeaderViewHolder holder, PgShortVideoInfoNew videoInfo) {
        this.holder = holder;
        this.videoInfo = videoInfo;
    }

    @Override
    public void call(Video video) {
        this.handleDownloadAction(video);
    }

    public void handleDownloadAction(Video video) {
        if(!NetworkUtil.isConnected(this.holder.adapter.activity)) {
            Toast.makeText(this.holder.adapter.activity, "无网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // In bindDownloadState, 3 shows progress, 6 waiting and 7 preparing, so a click in any
            // of these active states pauses the download.
            if(this.videoInfo.getDownloadState() != 3 && this.videoInfo.getDownloadState() != 6 && this.videoInfo.getDownloadState() != 7) {
                // 0 is the plain download button, 4 paused and 5 error. For these states the
                // Wi-Fi-only rule is checked here before asking for permission, and checked again
                // in the callback.
                if((this.videoInfo.getDownloadState() == 0 || this.videoInfo.getDownloadState() == 4 || this.videoInfo.getDownloadState() == 5) && (!NotificationUtil.isWifiOnlyEnabled(this.holder.adapter.activity) || NetworkUtil.isWifi(this.holder.adapter.activity))) {
                    this.holder.adapter.fragment.requestStoragePermission(new CommentAdapter$HeaderViewHolder$2$1(this));
                }
            } else {
                VideoDownloadManager.getInstance().pauseDownload(this.videoInfo.getVideoId());
            }

            // Position 0 is the header row: the constructor adds it first and none of the list
            // methods remove it.
            this.holder.adapter.notifyItemChanged(0);
        }

    }

}

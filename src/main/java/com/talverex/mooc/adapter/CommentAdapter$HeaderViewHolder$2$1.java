/*
 * Storage-permission callback that the download action hands to the fragment. When permission is
 * granted it starts downloading the captured video. When it is denied it shows a toast saying that
 * without storage permission the video cannot be downloaded.
 */
package com.talverex.mooc.adapter;

import android.widget.Toast;

import com.talverex.mooc.business.data.VideoDownloadManager;
import com.talverex.mooc.business.network.NetworkUtil;
import com.talverex.mooc.fragment.DownloadCallback;
import com.talverex.mooc.util.NotificationUtil;

class CommentAdapter$HeaderViewHolder$2$1 implements DownloadCallback {

   final CommentAdapter$HeaderViewHolder$2 downloadAction;

   CommentAdapter$HeaderViewHolder$2$1(CommentAdapter$HeaderViewHolder$2 downloadAction) {
      this.downloadAction = downloadAction;
   }

   @Override
   public void onPermissionGranted() {
      // The Wi-Fi-only rule is checked again when the grant arrives rather than relying on the
      // earlier check. If the rule fails now, the download simply does not start and no message is
      // shown.
      if(!NotificationUtil.isWifiOnlyEnabled(this.downloadAction.holder.adapter.activity) || NetworkUtil.isWifi(this.downloadAction.holder.adapter.activity)) {
         VideoDownloadManager.getInstance().startDownload(this.downloadAction.videoInfo.getVideoId());
      }
   }

   @Override
   public void onPermissionDenied() {
      Toast.makeText(this.downloadAction.holder.adapter.activity, "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
   }

}

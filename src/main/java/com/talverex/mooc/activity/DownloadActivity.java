/*
 * Shows the app's video downloads in one RecyclerView list: a header and one row per in-progress
 * download, then a header and one row per finished download, each row typed by the viewType codes
 * in DownloadListEntry. loadDownloadList builds the entries from DownloadManager and hands them to
 * DownloadAdapter, whose setItems also refreshes urlToPosition, the map from download URL to row
 * index. Download events arrive through EventBus in onEventMainThread, which uses that map to
 * update one row in place or to rebuild the whole list. Row and header buttons call
 * DownloadManager to pause, start, resume or delete, mostly behind a confirm dialog and a storage
 * permission request.
 */
package com.talverex.mooc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.db.entity.Course;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.DownloadVideo;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.ListDividerDecoration;
import com.talverex.mooc.util.PreferenceUtil;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadActivity extends BaseActivity2 {
    /**
     * Maps each in-progress video's URL to its row position. It is rebuilt by
     * DownloadAdapter.setItems on every reload and holds only viewType 3 rows, so events for
     * finished videos or unknown URLs find no entry and are ignored.
     */
    private final HashMap<String, Integer> urlToPosition = new HashMap<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_space)
    TextView mTextSpace;
    private DownloadAdapter adapter;
    /**
     * Text of the in-progress header button when no row is running; the header click handler
     * compares the button's text against this value to choose between resuming and pausing all.
     */
    private String continueAllLabel = "全部继续";
    /**
     * True only while loadDownloadList runs; onEventMainThread drops any event that arrives while
     * it is set.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before loadDownloadList runs, because that method calls
        // adapter.setItems.
        adapter = new DownloadAdapter();
        mRecyclerView.setAdapter(adapter);

        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // events redraw a row in place instead of cross-fading it.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getApplication(), 1));

        loadDownloadList();

        // Registering after the first load means the list and urlToPosition are already filled
        // when the first event is delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);


        // Storage figures are shown only once permission is granted; on denial a toast appears and
        // mTextSpace keeps its layout text.
        requestStoragePermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                showStorageInfo();
            }

            @Override
            public void onDenied() {
                Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法获取存储空间大小", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Writes the downloaded total and the free space at the configured download path into
     * mTextSpace. It checks the permission itself because onEventMainThread also calls it, and
     * does nothing when the permission is missing.
     */
    public void showStorageInfo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mTextSpace.setText("已下载视频" +
                    FileSizeUtil.formatSize(DownloadManager.getInstance().getDownloadedSize()) + "," +
                    "可用空间" + FileSizeUtil.formatSize(DownloadManager.getInstance().getAvailableSpace(PreferenceUtil.getDownloadPath(this))));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds all rows from DownloadManager in a fixed order: the in-progress header if any
     * in-progress videos exist, the in-progress rows, the finished header if any finished videos
     * exist, then the finished rows. For example, 2 in-progress and 3 finished videos give 7
     * entries at positions 0 to 6, and only positions 1 and 2 go into urlToPosition.
     */
    private void loadDownloadList() {
        loading = true;
        List<DownloadVideo> video = DownloadManager.getInstance().getDownloadingVideos();
        List<DownloadListEntry> items = new ArrayList<>();

        // The header starts with continueAllLabel and is relabelled below if any row is running.
        if (video != null && video.size() > 0) {
            DownloadListEntry listEntry = new DownloadListEntry();
            listEntry.viewType = 5;
            listEntry.payload = continueAllLabel;
            items.add(listEntry);
        }
        boolean hasDownloading = false;
        for (DownloadVideo dV : video) {
            DownloadListEntry listEntry = new DownloadListEntry();
            listEntry.viewType = 3;
            listEntry.payload = dV;
            items.add(listEntry);
            // States 3 and 7 are the ones onEventMainThread sets for result codes 1, 2 and 0, so a
            // video in either state counts as running.
            if (dV.getDownloadState() == 3
                    || dV.getDownloadState() == 7) {
                hasDownloading = true;
            }
        }
        if (hasDownloading) {
            // hasDownloading can only be true when the in-progress list was non-empty, so position
            // 0 is always the in-progress header here.
            items.get(0).payload = "全部暂停";
        }
        List<DownloadVideo> downloaded = DownloadManager.getInstance().getDownloadedVideos();
        // The finished header carries no payload; onBindViewHolder supplies its texts.
        if (downloaded != null && downloaded.size() > 0) {
            DownloadListEntry listEntry = new DownloadListEntry();
            listEntry.viewType = 6;
            items.add(listEntry);
        }
        for (DownloadVideo v : downloaded) {
            DownloadListEntry listEntry = new DownloadListEntry();
            listEntry.viewType = 4;
            listEntry.payload = v;
            items.add(listEntry);
        }

        // setItems rebuilds urlToPosition before notifying, so positions in the map match the new
        // list.
        adapter.setItems(items);
        // An empty list hides the RecyclerView with INVISIBLE, so it keeps its layout space.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it also sets RESULT_OK.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The feedback item opens CreateFeedbackActivity with a page label in the addi extra. The
        // call still falls through to the superclass.
        if (id == R.id.action_feedback) {
            Intent feedback = new Intent(this, CreateFeedbackActivity.class);
            feedback.putExtra("addi", "下载管理");
            startActivity(feedback);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the event's URL in urlToPosition, and only an entry with a DownloadVideo payload is
     * updated. Each result code sets a download state on that video: 0 gives 7, 1 and 2 give 3, 3
     * gives 4, 4 gives 6, 5 gives 0, 6 gives 2 and 7 gives 5. After that the row at the looked-up
     * position is notified.
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        // Events that arrive during a rebuild are dropped, not applied to positions that are being
        // replaced.
        if (loading) {
            return;
        }
        int resultCode = downloadEvent.resultCode;
        String url = downloadEvent.url;
        long totalLength = downloadEvent.totalLength;
        long downLength = downloadEvent.downloadLength;
        String error = downloadEvent.error;
        Logger.debug("OnDownloadEvent:" + new Gson().toJson(downloadEvent));

        if (urlToPosition != null && urlToPosition.containsKey(url)) {
            int pos = urlToPosition.get(url);
            Logger.debug("Position>>>" + url + "," + pos);
            // getEntry returns null for a position outside the current list, which ends the
            // handler without touching any row.
            DownloadListEntry entry = adapter.getEntry(pos);
            if (entry == null) {
                return;
            }
            if (entry.payload instanceof DownloadVideo) {
                DownloadVideo download = (DownloadVideo) entry.payload;
                switch (resultCode) {
                    // Codes 0, 1, 3 and 6 reload the whole list, so sections, headers and
                    // positions are recomputed, and also refresh the storage figures; 5 and 7
                    // refresh only the storage figures.
                    case 1:
                        Logger.debug("<<<<<<DownloadStart");
                        download.setDownloadState(3);
                        loadDownloadList();
                        showStorageInfo();
                        break;
                    // Progress events only update the byte counts on the entry and redraw that one
                    // row, without a full reload.
                    case 2:
                        download.setDownloadState(3);
                        download.setDownloadByte(downLength);
                        download.setTotalByte(totalLength);
                        break;
                    case 6:
                        Logger.debug("<<<<<<DownloadFinish");
                        download.setDownloadState(2);
                        loadDownloadList();
                        showStorageInfo();
                        break;
                    case 5:
                        Logger.debug("<<<<<<DownloadCancel");
                        download.setDownloadState(0);
                        showStorageInfo();
                        break;
                    case 7:
                        Logger.debug("<<<<<<DownloadError");
                        download.setDownloadState(5);
                        showStorageInfo();
                        break;
                    case 0:
                        Logger.debug("<<<<<<DownloadPreStart");
                        download.setDownloadState(7);
                        loadDownloadList();
                        showStorageInfo();
                        break;
                    case 3:
                        Logger.debug("<<<<<<DownloadPause");
                        download.setDownloadState(4);
                        loadDownloadList();
                        showStorageInfo();
                        break;
                    // Code 4 changes only the row's state, with no reload and no storage refresh.
                    case 4:
                        Logger.debug("<<<<<<DownloadWait");
                        download.setDownloadState(6);
                        break;
                }
                // Runs after every code, including ones no case matches, which leave the video
                // unchanged.
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("下载管理器");
        FeedbackManager.getInstance().setCurrentPage("下载管理器");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("下载管理器");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, whatever the user did on this screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Converts bytes to megabytes truncated to one decimal: multiply by 10, divide by 1048576,
     * drop the fraction, then divide by 10. For example, 1572864 bytes gives 15728640 / 1048576 =
     * 15.0, so 1.5; 1500000 bytes gives about 14.3, truncated to 14, so 1.4.
     */
    private float toMegabytes(long bytes) {
        return ((int) ((bytes) * 10 / (1024L * 1024L * 1.0F))) / 10.0F;
    }

    /**
     * payload is a DownloadVideo for types 3 and 4, the header button label String for type 5, and
     * null for type 6.
     */
    public class DownloadListEntry {
        // 3 downloading item, 4 downloaded item, 5 downloading header, 6 downloaded header
        public int viewType;
        public Object payload;
    }

    /**
     * Adapter over the entries built by loadDownloadList; each row's view type is its entry's
     * viewType.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DownloadListEntry> items;

        /**
         * Keeps the given list reference, then rebuilds urlToPosition and redraws every row.
         */
        public void setItems(List<DownloadListEntry> items) {
            this.items = items;
            rebuildUrlIndex();
            this.notifyDataSetChanged();
        }

        /**
         * Walks the list once and records each viewType 3 row under its video URL; if two rows
         * share a URL, the later position wins because HashMap.put overwrites.
         */
        private void rebuildUrlIndex() {
            urlToPosition.clear();
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).viewType == 3) {
                    DownloadVideo video = (DownloadVideo) items.get(i).payload;
                    urlToPosition.put(video.getUrl(), i);
                }
            }
        }

        /**
         * Returns null for an unset or empty list and for any position outside 0 to size-1, which
         * includes RecyclerView.NO_POSITION (-1).
         */
        public DownloadListEntry getEntry(int pos) {
            Logger.debug("Position:" + pos);
            if (items == null || items.isEmpty()) {
                return null;
            }
            if (pos < 0 || pos >= items.size()) {
                return null;
            }

            return items.get(pos);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 3:
                    return new DownloadingViewHolder(DownloadActivity.this.getLayoutInflater().inflate(R.layout.sub_item_downloading, parent, false));
                case 4:
                    return new DownloadedViewHolder(DownloadActivity.this.getLayoutInflater().inflate(R.layout.sub_item_downloaded, parent, false));
                case 5:
                    return new DownloadingHeaderViewHolder(DownloadActivity.this.getLayoutInflater().inflate(R.layout.item_download_header, parent, false));
                case 6:
                    return new DownloadedHeaderViewHolder(DownloadActivity.this.getLayoutInflater().inflate(R.layout.item_download_header, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 3:
                    DownloadVideo video = (DownloadVideo) items.get(position).payload;
                    DownloadingViewHolder downloadingViewHolder = (DownloadingViewHolder) holder;
                    downloadingViewHolder.textName.setText(video.getName());
                    // A byte count above the total is capped at 99% of the total, so the size text
                    // never shows more downloaded than the total.
                    if (video.getDownloadByte() > video.getTotalByte()) {
                        video.setDownloadByte((long) (video.getTotalByte() * 0.99F));
                    }
                    downloadingViewHolder.textSize.setText(toMegabytes(video.getDownloadByte()) + "M/" + toMegabytes(video.getTotalByte()) + "M");

                    // Progress is the downloaded share as a percentage, truncated and capped at
                    // 99, so an unfinished row never reads 100%. For example, 52428800 of
                    // 104857600 bytes gives 50. With a total of 0 the capped byte count is also 0,
                    // and 0f/0f is NaN, which casts to 0.
                    int progress = (int) (((float) video.getDownloadByte() / (float) video.getTotalByte()) * 100);
                    progress = progress > 99 ? 99 : progress;
                    downloadingViewHolder.progressBar.setProgress(progress);
                    downloadingViewHolder.textProgress.setText(progress + "%");
                    // Each listed state sets the button text, and states 5, 7 and 6 also replace
                    // the percentage text with a status word.
                    switch (video.getDownloadState()) {
                        case 3:
                            downloadingViewHolder.textState.setText("暂停");
                            break;
                        case 4:
                            downloadingViewHolder.textState.setText("继续");
                            break;
                        case 5:
                            downloadingViewHolder.textState.setText("继续");
                            downloadingViewHolder.textProgress.setText("下载失败");
                            break;
                        case 7:
                            downloadingViewHolder.textState.setText("暂停");
                            downloadingViewHolder.textProgress.setText("准备中");
                            break;
                        case 6:
                            downloadingViewHolder.textState.setText("暂停");
                            downloadingViewHolder.textProgress.setText("队列中");
                            break;
                    }

                    break;
                case 4:
                    DownloadVideo downloadVideo = (DownloadVideo) items.get(position).payload;
                    DownloadedViewHolder downloadedViewHolder = (DownloadedViewHolder) holder;
                    downloadedViewHolder.textSize.setText(toMegabytes(downloadVideo.getTotalByte()) + "M");

                    // Picasso shows the placeholder until the cover image has loaded into the row.
                    Picasso.with(DownloadActivity.this).load(downloadVideo.getVideo().getCoverUrl())
                            .placeholder(R.drawable.place_holder_market_cover).into(downloadedViewHolder.image);
                    // Category 2 videos show only the video name over two lines; other videos look
                    // up their course and, if it is found, show the course name and the video name
                    // on separate lines.
                    if (ConfigManager.getCourseCategory(downloadVideo.getVideo().getType()) == 2) {
                        downloadedViewHolder.textName.setText(downloadVideo.getName());
                        downloadedViewHolder.textName.setMaxLines(2);
                        downloadedViewHolder.textVideoName.setVisibility(View.GONE);
                    } else {
                        Course course = Course.CourseRepository
                                .getInstance(DownloadActivity.this).findByCourseId(downloadVideo.getVideo().getCourseId());
                        if (course != null) {
                            downloadedViewHolder.textName.setText(course.getName());
                            downloadedViewHolder.textVideoName.setText(downloadVideo.getName());
                            downloadedViewHolder.textVideoName.setVisibility(View.VISIBLE);
                            downloadedViewHolder.textName.setMaxLines(1);
                        } else {
                            downloadedViewHolder.textName.setText(downloadVideo.getName());
                            downloadedViewHolder.textName.setMaxLines(2);
                            downloadedViewHolder.textVideoName.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 5:
                    DownloadingHeaderViewHolder headerViewHolder = (DownloadingHeaderViewHolder) holder;
                    headerViewHolder.textName.setText("正在下载");
                    // The button text is the payload set in loadDownloadList: continueAllLabel, or
                    // the other label used when a row is running.
                    headerViewHolder.btnOperate.setText(items.get(position).payload.toString());

                    break;
                case 6:
                    DownloadedHeaderViewHolder header2ViewHolder = (DownloadedHeaderViewHolder) holder;
                    header2ViewHolder.textName.setText("下载完成");
                    header2ViewHolder.btnOperate.setText("全部删除");
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            // Zero until the first setItems call.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Holder for an in-progress row; both listeners read the video from the adapter at the
     * holder's current position when tapped.
     */
    class DownloadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_state)
        Button textState;
        @BindView(R.id.text_delete)
        View textDelete;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.text_size)
        TextView textSize;
        @BindView(R.id.text_progress)
        TextView textProgress;

        DownloadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            textState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DownloadVideo video = (DownloadVideo) (adapter.getEntry(getAdapterPosition())).payload;
                    // State 3 pauses. Any other state goes through the wifi and permission checks
                    // and then starts the download.
                    if (video.getDownloadState() == 3) {
                        DownloadManager.getInstance().pauseDownload(video.getVideoId());
                    } else {
                        // With wifi-only downloads on and no wifi, nothing starts; the dialog
                        // offers to open SettingsActivity instead.
                        if (PreferenceUtil.isWifiOnlyDownload(DownloadActivity.this) && !NetworkUtils.isWifi(DownloadActivity.this)) {
                            Dialog dialog = new AlertDialog.Builder(DownloadActivity.this).setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(DownloadActivity.this, SettingsActivity.class));
                                        }
                                    }).setNegativeButton("否", null).create();
                            // The window animation is set before show, so the dialog appears with
                            // DialogAnimation.
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.show();
                        } else {
                            requestStoragePermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    DownloadManager.getInstance().startDownload(video.getVideoId());
                                }

                                @Override
                                public void onDenied() {
                                    Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                }
            });
            textDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DownloadVideo video = (DownloadVideo) (adapter.getEntry(getAdapterPosition())).payload;
                    // Deletion needs both the confirm dialog and the storage permission, and it
                    // reloads the list afterwards so rows and urlToPosition are rebuilt.
                    Dialog dialog = new AlertDialog.Builder(DownloadActivity.this).setMessage("确认要删除吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestStoragePermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // The video is read at the time of the tap, not
                                            // after the dialog or when permission is granted.
                                            DownloadManager.getInstance().deleteVideo(video.getVideoId());
                                            loadDownloadList();
                                        }

                                        @Override
                                        public void onDenied() {
                                            Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法删除视频", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }).setNegativeButton("否", null).create();
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();
                }
            });
        }
    }

    /**
     * Holder for the in-progress header, whose single button resumes or pauses every download.
     */
    class DownloadingHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.btn_operate)
        Button btnOperate;

        DownloadingHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            btnOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides by the text loadDownloadList put on the button: continueAllLabel
                    // resumes all after the wifi and permission checks, and any other text pauses
                    // all.
                    if (btnOperate.getText().equals(continueAllLabel)) {
                        if (PreferenceUtil.isWifiOnlyDownload(DownloadActivity.this) && !NetworkUtils.isWifi(DownloadActivity.this)) {
                            Dialog dialog = new AlertDialog.Builder(DownloadActivity.this).setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(DownloadActivity.this, SettingsActivity.class));
                                        }
                                    }).setNegativeButton("否", null).create();
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.show();
                        } else {
                            requestStoragePermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    DownloadManager.getInstance().resumeAll();
                                }

                                @Override
                                public void onDenied() {
                                    Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法删除视频", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    } else {
                        // pauseAll runs with no dialog, no permission request and no list reload.
                        DownloadManager.getInstance().pauseAll();
                    }
                }
            });
        }
    }

    /**
     * Holder for a finished row: tapping the row opens the player, and the delete control removes
     * that one video after confirmation.
     */
    class DownloadedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_delete)
        View textDelete;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_video_name)
        TextView textVideoName;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text_size)
        TextView textSize;

        DownloadedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadVideo video = (DownloadVideo) (adapter.getEntry(getAdapterPosition())).payload;
                    // The player intent carries the video's course id and the video itself and
                    // targets SubtitleOverviewPlayerActivity.
                    startActivity(IntentHelper.createPlayerIntent(DownloadActivity.this,
                            SubtitleOverviewPlayerActivity.class,
                            video.getVideo().getCourseId(), video.getVideo()));
                }
            });
            textDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DownloadVideo video = (DownloadVideo) (adapter.getEntry(getAdapterPosition())).payload;
                    Dialog dialog = new AlertDialog.Builder(DownloadActivity.this).setMessage("确认要删除吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestStoragePermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            DownloadManager.getInstance().deleteVideo(video.getVideoId());
                                            // Rebuilding the list removes the deleted row, and
                                            // also the finished header if no finished videos
                                            // remain.
                                            loadDownloadList();
                                        }

                                        @Override
                                        public void onDenied() {
                                            Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法删除视频", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }).setNegativeButton("否", null).create();
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();
                }
            });
        }
    }

    /**
     * Holder for the finished header; its button deletes every finished download after the same
     * confirm-and-permission steps as a single delete.
     */
    class DownloadedHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.btn_operate)
        Button btnOperate;

        DownloadedHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            btnOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new AlertDialog.Builder(DownloadActivity.this).setMessage("确认要删除吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestStoragePermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            DownloadManager.getInstance().deleteAllDownloads();
                                            // The reload drops the finished section if
                                            // DownloadManager now reports no finished videos.
                                            loadDownloadList();
                                        }

                                        @Override
                                        public void onDenied() {
                                            Toast.makeText(DownloadActivity.this, "未获得存储空间的权限，无法删除视频", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }).setNegativeButton("否", null).create();
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();
                }
            });
        }
    }
}

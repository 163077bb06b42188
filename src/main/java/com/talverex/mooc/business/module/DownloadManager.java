package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.db.entity.DownloadInfo;
import com.talverex.mooc.business.download.DownloadListeners;
import com.talverex.mooc.business.network.DownloadPathStore;
import com.talverex.mooc.business.ui.obj.DownloadVideo;
import com.talverex.mooc.business.ui.obj.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The video downloads, recorded in their local store (download.db): one file at a time is fetched
 * from its URL into the download path (DownloadPathStore), the others wait in a queue. Each step is
 * told to the listeners, naming the download by its file's URL. States: 0 none, 2 finished,
 * 3 downloading, 4 paused, 5 failed, 6 queued, 7 preparing.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private static final String TABLE = "download";
    private final Gson gson = new Gson();
    private final DownloadListeners listeners = new DownloadListeners();
    /** The videos waiting for their turn, in order. */
    private final Set<String> queue = new LinkedHashSet<>();
    private Thread worker;
    /** The video being fetched, and whether it was asked to stop (the state it stops in). */
    private String running;
    private int stopAs = -1;
    private LocalStore store;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("download.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE + " (video_id TEXT PRIMARY KEY, url TEXT,"
                            + " path TEXT, download_byte INTEGER, total_byte INTEGER, state INTEGER,"
                            + " video TEXT, create_time INTEGER)");
            // Nothing runs or waits when the store is first opened: what was left running stays paused.
            store.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET state = 4 WHERE state IN (3, 6, 7)");
        }
        return store;
    }

    /** Forgets the download records: deletes their store. */
    public void clear() {
        synchronized (this) {
            queue.clear();
            stopAs = 0;
            if (store != null) store.close();
            store = null;
        }
        LocalStore.getContext().deleteDatabase("download.db");
    }

    public void addListener(DownloadListeners.DownloadListener listener) {
        listeners.add(listener);
    }

    /** Lets go of the listeners and stops the running download, which stays paused to resume. */
    public synchronized void release() {
        listeners.clear();
        for (String videoId : queue) setState(videoId, 4);
        queue.clear();
        if (running != null) stopAs = 4;
    }

    /**
     * Downloads the video: a paused or failed one goes on where it stopped; a new one is looked up
     * (VideoModule.getVideoDetail), recorded and queued. A finished or queued one stays as it is.
     */
    public void startDownload(final String videoId) {
        DownloadInfo info = getDownloadInfo(videoId);
        if (info != null) {
            if (info.getDownloadState() == 4 || info.getDownloadState() == 5 || info.getDownloadState() == 0) {
                enqueue(videoId);
            }
            return;
        }
        VideoModule.getInstance().getVideo(videoId).subscribeOn(Schedulers.io()).subscribe(new Action1<Video>() {
            @Override
            public void call(Video video) {
                if (video == null || video.getUrl() == null) {
                    listeners.onTaskError(videoId, "No video " + videoId);
                    return;
                }
                ContentValues row = new ContentValues();
                row.put("video_id", videoId);
                row.put("url", video.getUrl());
                row.put("path", new File(DownloadPathStore.getPath(), videoId + ".mp4").getAbsolutePath());
                row.put("download_byte", 0L);
                row.put("total_byte", video.getSize());
                row.put("state", 7);
                row.put("video", gson.toJson(video));
                row.put("create_time", System.currentTimeMillis());
                store().getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                enqueue(videoId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listeners.onTaskError(videoId, String.valueOf(throwable.getMessage()));
            }
        });
    }

    public synchronized void pauseDownload(String videoId) {
        DownloadInfo info = getDownloadInfo(videoId);
        if (info == null) return;
        if (videoId.equals(running)) {
            stopAs = 4;
        } else if (queue.remove(videoId)) {
            setState(videoId, 4);
            listeners.onTaskPaused(info.getUrl());
        }
    }

    public synchronized void pauseAll() {
        for (String videoId : new ArrayList<>(queue)) pauseDownload(videoId);
        if (running != null) pauseDownload(running);
    }

    /** Queues every download that is paused or failed. */
    public void resumeAll() {
        for (DownloadVideo video : getDownloadingVideos()) {
            if (video.getDownloadState() == 4 || video.getDownloadState() == 5) {
                enqueue(video.getVideoId());
            }
        }
    }

    /** Stops a download that has not finished and forgets it with its part of the file. */
    public void cancelDownload(String videoId) {
        DownloadInfo info = forget(videoId);
        if (info != null) listeners.onTaskCancelled(info.getUrl());
    }

    /** Deletes a download, finished or not, with its file. */
    public void deleteVideo(String videoId) {
        DownloadInfo info = forget(videoId);
        if (info != null) listeners.onTaskDeleted(info.getUrl());
    }

    /** Deletes every download with its file. */
    public void deleteAllDownloads() {
        for (DownloadInfo info : query(null, null)) {
            deleteVideo(info.getVideoId());
        }
    }

    /** The video's download record, or null when it was never downloaded. */
    public DownloadInfo getDownloadInfo(String videoId) {
        List<DownloadInfo> infos = query("video_id = ?", new String[]{videoId});
        return infos.isEmpty() ? null : infos.get(0);
    }

    /** The video's download, finished or not, or null when it was never downloaded. */
    public DownloadVideo getDownload(String videoId) {
        DownloadInfo info = getDownloadInfo(videoId);
        return info == null ? null : toDownloadVideo(info);
    }

    /** The downloads not finished yet, oldest first. */
    public List<DownloadVideo> getDownloadingVideos() {
        return toDownloadVideos(query("state != 2", null));
    }

    public List<DownloadVideo> getDownloadedVideos() {
        return toDownloadVideos(query("state = 2", null));
    }

    /** The downloads running, queued or being prepared. */
    public int getDownloadingCount() {
        return query("state IN (3, 6, 7)", null).size();
    }

    /** The bytes of the finished downloads. */
    public long getDownloadedSize() {
        long size = 0;
        for (DownloadInfo info : query("state = 2", null)) size += info.getTotalByte();
        return size;
    }

    /** The free bytes where the path is (or would be made). */
    public long getAvailableSpace(String path) {
        File dir = new File(path);
        while (dir != null && !dir.exists()) dir = dir.getParentFile();
        return dir == null ? 0 : dir.getUsableSpace();
    }

    private synchronized void enqueue(String videoId) {
        if (videoId.equals(running) || !queue.add(videoId)) return;
        setState(videoId, 6);
        listeners.onTaskQueued(getDownloadInfo(videoId).getUrl());
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "DownloadManager");
            worker.start();
        }
    }

    /** Fetches the queued downloads one after another until the queue is empty. */
    private void work() {
        while (true) {
            DownloadInfo info;
            synchronized (this) {
                if (queue.isEmpty()) {
                    worker = null;
                    running = null;
                    return;
                }
                running = queue.iterator().next();
                queue.remove(running);
                stopAs = -1;
                info = getDownloadInfo(running);
            }
            if (info != null) fetch(info);
        }
    }

    private void fetch(DownloadInfo info) {
        String url = info.getUrl();
        File file = new File(info.getPath());
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            if (code == 416) {
                // Nothing is left after the part kept (it stopped at the last byte): the file is whole.
                setState(info.getVideoId(), 2);
                listeners.onTaskCompleted(url);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) done = 0;
            String length = connection.getHeaderField("Content-Length");
            long total = length != null ? done + Long.parseLong(length.trim()) : info.getTotalByte();
            update(info.getVideoId(), done, total, 3);
            listeners.onTaskStarted(url, total, done);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    update(info.getVideoId(), done, total, 3);
                    listeners.onTaskProgress(url, total, done);
                    synchronized (this) {
                        if (stopAs >= 0) break;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            synchronized (this) {
                if (stopAs == 4) {
                    setState(info.getVideoId(), 4);
                    listeners.onTaskPaused(url);
                    return;
                }
                if (stopAs >= 0) {
                    // Cancelled or deleted while running: forget() removed the record already.
                    file.delete();
                    return;
                }
            }
            update(info.getVideoId(), done, done, 2);
            listeners.onTaskCompleted(url);
        } catch (IOException e) {
            setState(info.getVideoId(), 5);
            listeners.onTaskError(url, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Removes the record and the file; a running download stops. */
    private synchronized DownloadInfo forget(String videoId) {
        DownloadInfo info = getDownloadInfo(videoId);
        if (info == null) return null;
        queue.remove(videoId);
        if (videoId.equals(running)) stopAs = 0;
        store().getWritableDatabase().delete(TABLE, "video_id = ?", new String[]{videoId});
        new File(info.getPath()).delete();
        return info;
    }

    private void setState(String videoId, int state) {
        ContentValues row = new ContentValues();
        row.put("state", state);
        store().getWritableDatabase().update(TABLE, row, "video_id = ?", new String[]{videoId});
    }

    private void update(String videoId, long done, long total, int state) {
        ContentValues row = new ContentValues();
        row.put("download_byte", done);
        row.put("total_byte", total);
        row.put("state", state);
        store().getWritableDatabase().update(TABLE, row, "video_id = ?", new String[]{videoId});
    }

    private List<DownloadInfo> query(String where, String[] args) {
        List<DownloadInfo> infos = new ArrayList<>();
        Cursor cursor = store().getReadableDatabase().query(TABLE, new String[]{"video_id", "url", "path",
                "download_byte", "total_byte", "state", "video"}, where, args, null, null, "create_time");
        try {
            while (cursor.moveToNext()) {
                infos.add(new DownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    private DownloadVideo toDownloadVideo(DownloadInfo info) {
        return new DownloadVideo(gson.fromJson(info.getVideo(), Video.class), info.getDownloadByte(),
                info.getTotalByte(), info.getDownloadState());
    }

    private List<DownloadVideo> toDownloadVideos(List<DownloadInfo> infos) {
        List<DownloadVideo> videos = new ArrayList<>();
        for (DownloadInfo info : infos) videos.add(toDownloadVideo(info));
        return videos;
    }
}

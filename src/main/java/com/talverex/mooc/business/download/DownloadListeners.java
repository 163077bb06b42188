/*
 * Fans download events out to every registered listener: each onTask method loops over the list
 * and calls the same method with the same arguments on each listener, in the order they were
 * added. The calls run on the caller's thread.
 */
package com.talverex.mooc.business.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the download manager, each told of every download's steps. A download is named
 * by its video file's URL.
 */
public class DownloadListeners {

    public interface DownloadListener {
        void onTaskQueued(String id);

        void onTaskStarted(String id, long filesize, long downloaded);

        void onTaskProgress(String id, long filesize, long downloaded);

        void onTaskCompleted(String id);

        void onTaskPaused(String id);

        void onTaskCancelled(String id);

        void onTaskDeleted(String id);

        void onTaskError(String id, String description);
    }

    /**
     * A copy-on-write list lets add or clear run while an event is being sent, because a loop
     * keeps walking the snapshot it started with.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public void add(DownloadListener listener) {
        // contains compares by equals, so adding a listener equal to one already present does
        // nothing and that listener still gets each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void onTaskQueued(String id) {
        // If a listener throws, the exception leaves this loop and the listeners after it are not
        // called for this event.
        for (DownloadListener l : listeners) l.onTaskQueued(id);
    }

    public void onTaskStarted(String id, long filesize, long downloaded) {
        for (DownloadListener l : listeners) l.onTaskStarted(id, filesize, downloaded);
    }

    public void onTaskProgress(String id, long filesize, long downloaded) {
        for (DownloadListener l : listeners) l.onTaskProgress(id, filesize, downloaded);
    }

    public void onTaskCompleted(String id) {
        for (DownloadListener l : listeners) l.onTaskCompleted(id);
    }

    public void onTaskPaused(String id) {
        for (DownloadListener l : listeners) l.onTaskPaused(id);
    }

    public void onTaskCancelled(String id) {
        for (DownloadListener l : listeners) l.onTaskCancelled(id);
    }

    public void onTaskDeleted(String id) {
        for (DownloadListener l : listeners) l.onTaskDeleted(id);
    }

    public void onTaskError(String id, String description) {
        for (DownloadListener l : listeners) l.onTaskError(id, description);
    }
}

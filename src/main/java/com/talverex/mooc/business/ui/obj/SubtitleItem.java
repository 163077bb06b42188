/*
 * Models one timed subtitle line of a video and the per-language SubtitleHistory texts attached to
 * it. toMe(NetSubtitleItemNew, String) builds it from network data and marks it synced, while
 * toMe(SubtitleItemRecord) builds it from a database row with no texts. A private set caches the
 * languages whose history has non-null content; each method here that changes the history list
 * calls refreshLanguage afterwards so haveLanguage stays current. The two static merge methods
 * join the texts of two items into one of them, language by language, and return the histories
 * that end up on the target item.
 */
package com.talverex.mooc.business.ui.obj;

import android.text.TextUtils;

import com.talverex.mooc.business.db.model.SubtitleItemRecord;
import com.talverex.mooc.business.net.obj.NetSubtitleHistoryNew;
import com.talverex.mooc.business.net.obj.NetSubtitleItemNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SubtitleItem {
    //SubtitleItemRecord info
    private int id;
    private String videoId;
    private String itemId;
    private long startTime;
    private long endTime;
    private int status = 0;//0 to be synced, 1 is synced.


    //SubtitleHistoryRecords
    private List<SubtitleHistory> subtitleHistories;

    private boolean isNew;

    public SubtitleItem() {
    }

    /**
     * Copies only the times and sync status from the record; id, itemId, videoId and the histories
     * keep their current values.
     */
    public void updateSelf(SubtitleItemRecord item) {
        startTime = item.getStartTime();
        endTime = item.getEndTime();
        status = item.getStatus();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSynced() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Languages of the histories whose content is non-null, rebuilt by refreshLanguage. A
     * SubtitleHistory already in the list that is edited directly is not seen here until the next
     * refresh.
     */
    private HashSet<String> haveLanguage = null;

    /**
     * Clears and refills the set rather than adding to it, so a language whose history lost its
     * content or was removed drops out.
     */
    private void refreshLanguage() {
        if (haveLanguage == null) {
            haveLanguage = new HashSet<>();
        }
        haveLanguage.clear();

        if (subtitleHistories == null) {
            return;
        }
        for (SubtitleHistory item : subtitleHistories) {
            if (item.getContent() != null)
                haveLanguage.add(item.getLanguage());
        }

    }

    /**
     * Answers from the cached set only; before any refresh the set is empty and this returns
     * false.
     */
    public boolean haveLanguage(String language) {
        if (haveLanguage == null) {
            haveLanguage = new HashSet<>();
        }
        return haveLanguage.contains(language);
    }

    public void addSubtitleHistory(SubtitleHistory item) {
        if (subtitleHistories == null) {
            subtitleHistories = new ArrayList<>();
        }
        subtitleHistories.add(item);
        refreshLanguage();
    }

    /**
     * Overwrites the first history whose language equals the given one through
     * SubtitleHistory.updateSelf and stops; with no match nothing is added. Each history in the
     * list must have a non-null language, since equals is called on it.
     */
    public void updateSubtitleHistory(String language, SubtitleHistory item) {
        if (subtitleHistories == null) {
            subtitleHistories = new ArrayList<>();
        }
        for (int i = 0; i < subtitleHistories.size(); ++i) {
            if (subtitleHistories.get(i).getLanguage().equals(language)) {
                subtitleHistories.get(i).updateSelf(item);
                break;
            }
        }
        refreshLanguage();
    }

    /**
     * merge left's subtitle text to right.
     */
    public static List<SubtitleHistory> mergeSubtitleTextRight(SubtitleItem left, SubtitleItem right) {

        // Each entry of the result is the history that now holds that language's text on right.
        // With left en "Hello" and right en "world", right's en history becomes "Hello world" and
        // is returned; a language only left has is moved over whole.
        List<SubtitleHistory> result = new ArrayList<>();

        if (left.getSubtitleHistories() == null) {
            right.refreshLanguage();
            return result;
        }

        for (SubtitleHistory item : left.getSubtitleHistories()) {
            SubtitleHistory tmp = right.getSubtitleHistory(item.getLanguage());
            if (tmp == null) {
                // The same object stays in left's list too, so retagging it with right's item id
                // also changes what left holds.
                item.setSubtitleItemId(right.getItemId());
                result.add(item);

                // addSubtitleHistory refreshes right's language set each time; the refresh after
                // the loop also covers languages that were only merged.
                right.addSubtitleHistory(item);



            } else {
                mergeRight(item.getContent(), item.getAnnotation(), tmp);
                result.add(tmp);
            }
        }

        right.refreshLanguage();

        return result;
    }

    /**
     * merge right's subtitle text to left
     */
    public static List<SubtitleHistory> mergeSubtitleTextLeft(SubtitleItem left, SubtitleItem right) {

        // Mirror of mergeSubtitleTextRight with left as the target: right's text is appended after
        // left's, so left en "Hello" and right en "world" still give "Hello world".
        List<SubtitleHistory> result = new ArrayList<>();

        if (right.getSubtitleHistories() == null) {
            left.refreshLanguage();
            return result;
        }

        for (SubtitleHistory item : right.getSubtitleHistories()) {
            SubtitleHistory tmp = left.getSubtitleHistory(item.getLanguage());
            if (tmp == null) {
                item.setSubtitleItemId(left.getItemId());
                result.add(item);

                left.addSubtitleHistory(item);
            } else {
                mergeLeft(item.getContent(), item.getAnnotation(), tmp);
                result.add(tmp);
            }
        }


        left.refreshLanguage();

        return result;
    }

    /**
     * otherContent and otherAnnotation come from the left item, and history belongs to the right
     * item. If one side's content is null the other is kept, and if both are null the content stays
     * null. For a non-empty otherAnnotation, the annotation becomes otherAnnotation, a space, then
     * history's annotation, so "A" and "B" give "A B".
     */
    private static void mergeRight(String otherContent, String otherAnnotation, SubtitleHistory history) {
        String ownContent = history.getContent();

        // Two texts are joined with one space, the other side first; if only one is non-null it is
        // kept as is.
        if (otherContent != null && ownContent != null) {
            history.setContent(otherContent + " " + ownContent);
        } else if (otherContent == null && ownContent == null) {
            history.setContent(null);
        } else if (otherContent == null) {
            history.setContent(ownContent);
        } else {
            history.setContent(otherContent);
        }
        String mergedAnnotation;

        // TextUtils.isEmpty treats null and "" alike here, so an empty otherAnnotation keeps
        // history's annotation, and "A" with a null own annotation gives "A ".
        if (TextUtils.isEmpty(otherAnnotation)) {
            mergedAnnotation = history.getAnnotation() == null ? "" : history.getAnnotation();
        } else {
            mergedAnnotation = otherAnnotation + " ";
            mergedAnnotation += (TextUtils.isEmpty(history.getAnnotation()) ? "" : history.getAnnotation());
        }

        // An empty joined annotation is stored as null rather than "".
        history.setAnnotation(TextUtils.isEmpty(mergedAnnotation) ? null : mergedAnnotation);

    }

    /**
     * history belongs to the left item, and otherContent and otherAnnotation come from the right
     * item. history's text stays first. The annotation is history's followed by otherAnnotation:
     * "A" and "B" give "A B", null and "B" give "B", and "A" and null give "A ". An empty result
     * becomes null.
     */
    private static void mergeLeft(String otherContent, String otherAnnotation, SubtitleHistory history) {
        String ownContent = history.getContent();
        if (ownContent != null && otherContent != null) {
            history.setContent(ownContent + " " + otherContent);
        } else if (ownContent == null && otherContent == null) {
            history.setContent(null);
        } else if (ownContent == null) {
            history.setContent(otherContent);
        } else {
            history.setContent(ownContent);
        }
        String mergedAnnotation;
        // The own annotation is tested only for null, so an empty own annotation still adds a
        // space: "" and "B" give " B", and "" with null gives " ", which is not empty and is kept.
        mergedAnnotation = history.getAnnotation() == null ? "" : history.getAnnotation() + " ";
        mergedAnnotation += (otherAnnotation == null ? "" : otherAnnotation);
        history.setAnnotation(TextUtils.isEmpty(mergedAnnotation) ? null : mergedAnnotation);
    }


    /**
     * item and item.getData() must be non-null. status is set to 1, marking the data from the
     * server as synced, and each history gets the same videoId.
     */
    public static SubtitleItem toMe(NetSubtitleItemNew item, String videoId) {
        SubtitleItem result = new SubtitleItem();
        result.itemId = item.getId();
        result.startTime = item.getStartTime();
        result.endTime = item.getEndTime();
        result.videoId = videoId;
        result.status = 1;

        List<SubtitleHistory> subtitleHistories = new ArrayList<>();
        for (NetSubtitleHistoryNew net :
                item.getData()) {
            subtitleHistories.add(SubtitleHistory.toMe(net, videoId));
        }
        result.subtitleHistories = subtitleHistories;
        result.refreshLanguage();
        return result;
    }

    /**
     * Returns the first history whose language equals the argument, or null when the list is
     * missing, the argument is null or no language matches.
     */
    public SubtitleHistory getSubtitleHistory(String language) {
        if (getSubtitleHistories() == null || language == null)
            return null;

        for (SubtitleHistory item : getSubtitleHistories()) {
            if (language.equals(item.getLanguage())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds an item with no histories; refreshLanguage leaves the language set empty until
     * histories are added with addSubtitleHistory.
     */
    public static SubtitleItem toMe(SubtitleItemRecord item) {
        SubtitleItem result = new SubtitleItem();
        result.setId(item.getId());
        result.setItemId(item.getItemId());
        result.setVideoId( item.getVideoId());
        result.setStartTime( item.getStartTime() );
        result.setEndTime( item.getEndTime() );
        result.setStatus( item.getStatus() );
        result.refreshLanguage();
        return result;
    }

    public boolean isEmpty() {
        return (subtitleHistories == null || subtitleHistories.isEmpty());
    }

    private List<SubtitleHistory> getSubtitleHistories() {
        return subtitleHistories;
    }

    /**
     * Removes by SubtitleHistory.equals, which is not overridden, so only the same object is
     * removed. The list must already exist, meaning a history was added before or the item came
     * from network data.
     */
    public void removeSubtitleHistory(SubtitleHistory history) {
        subtitleHistories.remove(history);
        refreshLanguage();
    }

    /**
     * Equality uses only id and itemId, so texts, times and status are ignored; two items built
     * from network data both have id 0 and match when their itemIds match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubtitleItem that = (SubtitleItem) o;

        if (id != that.id) return false;
        return itemId != null ? itemId.equals(that.itemId) : that.itemId == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals: id 2 with itemId "a" gives 31 * 2 + 97 = 159.
        int result = id;
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Omits videoId, status and the histories.
        return "SubtitleItem{" +
                "id=" + id +
                ", itemId='" + itemId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}

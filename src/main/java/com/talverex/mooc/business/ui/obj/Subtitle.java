/*
 * Holds one subtitle track: its id, base and target languages, a version and its list of
 * SubtitleItem lines. getSubtitleItem gives index access that returns null instead of throwing
 * when the list is missing or the index is out of range.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class Subtitle {

    private String baseLanguage;
    private String subtitleId;
    private String targetLanguage;
    private long version;
    private List<SubtitleItem> subtitleItems;

    public String getSubtitleId() {
        return subtitleId;
    }

    public void setSubtitleId(String subtitleId) {
        this.subtitleId = subtitleId;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<SubtitleItem> getSubtitleItems() {
        return subtitleItems;
    }

    public String getBaseLanguage() {
        return baseLanguage;
    }

    public void setBaseLanguage(String baseLanguage) {
        this.baseLanguage = baseLanguage;
    }

    public void setSubtitleItems(List<SubtitleItem> subtitleItems) {
        this.subtitleItems = subtitleItems;
    }

    /**
     * Returns null for a null or empty list, a negative position or one at or past the end; with
     * three items, positions 0 to 2 return an item, while 3 or -1 return null.
     */
    public SubtitleItem getSubtitleItem(int position) {
        if(subtitleItems==null || subtitleItems.isEmpty()) {
            return null;
        }
        if(position<0) {
            return null;
        }
        if(position>= subtitleItems.size()) {
            return null;
        }
        return subtitleItems.get(position);
    }
}

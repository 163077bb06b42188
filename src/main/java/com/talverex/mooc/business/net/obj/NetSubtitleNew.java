/*
 * Holds a subtitle timestamp, base and target language strings, and an array of NetSubtitleItemNew
 * items; NetGetSubtitleNewObject wraps one of these.
 */
package com.talverex.mooc.business.net.obj;

public class NetSubtitleNew {
    private long subtitleTimestamp;

    //字幕数据原始语言和翻译语言
    private String targetLanguage;
    private String baseLanguage;

    public long getSubtitleTimestamp() {
        return subtitleTimestamp;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getBaseLanguage() {
        return baseLanguage;
    }

    public void setBaseLanguage(String baseLanguage) {
        this.baseLanguage = baseLanguage;
    }

    public void setSubtitleTimestamp(long subtitleTimestamp) {
        this.subtitleTimestamp = subtitleTimestamp;
    }

    public NetSubtitleItemNew[] getSubtitleItems() {
        return subtitleItems;
    }

    public void setSubtitleItems(NetSubtitleItemNew[] subtitleItems) {
        this.subtitleItems = subtitleItems;
    }

    /**
     * Declared last but used like the other fields; it is null until setSubtitleItems runs, and
     * the setter keeps the caller's array uncopied.
     */
    private NetSubtitleItemNew[] subtitleItems;
}

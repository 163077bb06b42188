package com.talverex.mooc.business.ui.obj;

/**
 * One answer of a translation training: the exercise line's id and the trainee's translation. The
 * results page reads these as JSON.
 */
public class SubtitleTrainObject {
    private String subtitleItemId;
    private String content;

    public SubtitleTrainObject(String subtitleItemId, String content) {
        this.subtitleItemId = subtitleItemId;
        this.content = content;
    }

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public String getContent() {
        return content;
    }
}

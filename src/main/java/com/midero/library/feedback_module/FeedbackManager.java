package com.midero.library.feedback_module;

/**
 * The feedback library's record of where the user is: each screen names itself when it shows, and
 * a feedback report carries the name of the screen it was written on.
 */
public class FeedbackManager {
    private static FeedbackManager instance;
    private String currentPage;

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }

    public String getPageInfo() {
        return currentPage;
    }

    /** Forgets where the user was. */
    public void clear() {
        currentPage = null;
    }
}

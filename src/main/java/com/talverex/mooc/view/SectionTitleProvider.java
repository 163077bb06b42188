package com.talverex.mooc.view;

/**
 * An adapter whose rows belong to titled sections: the FastScroller shows the title of the row it
 * is dragged to.
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}

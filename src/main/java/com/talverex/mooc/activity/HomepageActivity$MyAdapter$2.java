/*
 * Comparator that orders course authors by id parsed as a long, so the adapter shows the author
 * with the smallest id; an id that is not a number makes parseLong throw.
 */
package com.talverex.mooc.activity;

import com.talverex.mooc.business.ui.obj.Author;

import java.util.Comparator;

class HomepageActivity$MyAdapter$2 implements Comparator {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;

    HomepageActivity$MyAdapter$2(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareById((Author) lhs, (Author) rhs);
    }

    public int compareById(Author a1, Author a2) {
        return Long.valueOf(Long.parseLong(a1.getId()))
                .compareTo(Long.parseLong(a2.getId()));
    }
}

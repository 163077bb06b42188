/*
 * UI-side author model with converters from two sources: a list of stored AuthorRecord rows and a
 * single NetAuthor from the network. Both converters pick the description through
 * LocaleText.select, passing it both the default and the English text.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.data.entity.AuthorRecord;
import com.talverex.mooc.business.network.LocaleText;
import com.talverex.mooc.business.net.obj.NetAuthor;

import java.util.ArrayList;
import java.util.List;

public class Author {

    private String id;
    private String name;
    private String iconUrl;
    private String desc;
    private String descUrl;
    private String jobTile;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobTile() {
        return jobTile;
    }

    public void setJobTile(String jobTile) {
        this.jobTile = jobTile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    /**
     * Walks the list in order and builds one Author per record, including descUrl; an empty list
     * returns an empty list and a null list throws NullPointerException.
     */
    public static List<Author> toUi(List<AuthorRecord> list){
        List<Author> result = new ArrayList<Author>();
        for (AuthorRecord record : list) {
            Author author  = new Author();
            // Private fields are set directly, as the method is inside Author.
            author.id = record.getId();
            author.desc = LocaleText.select(record.getDesc(), record.getEnDesc());
            author.iconUrl = record.getIconUrl();
            author.name = record.getName();
            author.jobTile = record.getJobTitle();
            author.descUrl = record.getDescUrl();
            result.add(author);
        }
        return result;
    }

    public static Author toUi(NetAuthor record){
        // A null network author maps to null instead of an empty Author, so callers must check the
        // result.
        if(record == null) return null;
        Author author = new Author();
        author.setId(record.getId());
        author.setName(record.getName());
        author.setDesc(LocaleText.select(record.getDesc(), record.getEnDesc()));
        author.setIconUrl(record.getIconUrl());
        // descUrl is not copied from the network object, so it stays null here.
        author.setJobTile(record.getJobTitle());
        return author;
    }
}

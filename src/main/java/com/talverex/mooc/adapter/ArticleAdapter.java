package com.talverex.mooc.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.ui.obj.Article;
import com.talverex.mooc.business.ui.obj.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of articles, under a banner when one is set: each row shows the article's cover, title,
 * author and summary, and opens the article's page. The cover is a third of the screen wide.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_ARTICLE = 2;
    private final int coverWidth;
    private Banner banner;
    private final List<Article> articles = new ArrayList<>();

    public ArticleAdapter(int screenWidth) {
        this.coverWidth = screenWidth / 3;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /** Shows these articles in place of the ones shown before; null shows none. Does not notify. */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    /** Adds a page of articles after the ones shown. Does not notify. */
    public void addArticles(List<Article> articles) {
        this.articles.addAll(articles);
    }

    /** Takes away the banner and the articles. Does not notify. */
    public void clearItems() {
        banner = null;
        articles.clear();
    }

    /** How many articles are shown: the offset of the next page. */
    public int getOffset() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return banner != null && position == 0 ? TYPE_BANNER : TYPE_ARTICLE;
    }

    @Override
    public int getItemCount() {
        return articles.size() + (banner != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BANNER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_article_banner, parent, false)) {
            };
        }
        return new ArticleViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BANNER) {
            Picasso.with(holder.itemView.getContext()).load(banner.getImgUrl())
                    .placeholder(R.drawable.place_holder_market_cover).into((ImageView) holder.itemView.findViewById(R.id.image));
            return;
        }
        final Article article = articles.get(position - (banner != null ? 1 : 0));
        ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
        articleHolder.title.setText(article.getTitle());
        articleHolder.author.setText(article.getAuthor());
        articleHolder.summary.setText(article.getSummary());
        Picasso.with(holder.itemView.getContext()).load(article.getCoverUrl())
                .placeholder(R.drawable.place_holder_rect).into(articleHolder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", article.getUrl());
                view.getContext().startActivity(intent);
            }
        });
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView author;
        final TextView summary;

        ArticleViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image_cover);
            title = (TextView) itemView.findViewById(R.id.text_title);
            author = (TextView) itemView.findViewById(R.id.text_author);
            summary = (TextView) itemView.findViewById(R.id.text_summary);
            cover.getLayoutParams().width = coverWidth;
        }
    }
}

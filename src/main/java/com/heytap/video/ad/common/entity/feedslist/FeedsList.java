/*
 * Holds one feed response as two lists, items and articles, plus a single ad info object. Neither
 * list exists until the first add or set call, so both getters return null until then. The add
 * methods create a LinkedList on first use and then append to whatever list the field holds. A
 * list passed to a setter is kept by reference, so later adds go into that same caller-owned list.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class FeedsList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Item> items;
    private List<Article> articles;
    private FeedsAdInfo adInfo;

    public void addArticle(Article article) {
        if (articles == null) {
            articles = new LinkedList<>();
        }

        articles.add(article);
    }

    public void addItem(Item item) {
        if (items == null) {
            items = new LinkedList<>();
        }

        items.add(item);
    }

    public FeedsAdInfo getAdInfo() {
        return adInfo;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setAdInfo(FeedsAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Prints each list through its own toString; a list that was never created prints as "null".
     */
    public String toString() {
        return "FeedsList(items=" + getItems() + ", articles=" + getArticles() + ", adInfo=" + getAdInfo() + ")";
    }
}

package com.ralberex.events;

import com.ralberex.mobile.data.entity.programs.Article;

import java.util.List;

/**
 * Carries the articles that go with the program or workout being shown.
 */
public class ArticlesEvent {
    private final List<Article> articles;

    public ArticlesEvent(List<Article> articles) {
        this.articles = articles;
    }

    public List<Article> getArticles() {
        return articles;
    }
}

package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.Article;

import java.util.List;

/**
 * Result of a program-element content request. The articles are attached after construction
 * through setArticles, so a failed result yields null.
 */
public class GetProgramElementContentEvent extends BBcomApiResponseBaseEvent {
    private List<Article> articles;

    public GetProgramElementContentEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}

package com.ralberex.mobile.data.entity.programs;

import java.util.List;

/**
 * A program the user joined, with its days (elements) and articles.
 */
public class ProgramFull extends ProgramDetailed {

    private List<ProgramElement> elements;
    private List<Article> articles;

    public List<ProgramElement> getElements() {
        return elements;
    }

    public List<Article> getArticles() {
        return articles;
    }
}

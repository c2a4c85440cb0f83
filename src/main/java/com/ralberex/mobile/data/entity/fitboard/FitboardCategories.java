/*
 * Bean holding a list of fitboard categories; the setter stores the given list itself and the
 * getter returns that same list, which is null until set.
 */
package com.ralberex.mobile.data.entity.fitboard;

import java.util.List;

public class FitboardCategories {
    private List<FitboardCategory> categoryList;

    public List<FitboardCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<FitboardCategory> categoryList) {
        this.categoryList = categoryList;
    }
}

package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One product of a product carousel; rating is a decimal string such as "4.5".
 */
public class ProductFeedEntity extends BBcomApiEntity {

    private String name;
    private String brand;
    private String rating;
    private String imageUrl;
    private String productUrl;

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }
}

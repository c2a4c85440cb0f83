/*
 * Two-value meal rating whose string form is its constant name.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.io.Serializable;

public enum FoodJournalRating implements Serializable {
  GOOD,
  BAD;

  @Override
  public String toString() {
    return this.name().toUpperCase();
  }

}

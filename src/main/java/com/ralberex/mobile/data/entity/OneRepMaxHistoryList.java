/*
 * Holds a user's one-rep-max history as a map from date strings to weights and turns it into
 * priority queues ordered by date or by weight. Both getters parse each key with the pattern
 * yyyy-MM-dd and drop any entry whose key fails to parse or whose weight is not above zero. They
 * wrap the remaining entries as OneRepMaxStat objects. The inner comparators decide what the queue
 * head is: the newest or oldest date, or the heaviest weight.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

public class OneRepMaxHistoryList extends BBcomApiEntity {

    private static final long serialVersionUID = 2859493015950989207L;
    Long userid;
    /**
     * Must be set before either getter is called, since both call stats.size() first. A null
     * weight value would throw NullPointerException at the greater-than-zero check.
     */
    Map<String, Float> stats;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Map<String, Float> getStats() {
        return stats;
    }

    public void setStats(Map<String, Float> stats) {
        this.stats = stats;
    }

    /**
     * Returns null, not an empty queue, when stats is empty, but an empty queue when every entry
     * is dropped. For example, a map with one well-formed key at 100, one malformed key and one
     * well-formed key at 0 gives a one-element queue. A PriorityQueue orders only its head, so
     * read it in order with poll() rather than by iterating.
     */
    public PriorityQueue<OneRepMaxStat> getOrmStatsInDateOrder(boolean descending){
        PriorityQueue<OneRepMaxStat> statQ = null;
        int size = stats.size();
        if (size > 0) {
            statQ = new PriorityQueue<OneRepMaxStat>(size, new OneRepMaxStatDateComparator(descending));
            // A new formatter per call keeps the non-thread-safe SimpleDateFormat local. Being
            // lenient by default, it rolls out-of-range fields over rather than failing, and parse
            // ignores any text after a valid date.
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parsedDate;
            for (String k : stats.keySet()) {
                parsedDate = null;
                try {
                    parsedDate = d.parse(k);
                } catch (ParseException e) {
                }
                // skip unparseable dates and non-positive weights
                if (parsedDate != null && stats.get(k) > 0f)
                    statQ.add(new OneRepMaxStat(parsedDate, stats.get(k)));
            }
        }
        return statQ;
    }

    /**
     * Filters exactly as the date getter does but orders by weight, heaviest first; stats with
     * equal weights come out in no defined order.
     */
    public PriorityQueue<OneRepMaxStat> getOrmStatsInWeightOrder(){
        PriorityQueue<OneRepMaxStat> statQ = null;
        int size = stats.size();
        if (size > 0) {
            statQ = new PriorityQueue<OneRepMaxStat>(size, new OneRepMaxStatWeightComparator());
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parsedDate;
            for (String k : stats.keySet()) {
                parsedDate = null;
                try {
                    parsedDate = d.parse(k);
                } catch (ParseException e) {
                }
                // skip unparseable dates and non-positive weights
                if (parsedDate != null && stats.get(k) > 0f)
                    statQ.add(new OneRepMaxStat(parsedDate, stats.get(k)));
            }
        }
        return statQ;
    }

    /**
     * An inner, non-static class, so each comparator holds a reference to its enclosing list.
     */
    private class OneRepMaxStatDateComparator implements Comparator<OneRepMaxStat> {
        private boolean mostRecentFirst;

        private OneRepMaxStatDateComparator(boolean mostRecentFirst){
            this.mostRecentFirst = mostRecentFirst;
        }
        @Override
        public int compare(OneRepMaxStat lhs, OneRepMaxStat rhs) {
            // Comparing rhs to lhs reverses natural Date order, putting the newest date at the
            // head; otherwise the oldest date comes first.
            if (mostRecentFirst)
                return rhs.getDate().compareTo(lhs.getDate());
            else
                return lhs.getDate().compareTo(rhs.getDate());
        }
    }

    private class OneRepMaxStatWeightComparator implements Comparator<OneRepMaxStat> {
        @Override
        public int compare(OneRepMaxStat lhs, OneRepMaxStat rhs) {
            // Comparing rhs to lhs gives descending weight, so poll returns the heaviest lift
            // first.
            return rhs.getWeight().compareTo(lhs.getWeight());
        }
    }

    /**
     * A non-static inner class, so code outside the list must create one through an enclosing
     * instance (list.new OneRepMaxStat(...)). It has no setters, but its fields are
     * package-visible.
     */
    public class OneRepMaxStat {
        Date date;
        Float weight;

        public OneRepMaxStat(Date date, Float weight) {
            this.date = date;
            this.weight = weight;
        }

        public Date getDate() {
            return date;
        }

        public Float getWeight() {
            return weight;
        }
    }
}

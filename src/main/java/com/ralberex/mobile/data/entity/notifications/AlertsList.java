package com.ralberex.mobile.data.entity.notifications;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of alerts (/alert/get); each alert is parsed into its subclass by
 * Alert.getDeserializer().
 */
public class AlertsList extends BBcomApiEntity {

    private List<Alert> alerts;
    private Integer startRow;
    private Integer totalRows;

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getTotalRows() {
        return totalRows;
    }
}

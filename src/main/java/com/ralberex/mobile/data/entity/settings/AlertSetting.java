package com.ralberex.mobile.data.entity.settings;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.AlertVia;
import com.ralberex.mobile.data.entity.notifications.EntityType;

import java.util.List;

/**
 * Which channels an alert type (for rating alerts, per entity type) is sent through.
 */
public class AlertSetting extends BBcomApiEntity {

    private AlertType alertType;
    private EntityType entityType;
    private List<AlertVia> alertVia;

    public AlertType getAlertType() {
        return alertType;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public List<AlertVia> getAlertVia() {
        return alertVia;
    }
}

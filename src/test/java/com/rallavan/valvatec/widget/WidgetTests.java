package com.rallavan.valvatec.widget;

import com.rallavan.valvatec.AppTestSupport;

import java.util.List;

/** What the stand-in holds of a project's widgets, for the widget tests. */
public final class WidgetTests {

    private WidgetTests() {
    }

    public static List<String> names(String model, long projectId) {
        return AppTestSupport.backend().store().find(r -> r.model.equals(model)
                && r.data.get("project_id").getAsLong() == projectId).stream().map(r -> r.data.get("name").getAsString()).toList();
    }
}

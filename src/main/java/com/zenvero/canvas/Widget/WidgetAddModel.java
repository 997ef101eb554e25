/*
 * Groups three lists stored together; the refresh job reads it back with Gson from the refreshData
 * preference, where only the request list drives network calls.
 */
package com.zenvero.canvas.Widget;

import java.util.List;

public class WidgetAddModel {

    private List<WidgetAddModelList> addModelLists;
    /**
     * One rate call is sent per entry; if the stored JSON lacks this list it stays null.
     */
    private List<WidgetCalculatorRequest> widgetRequest;
    private List<WidgetCalculatorResponse> widgetRefreshHistory;

    public List<WidgetCalculatorResponse> getWidgetRefreshHistory() {
        return widgetRefreshHistory;
    }

    public void setWidgetRefreshHistory(List<WidgetCalculatorResponse> widgetRefreshHistory) {
        this.widgetRefreshHistory = widgetRefreshHistory;
    }

    public List<WidgetAddModelList> getAddModelLists() {
        return addModelLists;
    }

    public void setAddModelLists(List<WidgetAddModelList> addModelLists) {
        this.addModelLists = addModelLists;
    }

    public List<WidgetCalculatorRequest> getWidgetRequest() {
        return widgetRequest;
    }

    public void setWidgetRequest(List<WidgetCalculatorRequest> widgetRequest) {
        this.widgetRequest = widgetRequest;
    }

}

/*
 * Wraps one ModelPageChange given to the constructor; the reference is stored as given, so later
 * changes to that object show through getModelPageChange.
 */
package com.zalsator.fdb.event.whiteboard;

import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;

public class ServerResponseEvent {
    ModelPageChange modelPageChange;

    public ServerResponseEvent(ModelPageChange modelPageChange) {
        this.modelPageChange = modelPageChange;
    }

    public ModelPageChange getModelPageChange() {
        return modelPageChange;
    }

    public void setModelPageChange(ModelPageChange modelPageChange) {
        this.modelPageChange = modelPageChange;
    }
}

/*
 * Event object carrying a created task model in a public field.
 */
package io.talvilia.client.event;

import io.talvilia.client.model.TaskModel;

public class CreateTaskEvent {
    public TaskModel task;

    public CreateTaskEvent(TaskModel task){
        this.task = task;
    }
}

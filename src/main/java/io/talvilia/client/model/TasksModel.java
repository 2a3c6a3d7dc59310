package io.talvilia.client.model;

import java.util.List;

/**
 * Answer of GET tasks.
 */
public class TasksModel {
    public List<TaskModel> tasks;
}

package io.talvilia.client.model;

/**
 * Answer of GET tasks/{id}.
 */
public class AddedServiceDetailModel {
    public TaskModel task;
}

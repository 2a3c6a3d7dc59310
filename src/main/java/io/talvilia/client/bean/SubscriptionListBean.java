/*
 * Holds the subscriptions of a list answer in one public ArrayList field.
 */
package io.talvilia.client.bean;

import java.util.ArrayList;

import io.talvilia.client.model.SubscriptionModel;

/**
 * Answer of GET subscriptions.
 */
public class SubscriptionListBean {
    public ArrayList<SubscriptionModel> subscriptions;
}

package io.talvilia.client.bean;

import io.talvilia.client.model.SubscriptionModel;

/**
 * Answer of GET subscriptions/{id}.
 */
public class SubscriptionInfoBean {
    public SubscriptionModel subscription;
}

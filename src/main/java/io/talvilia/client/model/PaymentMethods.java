package io.talvilia.client.model;

/**
 * The payment methods a pay screen offers; getID() travels in the intent ("support_pay_type").
 */
public enum PaymentMethods {
    ALL(0),
    POINTS(1),
    THIRDPARTY(2);

    private final int id;

    PaymentMethods(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}

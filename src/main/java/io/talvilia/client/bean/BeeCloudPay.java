package io.talvilia.client.bean;

/**
 * Pay request info of an invoice (GET invoices/{id}/get_pay_request_info).
 */
public class BeeCloudPay {
    private int total_fee;
    private String bill_no;
    private String title;

    public int getTotal_fee() {
        return total_fee;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getTitle() {
        return title;
    }
}

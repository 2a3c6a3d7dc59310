/*
 * Payment-result event holding a status, an order number and a success flag. The flag comes only
 * from the boolean constructor, while status and order number are set afterwards through setters;
 * isSuccess merges both sources.
 */
package io.talvilia.client.event;

public class PayEvent {

    private PayStatus payState;
    private String orderNumber;
    private boolean isPaySuccess;

    public PayEvent(){
    }

    public PayEvent(boolean isSuccess){
        isPaySuccess = isSuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    /**
     * True for the boolean constructor's success and for a status of SUCCESS.
     */
    public boolean isSuccess() {
        return isPaySuccess || payState == PayStatus.SUCCESS;
    }

    public PayStatus getStatus() {
        return payState;
    }

    public void setStatus(PayStatus payState) {
        this.payState = payState;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public String toString() {
        // The boolean success flag is not printed, so an event built with new PayEvent(true)
        // prints payState=null.
        return "PayEvent{" + "payState=" + payState + ", orderNumber='" + orderNumber + '\'' + '}';
    }

    public enum PayStatus {
        SUCCESS, FAIL, CANCLE
    }
}

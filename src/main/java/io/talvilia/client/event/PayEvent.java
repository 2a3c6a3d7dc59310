package io.talvilia.client.event;

/**
 * The boolean constructor sets only isPaySuccess and leaves payState and orderNumber null. The
 * other path uses the setters and leaves isPaySuccess false.
 */
public class PayEvent {

    private PayState payState;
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

    public PayState getPayState() {
        return payState;
    }

    public void setPayState(PayState payState) {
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
        // isPaySuccess is not included in this string.
        return "PayEvent{" + "payState=" + payState + ", orderNumber='" + orderNumber + '\'' + '}';
    }

    public enum PayState {
        SUCCESS, FAIL, CANCLE
    }
}

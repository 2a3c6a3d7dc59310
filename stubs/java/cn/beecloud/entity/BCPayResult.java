// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves: the
// outcome of a payment, SUCCESS, CANCEL or FAIL (with a message), for the bill it names.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult extends BCResult {
    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result;
    private final String errMsg;
    private final String id;

    public BCPayResult(String result, String errMsg, String id) {
        this.result = result;
        this.errMsg = errMsg;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /** The bill number of the payment. */
    public String getId() {
        return id;
    }
}

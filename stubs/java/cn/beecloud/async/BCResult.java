// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves: the
// outcome of a request (BCPayResult for a payment).
package cn.beecloud.async;

public abstract class BCResult {
}

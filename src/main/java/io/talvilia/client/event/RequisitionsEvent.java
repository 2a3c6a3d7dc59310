/*
 * Event carrying a public int number and a refresh flag, both publicly writable.
 */
package io.talvilia.client.event;

public class RequisitionsEvent {

    public int number;
    public boolean isRefresh;

    public RequisitionsEvent(int number, boolean isRefresh){
        this.number = number;
        this.isRefresh = isRefresh;
    }
}

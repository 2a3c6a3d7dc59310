/*
 * Callback that passes the Employer whose head item was tapped.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.bean.Employer;

public interface EmployerAdapterInterface {
    void onClickEmployerHead(Employer employer);
}

// Stand-in for the host app's addresses of its own pages: the task page that the task strip opens.
package com.garvato.core.noble;

public final class EntIdentity {

    /** A neutral placeholder for the host's task page. */
    public static final String TASK_LIST_WEB_URL = "https://tasks.example/list";

    private EntIdentity() {
    }
}

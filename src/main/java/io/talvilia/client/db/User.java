package io.talvilia.client.db;

import org.litepal.crud.DataSupport;

/**
 * A member of the user's organization, kept in the local database (columns user_id, accid,
 * user_name, avatar).
 */
public class User extends DataSupport {
    private String user_id;
    private String accid;
    private String user_name;
    private String avatar;

    /**
     * For rows read back from the database.
     */
    public User() {
    }

    public User(String user_id, String accid, String user_name, String avatar) {
        this.user_id = user_id;
        this.accid = accid;
        this.user_name = user_name;
        this.avatar = avatar;
    }
}

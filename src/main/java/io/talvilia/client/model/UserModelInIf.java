package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as POST sessions answers it: the user, the user's organization, spaces,
 * locks, organization members and memberships.
 */
public class UserModelInIf implements Serializable {
    public String status;
    public String phone_num;
    public UserModel user;
    public OrganizationModel organization;
    public List<SpacesModel> spaces;
    public List<LocksModel> locks;
    public List<UserModel> organization_members;
    public List<CustomerMembershipsModel> customer_memberships;
}

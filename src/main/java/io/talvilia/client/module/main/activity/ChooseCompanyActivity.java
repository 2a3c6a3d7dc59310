/*
 * Collects, from UserManager.getOrganizations, the organizations where the user is employer or
 * finance. onJumpClick then routes to the page named by the "jump_type" extra. With exactly one
 * such organization it jumps at once without showing a list; otherwise the list is shown and a tap
 * jumps for that row. onJumpClick also looks up the sales customer whose foreign_id matches the
 * organization id, which only the lease management route uses. onJumpClick always calls finish
 * after routing.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.module.main.adapter.ChooseCompanyAdapter;
import io.talvilia.client.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the organization a management page opens for. The "jump_type" extra names the destination
 * and must be non-null, since onJumpClick calls equals on it.
 */
public class ChooseCompanyActivity extends BaseCompatActivity {

    @BindView(R.id.m_members_spaces) NoScrollListView mMembersSpaces;
    private ChooseCompanyAdapter membersAdapter;
    /**
     * The organizations the user may manage. The list adapter and the item click both index into
     * this list, so row positions match.
     */
    List<OrganizationModel> companys;
    private List<OrganizationModel> organizationModels;
    private String jumpType;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    private HomeModel.SalesCustomersModel salesCustomersModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_company);
        ButterKnife.bind(this);
        // May be null, in which case companys stays empty and an empty list is shown.
        organizationModels = UserManager.getOrganizations();
        jumpType = getIntent().getStringExtra("jump_type");
        companys = new ArrayList<>();
        initTitleAndBack(toolbar,"");
        if (organizationModels != null) {
            for (OrganizationModel model : organizationModels) {
                if (model.isEmployer() || model.isFinance()) {
                    companys.add(model);
                    continue;
                }
            }
        }
        if (companys.size() == 1) {
            // The single organization is passed straight on, so this activity finishes during
            // onCreate.
            onJumpClick(companys.get(0));
        } else {
            membersAdapter = new ChooseCompanyAdapter(companys, ChooseCompanyActivity.this);
            mMembersSpaces.setAdapter(membersAdapter);
            mMembersSpaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onJumpClick(companys.get(position));
                }
            });
        }
    }

    final void onJumpClick(OrganizationModel item){
        // Ids are compared as strings, so foreign_id 42 matches id "42". If several match, the
        // last one wins, because the loop keeps overwriting the field.
        List<HomeModel.SalesCustomersModel> salesCustomers = UserManager.getSalesCustomers();
        if (item != null && salesCustomers != null) {
            for (HomeModel.SalesCustomersModel salesCustomersModel : salesCustomers) {
                if (item.id.equals(String.valueOf(salesCustomersModel.foreign_id))) {
                    this.salesCustomersModel = salesCustomersModel;
                }
            }
        }
        // Only the employees and enterprise tools routes use the organization. The invoice and
        // order routes open the order screen with a fixed type and title string.
        if (jumpType.equals("EmployeesActivity")) {
            ActivityManager.startEmployeesActivity(ChooseCompanyActivity.this, item.id);
        } else if (jumpType.equals("InvoiceListActivity")) {
            ActivityManager.startMyOrderActivity(ChooseCompanyActivity.this,"contract",CustomerApplication.getResString(R.string.bill_management));
        } else if (jumpType.equals("EnterpriseToolsActivity")) {
            ActivityManager.startEnterpriseToolsActivity(ChooseCompanyActivity.this, item);
        } else if (jumpType.equals("LeaseManagementActivity")) {
            // Opens only if a sales customer matched above, as the Me tab's tool does.
            if (salesCustomersModel != null) {
                ActivityManager.startLeaseManagementActivity(ChooseCompanyActivity.this, salesCustomersModel.id);
            }
        } else if (jumpType.equals("MyOrderActivity")) {
            ActivityManager.startMyOrderActivity(ChooseCompanyActivity.this, "personal", CustomerApplication.getResString(R.string.enterprise_payment_order));
        }
        // Runs for every jump type, including one that matches no branch and starts nothing.
        finish();
    }
}

/*
 * Builds the tool entries for the personal center, each with a string id, an icon drawable and a
 * localized name. The no-argument version returns order-list entries, two of which are switched on
 * by customized configuration. The organization version derives entries from the user's roles and
 * tags each one with the organization id. The two lists use disjoint ids (1, 3, 9, 11, 12 versus
 * 5, 6, 7, 8).
 */
package io.talvilia.client.utilnew;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.ToolModel;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterUtil {

    /**
     * Order is fixed: meeting orders first, then the optional place-reservation and print entries,
     * then activity orders and all orders, so the list holds 3 to 5 entries.
     */
    public static List<ToolModel> addData() {
        List<ToolModel> toolModels = new ArrayList<>();
        ToolModel meeting_scheduled = new ToolModel();
        meeting_scheduled.id = "1";
        meeting_scheduled.icon = R.drawable.icon_meet_order;
        meeting_scheduled.name = CustomerApplication.getResString(R.string.meeting_scheduled);
        toolModels.add(meeting_scheduled);

        if (CustomizedConfiguration.isShowTool()) {
            ToolModel place_reservation_order = new ToolModel();
            place_reservation_order.id = "9";
            place_reservation_order.icon = R.drawable.img_icon_place_reservation_order;
            place_reservation_order.name = CustomerApplication.getResString(R.string.place_reservation_order);
            toolModels.add(place_reservation_order);
        }

        if (CustomizedConfiguration.isShowPrintReservation()) {
            ToolModel print_order = new ToolModel();
            print_order.id = "12";
            print_order.icon = R.drawable.img_icon_print_reservation;
            print_order.name = CustomerApplication.getResString(R.string.print_order);
            toolModels.add(print_order);
        }

        ToolModel active_orders = new ToolModel();
        active_orders.id = "3";
        active_orders.icon = R.drawable.icon_activity_order;
        active_orders.name = CustomerApplication.getResString(R.string.active_orders);
        toolModels.add(active_orders);

        ToolModel all_order = new ToolModel();
        all_order.id = "11";
        all_order.icon = R.drawable.img_icon_all_orders;
        all_order.name = CustomerApplication.getResString(R.string.all_orders);
        toolModels.add(all_order);

        return toolModels;
    }

    /**
     * 判断角色显示
     *
     * @param organizationModel
     */
    public static List<ToolModel> addData(OrganizationModel organizationModel) {
        List<ToolModel> toolModels = new ArrayList<ToolModel>();
        boolean isLease = false;
        boolean isBill = false;
        boolean isEmployer = false;
        // A finance or employer role grants the bill and lease entries, and only the employer role
        // grants employee management; a null organization yields an empty list.
        if (organizationModel != null) {
            if (organizationModel.isFinance() || organizationModel.isEmployer() == true) {
                isLease = true;
                isBill = true;
            }
            if (organizationModel.isEmployer()) {
                isEmployer = true;
            }
        }

        // Reading organizationModel.id in these blocks relies on each flag becoming true only when
        // organizationModel is non-null.
        if (isEmployer) {
            ToolModel employees_management = new ToolModel();
            employees_management.id = "5";
            employees_management.orgId = organizationModel.id;
            employees_management.icon = R.drawable.img_icon_employees_management;
            employees_management.name = CustomerApplication.getResString(R.string.employees_management);
            toolModels.add(employees_management);
        }
        if (isBill) {
            ToolModel bill_management = new ToolModel();
            bill_management.id = "6";
            bill_management.orgId = organizationModel.id;
            bill_management.icon = R.drawable.img_icon_bill_management;
            bill_management.name = CustomerApplication.getResString(R.string.bill_management);
            toolModels.add(bill_management);
        }
        if (isLease) {
            ToolModel lease_management = new ToolModel();
            lease_management.id = "7";
            lease_management.orgId = organizationModel.id;
            lease_management.icon = R.drawable.img_icon_lease_management;
            lease_management.name = CustomerApplication.getResString(R.string.lease_management);
            toolModels.add(lease_management);
        }
        // The enterprise order entry comes last whenever any role entry was added. For example, a
        // finance-only member gets ids 6, 7 and 8, and an employer gets 5, 6, 7 and 8.
        if (isEmployer || isBill || isLease) {
            ToolModel enterprise_order = new ToolModel();
            enterprise_order.id = "8";
            enterprise_order.orgId = organizationModel.id;
            enterprise_order.icon = R.drawable.img_icon_enterprise_order;
            enterprise_order.name = CustomerApplication.getResString(R.string.enterprise_order);
            toolModels.add(enterprise_order);
        }

        return toolModels;
    }
}

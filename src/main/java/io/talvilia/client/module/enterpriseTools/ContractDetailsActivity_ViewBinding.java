/*
 * Binds thirty views of the contract-details layout to fields of the activity: text views, the
 * status, start and end icons, section containers and the toolbar. unbind sets each of them back
 * to null. The constructor and unbind must list the same fields, or a field keeps a view after
 * unbind.
 */
package io.talvilia.client.module.enterpriseTools;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class ContractDetailsActivity_ViewBinding<T extends ContractDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the first id that is missing or of the wrong type throws, and the
   * fields after it stay unset.
   */
  public ContractDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted "field '...'" text only labels the exception message, so it should match the
    // field name on the same line.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.companyName = finder.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyFullName = finder.findRequiredViewAsType(source, R.id.company_full_name, "field 'companyFullName'", TextView.class);
    // statusIcon, startIcon and endIcon are the only ImageViews here, and each sits just before
    // the TextView that goes with it.
    target.statusIcon = finder.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.statusName = finder.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
    target.serialNumber = finder.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    target.startIcon = finder.findRequiredViewAsType(source, R.id.start_icon, "field 'startIcon'", ImageView.class);
    target.startText = finder.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
    target.endIcon = finder.findRequiredViewAsType(source, R.id.end_icon, "field 'endIcon'", ImageView.class);
    target.endText = finder.findRequiredViewAsType(source, R.id.end_text, "field 'endText'", TextView.class);
    target.physicalAddress = finder.findRequiredViewAsType(source, R.id.physical_address, "field 'physicalAddress'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountBank = finder.findRequiredViewAsType(source, R.id.account_bank, "field 'accountBank'", TextView.class);
    target.accountNumber = finder.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumber'", TextView.class);
    target.contactName = finder.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = finder.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.amountPayable = finder.findRequiredViewAsType(source, R.id.amount_payable, "field 'amountPayable'", TextView.class);
    // This id is camelCase, unlike the snake_case ids around it, so a layout rename has to match
    // it exactly.
    target.rentContract = finder.findRequiredViewAsType(source, R.id.rentContract, "field 'rentContract'", TextView.class);
    target.depositContract = finder.findRequiredViewAsType(source, R.id.deposit_contract, "field 'depositContract'", TextView.class);
    // contractInformation, locationLease, stationSet and depositInformation are LinearLayouts, so
    // code can show or hide a whole section at once.
    target.contractInformation = finder.findRequiredViewAsType(source, R.id.contract_information, "field 'contractInformation'", LinearLayout.class);
    target.locationLease = finder.findRequiredViewAsType(source, R.id.location_lease, "field 'locationLease'", LinearLayout.class);
    // stationSet and llStationSet (below) come from two different ids, station_set and
    // ll_station_set, and the layout must contain both.
    target.stationSet = finder.findRequiredViewAsType(source, R.id.station_set, "field 'stationSet'", LinearLayout.class);
    target.depositCycles = finder.findRequiredViewAsType(source, R.id.deposit_cycles, "field 'depositCycles'", TextView.class);
    target.datePayment = finder.findRequiredViewAsType(source, R.id.date_payment, "field 'datePayment'", TextView.class);
    target.totalAmountContract = finder.findRequiredViewAsType(source, R.id.total_amount_contract, "field 'totalAmountContract'", TextView.class);
    target.depositInformation = finder.findRequiredViewAsType(source, R.id.deposit_information, "field 'depositInformation'", LinearLayout.class);
    target.billSerialNumber = finder.findRequiredViewAsType(source, R.id.bill_serial_number, "field 'billSerialNumber'", TextView.class);
    // The only RelativeLayout besides the toolbar, so the layout must keep it as that type.
    target.relative = finder.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.llStationSet = finder.findRequiredViewAsType(source, R.id.ll_station_set, "field 'llStationSet'", LinearLayout.class);
    target.provider = finder.findRequiredViewAsType(source, R.id.provider, "field 'provider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is cleared only at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field means the activity keeps no views after unbind, so any later use of
    // these fields must expect null.
    target.toolbar = null;
    target.companyName = null;
    target.companyFullName = null;
    target.statusIcon = null;
    target.statusName = null;
    target.serialNumber = null;
    target.startIcon = null;
    target.startText = null;
    target.endIcon = null;
    target.endText = null;
    target.physicalAddress = null;
    target.accountName = null;
    target.accountBank = null;
    target.accountNumber = null;
    target.contactName = null;
    target.contactPhone = null;
    target.amountPayable = null;
    target.rentContract = null;
    target.depositContract = null;
    target.contractInformation = null;
    target.locationLease = null;
    target.stationSet = null;
    target.depositCycles = null;
    target.datePayment = null;
    target.totalAmountContract = null;
    target.depositInformation = null;
    target.billSerialNumber = null;
    target.relative = null;
    target.llStationSet = null;
    target.provider = null;

    // Cleared last, so the guard above stops any later call.
    this.target = null;
  }
}

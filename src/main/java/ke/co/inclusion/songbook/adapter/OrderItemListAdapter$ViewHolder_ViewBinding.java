/*
 * Wires an OrderItemListAdapter.ViewHolder to its four receipt TextViews and later clears them.
 * The constructor finds each view by id inside the row view and assigns it to the matching holder
 * field. It throws if a required view is missing. unbind nulls the same fields and can run only
 * once.
 */
package ke.co.inclusion.songbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.co.inclusion.songbook.R;

// Generated code from Butter Knife. Do not modify!
public class OrderItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set by the constructor and nulled by unbind, and that null is
   * how unbind detects a repeat call.
   */
  private OrderItemListAdapter.ViewHolder target;

  public OrderItemListAdapter$ViewHolder_ViewBinding(OrderItemListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ReceiptAmount = Utils.findRequiredViewAsType(source, R.id.item_receipt_amount, "field 'ReceiptAmount'", TextView.class);
    target.ReceiptTender = Utils.findRequiredViewAsType(source, R.id.item_receipt_tender, "field 'ReceiptTender'", TextView.class);
    target.ReceiptNumber = Utils.findRequiredViewAsType(source, R.id.item_receipt_number, "field 'ReceiptNumber'", TextView.class);
    target.ReceiptTime = Utils.findRequiredViewAsType(source, R.id.item_receipt_time, "field 'ReceiptTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderItemListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ReceiptAmount = null;
    target.ReceiptTender = null;
    target.ReceiptNumber = null;
    target.ReceiptTime = null;
  }
}

/*
 * Wires a StockItemListAdapter.ViewHolder to its four stock-item TextViews and later clears them.
 * The constructor finds each view by id inside the row view and assigns it to the holder field. It
 * throws if a required view is missing. unbind nulls the same fields and may run only once.
 */
package ke.co.inclusion.songbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.co.inclusion.songbook.R;

// Generated code from Butter Knife. Do not modify!
public class StockItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set by the constructor and nulled by unbind, and that null is
   * how unbind detects a repeat call.
   */
  private StockItemListAdapter.ViewHolder target;

  public StockItemListAdapter$ViewHolder_ViewBinding(StockItemListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.StockItemName = Utils.findRequiredViewAsType(source, R.id.item_stock_name, "field 'StockItemName'", TextView.class);
    target.StockItemQuantity = Utils.findRequiredViewAsType(source, R.id.item_stock_quantity, "field 'StockItemQuantity'", TextView.class);
    target.StockItemBuying = Utils.findRequiredViewAsType(source, R.id.item_stock_buying, "field 'StockItemBuying'", TextView.class);
    target.StockItemSelling = Utils.findRequiredViewAsType(source, R.id.item_stock_selling, "field 'StockItemSelling'", TextView.class);
  }

  @Override
  public void unbind() {
    StockItemListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.StockItemName = null;
    target.StockItemQuantity = null;
    target.StockItemBuying = null;
    target.StockItemSelling = null;
  }
}

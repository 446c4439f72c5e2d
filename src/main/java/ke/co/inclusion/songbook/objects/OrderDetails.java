/*
 * Models one line of an order, tied to its parent through order_id and to an item through item_id,
 * with quantity, price, amount and vat held as ints exactly as passed. A single constructor sets
 * all twelve fields, there are no setters, and toJSON builds the exported view.
 */
package ke.co.inclusion.songbook.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails {

    private int tbl_type;
    private int sync_type;
    private int id;
    private String order_id;
    private String business_id;
    private int item_id;
    private int quantity;
    private int price;
    private int amount;
    private int vat;
    private String time_created;
    private String time_updated;


    public OrderDetails(int tbl_type,
                        int sync_type,
                        int id,
                        String order_id,
                        String business_id,
                        int item_id,
                        int quantity,
                        int price,
                        int amount,
                        int vat,
                        String time_created,
                        String time_updated) {
        this.tbl_type = tbl_type;
        this.sync_type = sync_type;
        this.id = id;
        this.order_id = order_id;
        this.business_id = business_id;
        this.item_id = item_id;
        this.quantity = quantity;
        this.price = price;
        // amount is stored as given rather than computed, so quantity 2 and price 150 do not force
        // amount to 300.
        this.amount = amount;
        this.vat = vat;
        this.time_created = time_created;
        this.time_updated = time_updated;
    }

    // method to prepare details as JSON
    public JSONObject toJSON() throws JSONException {
        // Writes id as "phone_id" and the timestamps as "created_at" and "updated_at", matching
        // Order.toJSON. business_id is not written, so it is reachable only through
        // getBusiness_id. Null strings drop their keys.
        JSONObject json = new JSONObject();
        json.put("tbl_type", tbl_type);
        json.put("sync_type", sync_type);
        json.put("phone_id", id);
        json.put("order_id", order_id);
        json.put("item_id", item_id);
        json.put("quantity", quantity);
        json.put("price", price);
        json.put("amount", amount);
        json.put("vat", vat);
        json.put("created_at", time_created);
        json.put("updated_at", time_updated);

        return json;
    }

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public int getVat() {
        return vat;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public String getBusiness_id() {
        return business_id;
    }

}

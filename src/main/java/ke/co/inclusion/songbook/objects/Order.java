/*
 * Models one order with its totals, status and links to a cashier and a customer, and serialises
 * it through toJSON under key names that differ from some field names. The full constructor sets
 * all thirteen fields. The four-argument one sets only order_id, amount, cash_tender and
 * time_created and leaves the rest at Java defaults. Getters expose every field except tbl_type
 * and sync_type, which only toJSON and toString read. There are no setters, so values are fixed
 * once built.
 */
package ke.co.inclusion.songbook.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {

    private int tbl_type;
    private int sync_type;
    private int id;
    private String order_id;
    private String cashier_id;
    private int status;
    /**
     * amount, cash_tender, change and vat are ints taken as given, and none is computed from the
     * others. For example, amount 500 with cash_tender 1000 keeps whatever change was passed
     * rather than 500.
     */
    private int amount;
    private int cash_tender;
    private int change;
    private int vat;
    private int customer_id;
    private String time_created;
    private String time_updated;


    public Order(int tbl_type,
                 int sync_type,
                 int id,
                 String order_id,
                 String cashier_id,
                 int status,
                 int amount,
                 int cash_tender,
                 int change,
                 int vat,
                 int customer_id,
                 String time_created,
                 String time_updated) {
        this.tbl_type = tbl_type;
        this.sync_type = sync_type;
        this.id = id;
        this.order_id = order_id;
        this.cashier_id = cashier_id;
        this.status = status;
        this.amount = amount;
        this.cash_tender = cash_tender;
        this.change = change;
        this.vat = vat;
        this.customer_id = customer_id;
        this.time_created = time_created;
        this.time_updated = time_updated;
    }

    @Override
    public String toString() {
        return "Order{" +
                "tbl_type=" + tbl_type +
                ", sync_type=" + sync_type +
                ", id=" + id +
                ", order_id='" + order_id + '\'' +
                ", cashier_id='" + cashier_id + '\'' +
                ", status=" + status +
                ", amount=" + amount +
                ", cash_tender=" + cash_tender +
                ", change=" + change +
                ", vat=" + vat +
                ", customer_id=" + customer_id +
                ", time_created='" + time_created + '\'' +
                ", time_updated='" + time_updated + '\'' +
                '}';
    }


    /**
     * Leaves tbl_type, sync_type, id, status, change, vat and customer_id at 0, and cashier_id and
     * time_updated at null. toJSON on such an order therefore writes zeros for those ints and
     * omits the two null keys.
     */
    public Order(
            String order_id,
            int amount,
            int cash_tender,
            String time_created) {

        this.order_id = order_id;
        this.amount = amount;
        this.cash_tender = cash_tender;
        this.time_created = time_created;
    }

    // method to prepare details as JSON
    public JSONObject toJSON() throws JSONException {
        // Maps id to "phone_id" and the two timestamps to "created_at" and "updated_at". Any
        // reader of this JSON must use those keys, not the field names.
        JSONObject json = new JSONObject();
        json.put("tbl_type", tbl_type);
        json.put("sync_type", sync_type);
        json.put("phone_id", id);
        json.put("order_id", order_id);
        json.put("cashier_id", cashier_id);
        json.put("status", status);
        json.put("amount", amount);
        json.put("cash_tender", cash_tender);
        json.put("change", change);
        json.put("vat", vat);
        json.put("customer_id", customer_id);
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

    public String getCashier_id() {
        return cashier_id;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }

    public int getCash_tender() {
        return cash_tender;
    }

    public int getChange() {
        return change;
    }

    public int getVat() {
        return vat;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_updated() {
        return time_updated;
    }

}

/*
 * Groups orders under one date label: it holds a caller-supplied list of Order objects beside the
 * date text, exposes both through getters and setters, and prints them together in toString.
 */
package ke.co.inclusion.songbook.objects;

import java.util.ArrayList;

public class OrderDate {

    private ArrayList<Order> ordersbyDateArrayList = new ArrayList<>();
    private String dateText;

    public OrderDate(String dateText, ArrayList<Order> ordersbyDateArrayList) {
        this.dateText = dateText;
        // Keeps the caller's list itself, not a copy, so later changes to that list show here. A
        // null argument replaces the empty default list with null.
        this.ordersbyDateArrayList = ordersbyDateArrayList;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public ArrayList<Order> getOrdersbyDateArrayList() {
        return ordersbyDateArrayList;
    }

    public void setOrdersbyDateArrayList(ArrayList<Order> ordersbyDateArrayList) {
        this.ordersbyDateArrayList = ordersbyDateArrayList;
    }

    @Override
    public String toString() {
        return "OrderDate{" +
                "dateText='" + dateText + '\'' +
                ", ordersbyDateArrayList=" + ordersbyDateArrayList +
                '}';
    }
}

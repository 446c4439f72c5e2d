/*
 * Carries one item's name, quantity and cost as unparsed strings, set only by the constructor and
 * read through getters, since no setters exist.
 */
package ke.co.inclusion.songbook.objects;

public class Draft {
    private String ItemName;
    private String ItemQuantity;
    private String ItemCost;

    public Draft( String itemName, String itemQuantity, String itemCost) {
        ItemName = itemName;
        ItemQuantity = itemQuantity;
        ItemCost = itemCost;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemQuantity() {
        return ItemQuantity;
    }

    public String getItemCost() {
        return ItemCost;
    }
}

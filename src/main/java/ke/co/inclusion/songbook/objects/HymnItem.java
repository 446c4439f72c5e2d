/*
 * Models one hymn record: the constructor sets its content and timestamp fields, setters change
 * them later, and toJSON copies the current values into an org.json JSONObject, so it reflects any
 * setter calls made before it runs. toString renders the same values as one readable line. No
 * input is checked, so null strings and any int number are stored as given.
 */
package ke.co.inclusion.songbook.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HymnItem {

    private int tbl_type;
    private int id;
    private String title;
    private String text;
    private int number;
    private String language;
    private String hymn_key;
    private String time_created;
    private String time_updated;


    public HymnItem(
            int id,
            String title,
            String text,
            int number,
            String language,
            String hymn_key,
            String time_created,
            String time_updated
    ) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.number = number;
        this.language = language;
        this.hymn_key = hymn_key;
        this.time_created = time_created;
        this.time_updated = time_updated;
    }

    // method to prepare details as JSON
    public JSONObject toJSON() throws JSONException {
        // Builds a fresh object on every call, so edits to the returned JSON never touch this
        // item. id goes out under the key "_id", while the other keys match the field names.
        // Because org.json drops a key whose value is null, a null title or timestamp leaves that
        // key out entirely.
        JSONObject json = new JSONObject();
        json.put("_id", id);
        json.put("title", title);
        json.put("text", text);
        json.put("number", number);
        json.put("hymn_key", hymn_key);
        json.put("language", language);
        json.put("time_created", time_created);
        json.put("time_updated", time_updated);

        return json;
    }

    public int getId() {
        return id;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_updated() {
        return time_updated;
    }

    @Override
    public String toString() {
        // Text and both timestamps are wrapped in single quotes, while title, hymn_key and
        // language are not, so an item with id 3 prints as id=3, title=Title with no quoting
        // around the title.
        return "hymnItem{" +
                "id=" + id +
                ", title=" + title +
                ", text='" + text + '\'' +
                ", number=" + number +
                ", hymn_key=" + hymn_key +
                ", language=" + language +
                ", time_created='" + time_created + '\'' +
                ", time_updated='" + time_updated + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHymn_key() {
        return hymn_key;
    }

    public void setHymn_key(String hymn_key) {
        this.hymn_key = hymn_key;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }
}

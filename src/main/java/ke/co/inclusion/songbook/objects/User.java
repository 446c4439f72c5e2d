/*
 * Holds one business account's profile: identity, contact details for the business and for a
 * contact person, a category and an int account type. The twelve-argument constructor fills every
 * field by position. Each field has a plain getter and setter, so any field can be changed after
 * creation with no checks. There is no JSON or string conversion here, so callers that persist or
 * show a user read the getters one by one.
 */
package ke.co.inclusion.songbook.objects;

public class User {

    private int id;
    private String business_name;
    private String email;
    private String phone_number;
    private String country;
    private String town;
    private String contactperson_names;
    private String contactperson_phone;
    private String contactperson_email;
    /**
     * Stored and returned as is, with no hashing or masking, so getBusiness_id_secret hands back
     * exactly what the constructor or setter received.
     */
    private String business_id_secret;
    private String business_catergory;
    /**
     * ac_type is a plain int with no range check; any value, including negatives, is stored as
     * given.
     */
    private int ac_type;

    /**
     * Ten of the arguments are Strings in a fixed order. Swapping two of them, such as email and
     * phone_number, still compiles and silently stores each value in the other's field.
     */
    public User(int id, String business_name, String email, String phone_number, String country, String town, String contactperson_names, String contactperson_phone, String contactperson_email, String business_id_secret, String business_catergory, int ac_type) {

        this.id = id;
        this.business_name = business_name;
        this.email = email;
        this.phone_number = phone_number;
        this.country = country;
        this.town = town;
        this.contactperson_names = contactperson_names;
        this.contactperson_phone = contactperson_phone;
        this.contactperson_email = contactperson_email;
        this.business_id_secret = business_id_secret;
        this.business_catergory = business_catergory;
        this.ac_type = ac_type;
    }

    public int getAc_type() {
        return ac_type;
    }

    public void setAc_type(int ac_type) {
        this.ac_type = ac_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getContactperson_names() {
        return contactperson_names;
    }

    public void setContactperson_names(String contactperson_names) {
        this.contactperson_names = contactperson_names;
    }

    public String getContactperson_phone() {
        return contactperson_phone;
    }

    public void setContactperson_phone(String contactperson_phone) {
        this.contactperson_phone = contactperson_phone;
    }

    public String getContactperson_email() {
        return contactperson_email;
    }

    public void setContactperson_email(String contactperson_email) {
        this.contactperson_email = contactperson_email;
    }

    public String getBusiness_id_secret() {
        return business_id_secret;
    }

    public void setBusiness_id_secret(String business_id_secret) {
        this.business_id_secret = business_id_secret;
    }

    public String getBusiness_catergory() {
        return business_catergory;
    }

    public void setBusiness_catergory(String business_catergory) {
        this.business_catergory = business_catergory;
    }

}

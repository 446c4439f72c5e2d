/*
 * Declares an empty class: no fields or methods, only Java's implicit default constructor.
 */
package ke.co.inclusion.songbook.objects;

public class Customer {
}

/*
 * Splits a text once, at construction, by the given regular expression and lets a for-each loop
 * walk the resulting pieces in order.
 */
package edu.duke;

import java.util.Iterator;

class TextIterable implements Iterable<String> {
    private String[] myStrings;

    public TextIterable(String text, String where) {
        myStrings = text.split(where);

    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // Each iterator keeps its own position, so every new loop restarts at the first piece.
            private int myCount = 0;

            @Override
            public boolean hasNext() {
                return myCount < myStrings.length;
            }

            @Override
            public String next() {
                return myStrings[myCount++];
            }
        };
    }

}

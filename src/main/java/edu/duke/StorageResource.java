/*
 * Holds an ordered, duplicate-keeping list of strings: add appends, size and contains query it,
 * and data exposes it for iteration.
 */
package edu.duke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageResource {
    private List<String> myStrings;

    public StorageResource() {
        myStrings = new ArrayList<>();
    }
    StorageResource(String... sources) {
        myStrings = new ArrayList<>(Arrays.asList(sources));
    }

    public StorageResource(StorageResource other) {
        myStrings = new ArrayList<>(other.myStrings);
    }

    public void clear() {
        myStrings.clear();
    }

    public void add(String item) {
        myStrings.add(item);
    }

    public int size() {
        return myStrings.size();
    }
    public boolean contains(String item) {
        return myStrings.contains(item);
    }
    /**
     * Hands out the backing list itself, so an add or clear made during iteration affects the
     * loop.
     */
    public Iterable<String> data() {
        return myStrings;
    }
}

/*
 * Wraps an ArrayList of SimpleContact entries, adding and reading them in insertion order and
 * printing each with its index position.
 */
package com.talvario.drivewell.types;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of SimpleContact entries.
 */
@Deprecated
public class SimpleContacts {

    public final List<SimpleContact> contactList = new ArrayList<>();

    public SimpleContacts() {
    }

    public void add(SimpleContact contact) {
        contactList.add(contact);
    }

    /**
     * Appends in the given order and keeps duplicates, since the backing ArrayList does no
     * equality check.
     */
    public void addAll(List<SimpleContact> contacts) {
        contactList.addAll(contacts);
    }

    /**
     * An out-of-range index throws IndexOutOfBoundsException from the ArrayList.
     */
    public SimpleContact get(int index) {
        return contactList.get(index);
    }

    public int size() {
        return contactList.size();
    }

    @Override
    public String toString() {
        StringBuilder strContactList = new StringBuilder();
        if (contactList != null) {
            int index = 0;
            for (SimpleContact contact : contactList) {
                // Each entry starts with the builder GeneralUtils makes from the running index
                // with "[" and ":", then gets the contact text and a closing bracket.
                strContactList.append(GeneralUtils.newBuilderWithIntAndSuffix(index, "[", ":").append(contact.toString()).append("]").toString());
                index++;
            }
        }
        return "Contacts=[" + strContactList.toString() + "]";
    }
}

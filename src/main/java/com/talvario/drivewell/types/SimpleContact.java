/*
 * Contact record with final fields for name, lookup key, emails, phones and home city, whose
 * equality and hash rest only on the first email address.
 */
package com.talvario.drivewell.types;

import java.util.List;

@Deprecated
public class SimpleContact
{
    public final String displayName;
    public final String lookupKey;
    public final List<String> emails;
    public final List<PhoneNumber> phones;
    public final String homeCity;

    public SimpleContact(String displayName, String lookupKey, List<String> emails, List<PhoneNumber> phones) {
        this.displayName = displayName;
        this.lookupKey = lookupKey;
        this.emails = emails;
        this.phones = phones;
        // The four-argument form sets homeCity to an empty string and the five-argument form turns
        // null into the same, so homeCity is never null.
        homeCity = "";
    }

    public SimpleContact(String displayName, String lookupKey, List<String> emails, List<PhoneNumber> phones, String homeCity) {
        this.displayName = displayName;
        this.lookupKey = lookupKey;
        this.emails = emails;
        this.phones = phones;
        this.homeCity = homeCity == null ? "" : homeCity;
    }

    /**
     * Two SimpleContacts are equal if they have the same first email address.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SimpleContact) {
            SimpleContact that = (SimpleContact) obj;
            // Both lists need at least one entry, and if either is empty the result is false;
            // later emails are ignored, so emails [a, b] and [a, c] compare equal.
            if (that.emails.size() >= 1 && emails.size() >= 1 && that.emails.get(0).equals(emails.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hashcode of the first email, as equals() compares only first emails.
     */
    @Override
    public int hashCode() {
        // An empty list hashes to 0; objects that are equal share a first email and so share this
        // hash.
        return emails.isEmpty() ? 0 : emails.get(0).hashCode();
    }

    @Override
    public String toString() {
        String strEmails = "";
        if (emails != null && emails.size() != 0) {
            for (String email : emails) {
                strEmails += " " + email;
            }
        }
        String strPhones = "";
        if (phones != null && phones.size() != 0) {
            for (PhoneNumber phone : phones) {
                strPhones += " " + phone.number;
            }
        }

        // Each email and phone number gets a leading space, so name N, emails [a@b], phone 555 and
        // key k give "[N: a@b 555 : k]".
        return "[" + displayName + ":" + strEmails + strPhones + " : " + lookupKey + "]";
    }
}

/*
 * Declares the same three suspend contact operations as the data-store manager: list all contacts,
 * save one, and remove one by number, the last two returning Boolean.
 */
package com.talvario.drivewell.features.crashAssist.data.repository;

import com.talvario.drivewell.features.crashAssist.data.model.Contact;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ContactRepository {
    Object getAllContacts(Continuation<? super List<Contact>> continuation);

    Object removeContactByNumber(String str, Continuation<? super Boolean> continuation);

    Object saveContact(Contact contact, Continuation<? super Boolean> continuation);
}

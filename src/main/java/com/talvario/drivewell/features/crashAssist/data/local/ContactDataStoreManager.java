/*
 * Declares suspend operations for listing stored Contact entries, saving one and removing one by a
 * number string, the latter two completing with a Boolean result.
 */
package com.talvario.drivewell.features.crashAssist.data.local;

import com.talvario.drivewell.features.crashAssist.data.model.Contact;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ContactDataStoreManager {
    Object getAllContacts(Continuation<? super List<Contact>> continuation);

    Object removeContactByNumber(String str, Continuation<? super Boolean> continuation);

    Object saveContact(Contact contact, Continuation<? super Boolean> continuation);
}

/*
 * Declares suspend operations to list contacts, save a Contact and remove one by number string,
 * with save and remove reporting a Boolean.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.features.crashAssist.data.model.Contact;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CrashAssistService {
    Object getAllContacts(Continuation<? super List<Contact>> continuation);

    Object removeContactByNumber(String str, Continuation<? super Boolean> continuation);

    Object saveContact(Contact contact, Continuation<? super Boolean> continuation);
}

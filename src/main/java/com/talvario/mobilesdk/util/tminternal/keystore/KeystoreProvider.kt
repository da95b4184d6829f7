/*
 * Supplies the KeyStore that the keystore helper is built with.
 */
package com.talvario.mobilesdk.util.tminternal.keystore

import java.security.KeyStore

interface KeystoreProvider {
    fun get(): KeyStore
}

/*
 * Abstract SqliteComponent base that adds no members of its own.
 */
package androidx.room;

import sqlite.SqliteComponent;

public abstract class c0_2 implements SqliteComponent {
}

/*
 * Deletes a time range of rows from one of sixteen Room-backed tables, with the table chosen by a
 * selector. Every branch takes the same steps. It casts the owner to the DAO type for that
 * selector and acquires that DAO's shared statement. It binds fromTime as parameter 1 and toTime
 * as parameter 2. It executes the statement inside a transaction, ends the transaction, and
 * finally releases the statement. If the owner does not match the selector, the cast throws
 * ClassCastException before any statement is acquired.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.concurrent.Callable;


public final class RangeDeleteTask implements Callable {
    /**
     * Bound as the first statement parameter. Nothing here checks that fromTime does not exceed
     * toTime, so an inverted range reaches the SQL exactly as given.
     */
    public final long fromTime;
    public final long toTime;
    /**
     * The values 0 to 14 each pick one DAO branch. The value 15 and any other value fall to the
     * default branch.
     */
    public final int selector;
    /**
     * Held as Object and cast inside each branch, so the caller must pair each selector with the
     * matching DAO instance.
     */
    public final Object owner;

    /**
     * The parameter order is fromTime, toTime, selector, owner. Both bounds are stored unchanged
     * for call to bind.
     */
    public RangeDeleteTask(long fromTime_, long toTime_, int selector_, Object owner_) {
        this.selector = selector_;
        this.owner = owner_;
        this.fromTime = fromTime_;
        this.toTime = toTime_;
    }

    /**
     * On success every branch returns kotlin.Unit.INSTANCE. An exception from the delete propagates only after
     * the transaction is ended and the statement released.
     */
    @Override
    public final Object call() {
        // Assigned only after setTransactionSuccessful, so any return reached has a delete that
        // committed behind it.
        Object result;

        // Each selector deletes the rows between fromTime and toTime through its owner's shared statement
        switch (this.selector) {
            // Cases 0 to 14 repeat one pattern. Only the DAO type and the fields that hold its
            // database and its statement change between branches.
            case 0:
                // Selector 0: the owner must be an EventDataDaoImpl, and its updateAdapter serves
                // as the delete statement.
                EventDataDaoImpl eventDataDaoImpl = (EventDataDaoImpl) this.owner;
                androidx.room.RoomDatabase runDatabase = eventDataDaoImpl.database;
                androidx.room.SharedSQLiteStatement deleteStatement = eventDataDaoImpl.updateAdapter;
                // Room's acquire returns the shared compiled statement, or a new one if the shared
                // one is in use. Either way, it must be handed back through release in the outer
                // finally block.
                androidx.sqlite.db.SupportSQLiteStatement deleteQuery = deleteStatement.acquire();
                // Parameter indexes are 1-based. For example, fromTime 1000 and toTime 2000 bind
                // 1000 to the first placeholder and 2000 to the second, and swapping them would
                // invert the range.
                deleteQuery.bindLong(1, fromTime);
                deleteQuery.bindLong(2, toTime);
                try {
                    runDatabase.beginTransaction();
                    try {
                        // The number of deleted rows returned here is discarded, so callers learn
                        // nothing about how many rows were removed.
                        deleteQuery.executeUpdateDelete();
                        // Marking success before endTransaction makes the delete commit. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the delete back.
                        runDatabase.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        // Running this in finally closes the transaction on both success and
                        // failure, and it does so before the statement is released.
                        runDatabase.endTransaction();
                    }
                } finally {
                    // Release comes last, after the transaction has ended, so the next call on the
                    // same DAO can reuse the shared statement.
                    deleteStatement.release(deleteQuery);
                }
                return result;

            case 1:
                // Selector 1: owner must be an ActivityDataDao; its deleteQuery is used.
                ActivityDataDao eventDataDao = (ActivityDataDao) this.owner;
                androidx.room.RoomDatabase database = eventDataDao.database;
                androidx.room.SharedSQLiteStatement statement = eventDataDao.deleteQuery;
                // This acquire is paired with the release in this branch's outer finally block, as
                // in every other branch.
                androidx.sqlite.db.SupportSQLiteStatement statement1 = statement.acquire();

                statement1.bindLong(1, fromTime);
                statement1.bindLong(2, this.toTime);

                try {
                    database.beginTransaction();
                    try {
                        statement1.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        Object eventsDeleted = kotlin.Unit.INSTANCE;
                        result = eventsDeleted;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(statement1);
                }

                return result;

            case 2:
                // Selector 2: owner must be a CollectOnlyPeriodDao whose database is a
                // SensorEngineDatabase_Impl and whose deleteStatement is a DeleteQuery. Either
                // cast fails otherwise.
                CollectOnlyPeriodDao databaseHolder = (CollectOnlyPeriodDao) this.owner;
                // The database field is cast to SensorEngineDatabase_Impl but is used only through
                // RoomDatabase transaction methods.
                androidx.room.RoomDatabase runDatabase2 = (SensorEngineDatabase_Impl) databaseHolder.database;
                DeleteQuery queryStatement = (DeleteQuery) databaseHolder.deleteStatement;
                // DeleteQuery supplies acquire and release here, in place of a plain
                // SharedSQLiteStatement variable.
                androidx.sqlite.db.SupportSQLiteStatement deleteQuery2 = queryStatement.acquire();
                deleteQuery2.bindLong(1, fromTime);
                deleteQuery2.bindLong(2, toTime);

                try {
                    runDatabase2.beginTransaction();
                    try {
                        deleteQuery2.executeUpdateDelete();
                        runDatabase2.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase2.endTransaction();
                    }
                } finally {
                    queryStatement.release(deleteQuery2);
                }

                return result;
            case 3:
                // Selector 3: the owner must be a GeofenceDataDaoImpl, and its updateAdapter is
                // the statement used for the range delete.
                GeofenceDataDaoImpl geofenceDataDao = (GeofenceDataDaoImpl) this.owner;
                androidx.room.RoomDatabase runDatabase3 = geofenceDataDao.database;
                androidx.room.SharedSQLiteStatement queryStatement3 = geofenceDataDao.updateAdapter;

                androidx.sqlite.db.SupportSQLiteStatement deleteQuery3 = queryStatement3.acquire();

                deleteQuery3.bindLong(1, fromTime);
                deleteQuery3.bindLong(2, toTime);

                try {
                    runDatabase3.beginTransaction();
                    try {
                        deleteQuery3.executeUpdateDelete();
                        runDatabase3.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase3.endTransaction();
                    }
                } finally {
                    queryStatement3.release(deleteQuery3);
                }



                return result;

            case 4:
                // Selector 4: the owner must be a SignificantMotionDataDao, and deleteRangeAdapter
                // supplies the statement.
                SignificantMotionDataDao significantMotionDataDao = (SignificantMotionDataDao) this.owner;
                androidx.room.RoomDatabase runDatabase4 = significantMotionDataDao.database;
                androidx.room.SharedSQLiteStatement queryStatement4 = significantMotionDataDao.deleteRangeAdapter;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement5 = queryStatement4.acquire();
                queryStatement5.bindLong(1, this.fromTime);
                queryStatement5.bindLong(2, this.toTime);


                try {
                    runDatabase4.beginTransaction();
                    try {
                        queryStatement5.executeUpdateDelete();

                        runDatabase4.setTransactionSuccessful();

                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase4.endTransaction();
                    }
                } finally {
                    queryStatement4.release(queryStatement5);
                }
                return result;

            case 5:
                // Selector 5: the owner must be an InfractionDataDao. This branch uses its _db
                // database and its __deletionAdapterOfEntityA statement.
                InfractionDataDao infractionDataDao = (InfractionDataDao) this.owner;
                androidx.room.RoomDatabase runDatabase5 = infractionDataDao._db;
                androidx.room.SharedSQLiteStatement queryStatement6 = infractionDataDao.__deletionAdapterOfEntityA;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement7 = queryStatement6.acquire();
                queryStatement7.bindLong(1, fromTime);
                queryStatement7.bindLong(2, toTime);
                try {
                    runDatabase5.beginTransaction();
                    try {
                        queryStatement7.executeUpdateDelete();
                        runDatabase5.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase5.endTransaction();
                    }
                } finally {
                    queryStatement6.release(queryStatement7);
                }

                return result;

            case 6:
                // Selector 6: the owner must be an AccelerationDao, and updateAdapter is the
                // statement.
                AccelerationDao accelerationDao = (AccelerationDao) this.owner;
                androidx.room.RoomDatabase runDatabase6 = accelerationDao.database;
                androidx.room.SharedSQLiteStatement queryStatement8 = accelerationDao.updateAdapter;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement9 = queryStatement8.acquire();
                queryStatement9.bindLong(1, fromTime);
                queryStatement9.bindLong(2, toTime);

                try {
                    runDatabase6.beginTransaction();

                    try {
                        queryStatement9.executeUpdateDelete();
                        runDatabase6.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase6.endTransaction();
                    }
                } finally {
                    queryStatement8.release(queryStatement9);
                }


                return result;
            case 7:
                // Selector 7: the owner must be a LocationDataDao, and deleteQuery is the
                // statement.
                LocationDataDao locationDataDao = (LocationDataDao) this.owner;

                androidx.room.RoomDatabase runDatabase7 = locationDataDao.database;
                androidx.room.SharedSQLiteStatement queryStatement10 = locationDataDao.deleteQuery;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement11 = queryStatement10.acquire();
                queryStatement11.bindLong(1, fromTime);
                queryStatement11.bindLong(2, toTime);


                try {
                    runDatabase7.beginTransaction();
                    try {
                        queryStatement11.executeUpdateDelete();

                        runDatabase7.setTransactionSuccessful();

                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase7.endTransaction();
                    }
                } finally {
                    queryStatement10.release(queryStatement11);
                }
                return result;
            case 8:
                // Selector 8: the owner must be a GravityDataDaoImpl, and its updateAdapter is
                // used.
                GravityDataDaoImpl gravityDataDaoImpl = (GravityDataDaoImpl) this.owner;
                androidx.room.RoomDatabase runDatabase8 = gravityDataDaoImpl.database;
                androidx.room.SharedSQLiteStatement queryStatement12 = gravityDataDaoImpl.updateAdapter;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement13 = queryStatement12.acquire();
                queryStatement13.bindLong(1, fromTime);
                queryStatement13.bindLong(2, toTime);
                try {
                    runDatabase8.beginTransaction();
                    try {
                        queryStatement13.executeUpdateDelete();
                        runDatabase8.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase8.endTransaction();
                    }
                } finally {
                    queryStatement12.release(queryStatement13);
                }


                return result;
            case 9:
                // Selector 9: owner must be a StateDataDaoImpl; its sharedStatement is bound with the
                // same two bounds.
                StateDataDaoImpl stateDataDao2 = (StateDataDaoImpl) this.owner;
                androidx.room.RoomDatabase runDatabase9 = stateDataDao2.__db;
                androidx.room.SharedSQLiteStatement queryStatement14 = stateDataDao2.sharedStatement;
                androidx.sqlite.db.SupportSQLiteStatement queryStatement15 = queryStatement14.acquire();
                queryStatement15.bindLong(1, fromTime);
                queryStatement15.bindLong(2, this.toTime);

                try {
                    runDatabase9.beginTransaction();
                    try {
                        // The same transaction pattern holds here: success is marked only after
                        // the delete returns.
                        queryStatement15.executeUpdateDelete();
                        runDatabase9.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase9.endTransaction();
                    }
                } finally {
                    queryStatement14.release(queryStatement15);
                }


                return result;
            case 10:
                // Selector 10: owner must be a HeartbeatDao; its secondClearAdapter is used.
                HeartbeatDao heartbeatDao = (HeartbeatDao) this.owner;
                androidx.room.RoomDatabase runDatabase10 = heartbeatDao.database;
                androidx.room.SharedSQLiteStatement queryStatement16 = heartbeatDao.secondClearAdapter;
                androidx.sqlite.db.SupportSQLiteStatement queryStatement17 = queryStatement16.acquire();
                queryStatement17.bindLong(1, fromTime);
                queryStatement17.bindLong(2, toTime);
                try {
                    runDatabase10.beginTransaction();
                    try {
                        // secondClearAdapter is bound with the same two bounds, in the same order,
                        // as every other branch.
                        queryStatement17.executeUpdateDelete();
                        runDatabase10.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase10.endTransaction();
                    }
                } finally {
                    queryStatement16.release(queryStatement17);
                }

                return result;
            case 11:
                // Selector 11: the owner must be a QuaternionDao, and deletionAdapter is the
                // statement.
                QuaternionDao quaternionDao = (QuaternionDao) this.owner;
                androidx.room.RoomDatabase runDatabase11 = quaternionDao.database;
                androidx.room.SharedSQLiteStatement queryStatement18 = quaternionDao.deletionAdapter;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement19 = queryStatement18.acquire();
                queryStatement19.bindLong(1, this.fromTime);
                queryStatement19.bindLong(2, this.toTime);

                try {
                    runDatabase11.beginTransaction();
                    try {
                        queryStatement19.executeUpdateDelete();

                        runDatabase11.setTransactionSuccessful();

                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase11.endTransaction();
                    }
                } finally {
                    queryStatement18.release(queryStatement19);
                }

                return result;
            case 12:
                // Selector 12: the owner must be a SensorBatchDao. The database comes from its
                // __insertAdapter field and the statement from deleteAdapter, with the owner cast
                // once for each field.
                androidx.room.RoomDatabase runDatabase12 = ((SensorBatchDao) this.owner).__insertAdapter;
                androidx.room.SharedSQLiteStatement queryStatement20 = ((SensorBatchDao) this.owner).deleteAdapter;
                androidx.sqlite.db.SupportSQLiteStatement queryStatement21 = queryStatement20.acquire();
                queryStatement21.bindLong(1, fromTime);
                queryStatement21.bindLong(2, toTime);
                try {
                    runDatabase12.beginTransaction();
                    try {
                        queryStatement21.executeUpdateDelete();
                        runDatabase12.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase12.endTransaction();
                    }
                } finally {
                    queryStatement20.release(queryStatement21);
                }


                return result;
            case 13:
                // Selector 13: owner must be a GyroscopeDaoImpl; its updateAdapter serves as the
                // delete statement.
                GyroscopeDaoImpl gyroscopeDao2 = (GyroscopeDaoImpl) this.owner;
                androidx.room.RoomDatabase database7 = gyroscopeDao2.database;
                androidx.room.SharedSQLiteStatement queryStatement22 = gyroscopeDao2.updateAdapter;

                androidx.sqlite.db.SupportSQLiteStatement queryStatement23 = queryStatement22.acquire();
                queryStatement23.bindLong(1, fromTime);
                queryStatement23.bindLong(2, toTime);

                try {
                    database7.beginTransaction();
                    try {
                        // As in the other branches, a failure here skips the success mark, so
                        // endTransaction rolls back.
                        queryStatement23.executeUpdateDelete();
                        database7.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database7.endTransaction();
                    }
                } finally {
                    queryStatement22.release(queryStatement23);
                }

                return result;

            case 14:
                // Selector 14: the owner must be an AccelerometerDao, and its statement field
                // supplies the delete statement.
                androidx.room.RoomDatabase runDatabase14 = ((AccelerometerDao) this.owner).database;
                androidx.room.SharedSQLiteStatement queryStatement24 = ((AccelerometerDao) this.owner).statement;
                androidx.sqlite.db.SupportSQLiteStatement queryStatement25 = queryStatement24.acquire();
                queryStatement25.bindLong(1, fromTime);
                queryStatement25.bindLong(2, toTime);
                try {
                    runDatabase14.beginTransaction();
                    try {
                        queryStatement25.executeUpdateDelete();
                        runDatabase14.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        runDatabase14.endTransaction();
                    }
                } finally {
                    queryStatement24.release(queryStatement25);
                }


                return result;

        default:
        // Covers selector 15 and any unlisted value, so owner must then be the PressureData DAO, FullyDrawnReporter.
        FullyDrawnReporter sampleDataDao = (FullyDrawnReporter) this.owner;
        // In this branch, __db provides the database and deleteAdapter provides the statement.
        androidx.room.RoomDatabase runDatabase15 = sampleDataDao.__db;
        androidx.room.SharedSQLiteStatement queryStatement26 = sampleDataDao.deleteAdapter;
        androidx.sqlite.db.SupportSQLiteStatement queryStatement27 = queryStatement26.acquire();
        queryStatement27.bindLong(1, fromTime);
        queryStatement27.bindLong(2, toTime);
        try {
            runDatabase15.beginTransaction();
            try {
                queryStatement27.executeUpdateDelete();
                runDatabase15.setTransactionSuccessful();
                result = kotlin.Unit.INSTANCE;
            } finally {
                runDatabase15.endTransaction();
            }
        } finally {
            queryStatement26.release(queryStatement27);
        }

        // Reached only after the commit and the release, and it returns Unit just like branches 0
        // to 14.
        return result;
        }
    }

}

/*
 * Holds the database for greenDAO; the constructor only hands the database to AbstractDaoSession.
 */
package com.galdarix.healthywater.utils.greendao.gen;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/** The greenDAO session that RegionsInfoDao belongs to. */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db) {
        super(db);
    }
}

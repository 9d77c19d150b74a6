/*
 * Checks the Room DAOs of HealthyDatabase on an in-memory database. Region rows are inserted,
 * updated, found by version and deleted. Device-type rows must keep their list fields through
 * storage and be found by tab, and tab rows are loaded by id and then cleared. JUnit makes a new
 * test object for every test, so each test gets its own empty database.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Room
import com.galdarix.healthywater.data.device.info.FilterMap
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity
import com.galdarix.healthywater.data.entity.RegionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hand-written Room classes: each DAO's rows come back as they went in. */
@RunWith(RobolectricTestRunner::class)
class HealthyDatabaseTest {
    /**
     * allowMainThreadQueries lets the DAO calls run directly on the test thread, where Room would
     * otherwise refuse them.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HealthyDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun regionIsInsertedUpdatedAndFoundByVersion() {
        val dao = db.regionDao()
        dao.insert(RegionEntity(version = 3, regions = "[]"))
        val stored = dao.getAll().blockingFirst().single()
        // The copy keeps whatever key the stored row has, so the update changes that row and does
        // not add a new one.
        dao.update(stored.copy(version = 4, regions = "[{\"name\":\"A\"}]"))
        assertEquals("[{\"name\":\"A\"}]", dao.getRegionByVersion(4).blockingFirst().regions)
        dao.delete(stored)
        assertTrue(dao.getAll().blockingFirst().isEmpty())
    }

    @Test
    fun deviceTypesKeepTheirListsAndAreFoundByTab() {
        val type = DeviceTypeEntity(1, 2, "b1", "Brand", listOf("a.png", "b.png"), listOf("step"), "d.png", "F1",
            listOf("F1", "F2"), listOf(FilterMap("PP", "l1", "r1")), "0", "Purifier", "uplus1")
        // Two rows: id 1 under tab 2, and a copy with id 5 under tab 3.
        db.deviceTypeDao().insertData(listOf(type, type.copy(id = 5, tabId = 3)))
        // Equality with the original object shows the list and FilterMap fields come back intact;
        // only the tab-2 row matches.
        assertEquals(listOf(type), db.deviceTypeDao().loadByTypeId(2))
        // loadAll returns id 5 before id 1, so its order is not ascending by id.
        assertEquals(listOf(5, 1), db.deviceTypeDao().loadAll().map { it.id })

        db.deviceTypeTabDao().insertData(listOf(DeviceTypeTabEntity(2, "Kitchen", 0)))
        // This DAO takes the id as a string, although the entity was built with the number 2.
        assertEquals("Kitchen", db.deviceTypeTabDao().loadById("2").tab)
        db.deviceTypeTabDao().deleteAll()
        assertTrue(db.deviceTypeTabDao().loadAllToFlowable().blockingFirst().isEmpty())
    }
}

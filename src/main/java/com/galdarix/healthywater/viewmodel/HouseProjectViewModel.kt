/*
 * Two independent requests share the repository, and each posts to its own LiveData. Failures are
 * turned into ordinary values rather than errors, so the screen handles only one kind of answer.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.repository.HouseProjectResponse
import com.norroro.archs.base.BaseViewModel

/**
 * The smart-building projects of a phone and their binding. A failed query posts an empty list
 * (no project), a failed bind posts false.
 */
class HouseProjectViewModel : BaseViewModel() {
    private val projectListLiveData = MutableLiveData<List<HouseProjectBean>>()
    val bindResultLiveData = MutableLiveData<Boolean>()

    private val houseProjectResponse by lazy { HouseProjectResponse() }

    fun getProjectList(): LiveData<List<HouseProjectBean>> = projectListLiveData

    fun queryProjects(phone: String) {
        addDisposable {
            houseProjectResponse.smsAndProject(phone).subscribe({
                // A missing project list counts as empty, so an observer can't tell no projects
                // from a failed query.
                projectListLiveData.postValue(it.projects.orEmpty())
            }, {
                projectListLiveData.postValue(emptyList())
            })
        }
    }

    fun bindHouseProject(list: List<HouseProjectBean>) {
        addDisposable {
            houseProjectResponse.bindHouseProject(list).subscribe({
                // The backend's result flag is posted as it is.
                bindResultLiveData.postValue(it.result)
            }, {
                bindResultLiveData.postValue(false)
            })
        }
    }
}

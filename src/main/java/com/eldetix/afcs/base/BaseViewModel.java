package com.eldetix.afcs.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.a.a_2;

/**
 * 注册了RxJava的ViewModel基类，支持自动解除订阅
 */

public class BaseViewModel extends ViewModel {

    //管理RxJava，主要针对RxJava使用；其它的可用LifecycleObserver管理
    private a_2 disposables = new a_2();
    private MutableLiveData<Boolean> loadingLiveData;

    @Override
    protected void onCleared() {
        super.onCleared();
        if (!disposables.b()) {
            disposables.a();
        }
    }

    /**
     * Each call replaces the field with a new instance, so observers of an earlier returned
     * LiveData no longer see values posted to the field.
     */
    public final LiveData<Boolean> getLoadingLiveData() {
        loadingLiveData = new MutableLiveData<>();
        return loadingLiveData;
    }
}

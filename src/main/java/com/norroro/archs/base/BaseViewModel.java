/*
 * Collects RxJava subscriptions in one CompositeDisposable that is disposed when the ViewModel is
 * cleared, and exposes a loading flag as read-only LiveData.
 */
package com.norroro.archs.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * 注册了RxJava的ViewModel基类，支持自动解除订阅
 */

public class BaseViewModel extends ViewModel {

    //管理RxJava，主要针对RxJava使用；其它的可用LifecycleObserver管理
    private CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
        if (!disposables.isDisposed()) {
            // Once disposed, the composite disposes any Disposable added later at once.
            disposables.dispose();
        }
    }

    public final LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void updateLoadingStatus(boolean loading) {
        // postValue works from any thread; rapid posts may coalesce to the last value.
        loadingLiveData.postValue(loading);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addDisposable(Function0<? extends Disposable> block) {
        // The block runs immediately; its result is added.
        disposables.add(block.invoke());
    }
}

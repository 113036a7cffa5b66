/*
 * Base activity that fixes the setup order in onCreate: register in ActivityCache, read the
 * intent, create and attach the presenter, build views, bind ButterKnife fields, then run the
 * listener and data hooks. onDestroy clears the presenter, releases the bindings and removes the
 * activity from the cache. Subclasses supply createPresenter, initIntent and initView.
 */
package net.zennotia.reader.core.basemvplib.impl;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.activity.ActivityCache;
import app.activity.ActivityListener;
import reader.base.MvpView;

public abstract class BaseActivity<T extends ActivityListener> extends RxAppCompatActivity
        implements MvpView {


    public T presenter;
    public Unbinder unbinder = null;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate and any view setup, so every subclass window starts
        // non-fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        ActivityCache.getInstance().addActivity(this);


        preInit();
        initIntent();

        // The presenter exists only from here on, so initIntent runs without one; a null result
        // makes attachView and detachView do nothing.
        presenter = createPresenter();
        attachView();

        initView();
        // ButterKnife fields are assigned only here, after initView, so code using bound views
        // belongs in afterBind or later.
        unbinder = ButterKnife.bind(this);
        afterBind();
        initListeners();
        initData();
    }

    public void preInit() {

    }

    public abstract void initIntent();

    /**
     * init views
     */
    public abstract void initView();


    public void afterBind() {

    }

    public void initListeners() {

    }

    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
        unbinder.unbind();
        ActivityCache.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void attachView() {
        if (presenter != null) {
            presenter.onAttach(this);
        }
    }

    public final void detachView() {
        if (presenter != null) {
            presenter.onCleared();
        }
    }

}

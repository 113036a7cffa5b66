/*
 * Base for the reader screen that wires the layout, view binding, a presenter and a set of Rx
 * disposables into one lifecycle.
 */
package net.zennotia.reader.core.readactivity.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import reader.base.Presenter;

/**
 * The reader's base: onCreate sets the layout, reads the data, binds the views, attaches the
 * presenter, then runs initView, setupPageListeners and loadInitialChapters in that order. Views
 * are bound before initView, which uses them. Disposables added are disposed in onDestroy, where
 * the presenter is also detached.
 */
public abstract class BaseMVPActivity<P extends Presenter> extends AppCompatActivity {

    public P presenter;
    public Unbinder unbinder;
    public CompositeDisposable disposables;

    public abstract @LayoutRes int getLayoutId();

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs before ButterKnife binding, so initData must not touch bound view fields; they are
        // still null at this point.
        initData(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        // The presenter gets the activity before initView runs, so view setup may already call
        // into it.
        presenter.attachView(this);
        initView();
        setupPageListeners();
        loadInitialChapters();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void setupPageListeners() {
    }

    public void loadInitialChapters() {
    }

    public void addDisposable(Disposable disposable) {
        // Created on first use, so an activity that adds nothing never allocates one.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Once disposed, the composite also disposes anything added afterwards, so late
            // additions are cancelled at once.
            disposables.dispose();
        }
        // Assumes onCreate finished, since both the presenter and the unbinder are set there.
        presenter.detach();
        unbinder.unbind();
    }
}

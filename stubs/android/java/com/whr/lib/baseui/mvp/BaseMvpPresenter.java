// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.mvp;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Holds the attached view (null once detached) and the retrofit calls passed through attchCall,
 * which are cancelled when the view detaches.
 */
public abstract class BaseMvpPresenter<V extends BaseMvpView> {
    protected V view;
    private final List<Call<?>> mCalls = new ArrayList<>();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        for (Call<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }

    /**
     * Returns its argument; a retrofit Call is kept so that it can be cancelled on detach.
     */
    public <T> T attchCall(T t) {
        if (t instanceof Call) {
            mCalls.add((Call<?>) t);
        }
        return t;
    }

    /**
     * Creates the presenter named by the first type argument of owner's generic superclass
     * (e.g. MainActivity extends BaseMvpActivity&lt;MainPresenter&gt;) with its no-arg constructor.
     */
    @SuppressWarnings("unchecked")
    public static <P extends BaseMvpPresenter> P create(Class<?> owner) {
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class && BaseMvpPresenter.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return (P) constructor.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create presenter " + arg, e);
                }
            }
        }
        return null;
    }
}

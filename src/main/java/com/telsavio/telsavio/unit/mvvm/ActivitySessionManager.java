/*
 * Keeps one process-wide LiveData holding the latest activity passed to observeActivity, and turns
 * that activity's lifecycle callbacks into calls on a shared list of registered listeners. The
 * first non-null observeActivity call subscribes a forever-observer to the LiveData. Each later
 * setValue reaches that same observer, which attaches a fresh lifecycle observer to the new
 * activity. Those lifecycle observers log each event, relay it through dispatchLifecycleEvent,
 * keep AppContext's current activity in step, and start ad setup on creation. LiveData writes must
 * happen on the main thread, so observeActivity must be called from it.
 */
package com.telsavio.telsavio.unit.mvvm;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cloud.zentetro.base.util.AppContext;

import com.telsavio.telsavio.AdBootstrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是将Activity的生命周期映射到Mvvm组件中;
 * 主要实现的功能：<br>
 * 1.将Activity生命周期派送给已注册的观察者;<br>
 * 2.跨组件访问Activity<br>
 */
public class ActivitySessionManager {
    // 此处做延迟加载
    private static ActivitySessionManager instance = null;
    private static final String EMPTY = "";
    // 此LiveData是将Activity的生命周期及参数通过LiveData发送出去
    private MutableLiveData<AppCompatActivity> activityLiveData;

    // 全局监听
    private List<HomeActivityLifecycleObserver> observers;

    // The forever-observer is registered once; later activities reach it through setValue.
    private boolean observing;


    /**
     * 获取实例
     */
    synchronized public static ActivitySessionManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance,
        // and it is never cleared afterwards.
        if (instance == null) {
            instance = new ActivitySessionManager();
        }
        return instance;
    }

    /**
     * 构造
     */
    private ActivitySessionManager() {
        initLiveData();
    }

    /**
     * 创建组件
     */
    private void initLiveData() {
        // A MediatorLiveData with no sources added, so it acts as a plain MutableLiveData, which
        // is the only type callers see.
        activityLiveData = new MediatorLiveData<>();
    }

    /**
     * 获取Activity变化对象
     */
    public MutableLiveData<AppCompatActivity> getActivityLiveData() {
        return activityLiveData;
    }

    /**
     * Stores the activity as the LiveData's value. The forever-observer is subscribed only on the
     * first call with a non-null activity; a call with null just overwrites the value. Returns
     * this so calls can be chained.
     */
    public ActivitySessionManager observeActivity(AppCompatActivity activity) {
        // 1通过本类将生命周期与各组件生命周期绑定
        if (activityLiveData == null) {
            activityLiveData = new MediatorLiveData<>();
            activityLiveData.setValue(activity);
        } else {
            activityLiveData.setValue(activity);
        }


        // Without this guard a second forever-observer would attach two lifecycle observers to
        // each later activity, and every event would be dispatched twice.
        if (activity == null || observing) return this;
        observing = true;
        // 2将LiveData绑定到此Activity中
        activityLiveData.observeForever(new Observer() {
            // observeForever delivers the value set just above at once, so the first activity is
            // wired up immediately; later activities arrive through setValue.
            @Override
            public void onChanged(@Nullable Object value) {
                onActivityChanged((AppCompatActivity) value);
            }

            public void onActivityChanged(@Nullable AppCompatActivity activity) {
                // Null arrives when onDestroy below clears the LiveData, or when observeActivity
                // is given null; nothing is attached then.
                if (activity == null) {

                    return;
                }
                // Each activity gets its own observer that captures it, so events are dispatched
                // with the activity that produced them. Adding an observer to a Lifecycle replays
                // events up to its current state, so an activity that is already created still
                // yields ON_CREATE.
                activity.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    public void onCreate() {
                        Log.d("HomeActivity1", "onCreate");
                        // Listeners are told before AdBootstrap.initialize runs, and it is called
                        // on the ON_CREATE of every observed activity.
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE);
                        // 在Activity#onCreate时完成SDK初始化
                        AdBootstrap.initialize(activity);

                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume() {
                        // Set on resume, so AppContext names the foreground activity; onStop and
                        // onDestroy clear it only while it still names this one.
                        AppContext.setCurrentActivity(activity);
                        Log.d("HomeActivity1", "onResume");
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onStart() {
                        Log.d("HomeActivity1", "onStart");
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        Log.d("HomeActivity1", "onPause");
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onStop() {
                        // The next activity may have resumed already; only this one's record is cleared.
                        if (AppContext.getCurrentActivity() == activity) {
                            AppContext.setCurrentActivity(null);
                        }
                        Log.d("HomeActivity1", "onStop");
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        if (AppContext.getCurrentActivity() == activity) {
                            AppContext.setCurrentActivity(null);
                        }
                        Log.d("HomeActivity1", "onDestroy");
                        dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY);
                        // The LiveData lets go of a destroyed activity that no later one has replaced.
                        if (activityLiveData.getValue() == activity) {
                            // setValue(null) re-enters onChanged with null, which stops at the
                            // null check. Example: if B was set before A is destroyed, the value
                            // is B, the comparison fails and B stays.
                            activityLiveData.setValue(null);
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * 作用：向已注册的观察者派送Activity生命周期事件
     */
    private void dispatchLifecycleEvent(AppCompatActivity activity, Lifecycle.Event event) {
        // Returns before taking the lock when no listener was ever added or all were removed.
        if (observers == null || observers.size() == 0) return;
        // 线程安全
        synchronized (observers) {
            // A copy, so an observer may remove itself from within its callback.
            for (HomeActivityLifecycleObserver observer : new ArrayList<>(observers)) {
                // Listeners run in the order they were added, while the lock is held; events with
                // no case, such as ON_ANY, reach none.
                switch (event) {
                    case ON_CREATE:
                        observer.onCreate(activity);
                        break;
                    case ON_RESUME:
                        observer.onResume(activity);
                        break;
                    case ON_START:
                        observer.onStart(activity);
                        break;
                    case ON_PAUSE:
                        observer.onPause(activity);
                        break;
                    case ON_STOP:
                        observer.onStop(activity);
                        break;
                    case ON_DESTROY:
                        observer.onDestroy(activity);
                        break;
                }
            }
        }
    }


    /**
     * 作用：添加生命周期回调
     */
    public void addObserver(HomeActivityLifecycleObserver observer) {
        // The list is created on the first addObserver or removeObserver call. Adding the same
        // listener twice makes it receive every event twice.
        if (observers == null) {
            observers = new ArrayList<>();
        }
        synchronized (observers) {
            observers.add(observer);
        }
    }

    /**
     * 作用：移除生命周期回调
     */
    public void removeObserver(HomeActivityLifecycleObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        synchronized (observers) {
            // remove drops only the first match, so a listener added twice must be removed twice;
            // removing one never added does nothing.
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }


    /**
     * HomeActivity 生命周期
     */
    public interface HomeActivityLifecycleObserver extends LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(AppCompatActivity activity);
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(AppCompatActivity activity);
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(AppCompatActivity activity);
    }

}

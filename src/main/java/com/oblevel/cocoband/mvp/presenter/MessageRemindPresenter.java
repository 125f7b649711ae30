/*
 * Lists launcher apps for message reminders on the band and stores which ones remind.
 * checkRemindState works out whether reminders are on from the saved setting, this app's
 * notification listener access and, on one device model, the accessibility service, then loads the
 * app list. Both loaders query launcher activities and wrap each one in a RemindApp with its
 * stored switch. loadRemindApps keeps only the default SMS app and three fixed chat packages,
 * while loadAllRemindApps keeps everything except the dialer; event tags 85 and 86 choose between
 * them. sortRemindApps moves the special apps to the front.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.RemindApp;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.RemindView;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageRemindPresenter extends BasePresenter {
    /**
     * Read once when the class loads; if it is null, no package equals it and no app counts as the
     * SMS app.
     */
    private static final String defaultSmsApp = Settings.Secure.getString(App.getContext().getContentResolver(), "sms_default_application");
    private RemindView view;
    /**
     * The last state worked out by checkRemindState; it is only passed on to loadRemindApps there.
     */
    private boolean remindEnabled;

    public void attachView(BaseView baseView) {
        view = (RemindView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    public void checkRemindState(Context context) {
        remindEnabled = DeviceSettings2.isRemind();
        // Without notification listener access the switch shows off even when the saved setting is
        // on; the saved setting itself stays unchanged.
        if (!NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            remindEnabled = false;
        }
        // On that model the accessibility service must also be on; &= keeps the value false once
        // it is false.
        if (Build.MODEL.equals("OPPO R11")) {
            remindEnabled &= App.isAccessibilityServiceEnabled();
        }
        loadRemindApps(remindEnabled);
    }

    public void saveRemindRecord(String packageName, String title) {
        DataManager.getInstance().saveRemindRecord(packageName, title);
    }

    public void removeRemindRecord(String packageName) {
        DataManager.getInstance().removeRemindRecord(packageName);
    }

    private void loadRemindApps(final boolean isEnabled) {
        final PackageManager pm = App.getInstance().getPackageManager();
        Intent intent =new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // No scheduler is set, so the query and mapping run on the calling thread and the view is
        // updated before subscribe returns.
        Observable.fromIterable(pm.queryIntentActivities(intent, 0))
                .filter(new Predicate<ResolveInfo>() {
                    @Override
                    public boolean test(ResolveInfo info) {
                        // Only the default SMS app and three fixed chat package names pass.
                        return info.activityInfo.packageName.equals(defaultSmsApp)
                                || info.activityInfo.packageName.equals("com.tencent.mobileqq")
                                || info.activityInfo.packageName.equals("com.tencent.qq")
                                || info.activityInfo.packageName.equals("com.tencent.mm");
                    }
                })
                .map(new Function<ResolveInfo, RemindApp>() {
                    @Override
                    public RemindApp apply(ResolveInfo info) {
                        RemindApp remindApp = new RemindApp();
                        remindApp.setResolveInfo(info);
                        // Each app's switch comes from its stored reminder record.
                        remindApp.setRemind(DataManager.getInstance().isAppRemindEnabled(info.activityInfo.packageName));
                        return remindApp;
                    }
                }).toList()
                .subscribe(new Consumer<List<RemindApp>>() {
                    @Override
                    public void accept(List<RemindApp> list) {
                        List<RemindApp> applist = sortRemindApps(list);
                        view.showRemindApps(applist, isEnabled);
                        Log.i("MessageRemindPresenter", "accept: " + isEnabled);
                    }
                });


    }


    private void loadAllRemindApps(final boolean isEnabled) {
        final PackageManager pm = App.getInstance().getPackageManager();
        Intent mainIntent =new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Unlike loadRemindApps, the query and mapping run on the io scheduler and the view is
        // updated on the main thread.
        Observable.fromIterable(pm.queryIntentActivities(mainIntent, 0))
                .filter(new Predicate<ResolveInfo>() {
                    @Override
                    public boolean test(ResolveInfo info) {
                        return !info.activityInfo.packageName.equals("com.android.dialer");
                    }
                })
                .map(new Function<ResolveInfo, RemindApp>() {
                    @Override
                    public RemindApp apply(ResolveInfo info) {
                        RemindApp remindApp = new RemindApp();
                        remindApp.setResolveInfo(info);
                        remindApp.setRemind(DataManager.getInstance().isAppRemindEnabled(info.activityInfo.packageName));
                        return remindApp;
                    }
                }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RemindApp>>() {
                    @Override
                    public void accept(List<RemindApp> list) {
                        List<RemindApp> applist = sortRemindApps(list);
                        view.showRemindApps(applist, isEnabled);
                        Log.i("MessageRemindPresenter", "accept: " + isEnabled);
                    }
                });
    }


    private List<RemindApp> sortRemindApps(List<RemindApp> list) {
        // The copy keeps the original order; each special app is then added at the front, and its
        // old place, now its last occurrence, is removed.
        LinkedList<RemindApp> sortedList = new LinkedList<>(list);
        RemindApp sms = null;
        RemindApp qq = null;
        RemindApp wx = null;
        for (int i = 0; i < list.size(); i++) {
            String packageName = list.get(i).getResolveInfo().activityInfo.packageName;
            // When several entries match one kind, the last in the list wins.
            if (packageName.equals(defaultSmsApp)) {
                sms = list.get(i);
            }
            if (packageName.equals("com.tencent.mobileqq") || packageName.equals("com.tencent.qq")) {
                qq = list.get(i);
            }
            if (packageName.equals("com.tencent.mm")) {
                wx = list.get(i);
            }
        }
        // The moves run SMS, then the first chat group, then the last, so the final front order is
        // reversed. With [A, S, B, C], where S is the SMS app, B is in the first group and C is in
        // the last, the result is [C, B, S, A].
        if (sms != null) {
            sortedList.addFirst(sms);
            sortedList.remove(sortedList.lastIndexOf(sms));
        }
        if (qq != null) {
            sortedList.addFirst(qq);
            sortedList.remove(sortedList.lastIndexOf(qq));
        }
        if (wx != null) {
            sortedList.addFirst(wx);
            sortedList.remove(sortedList.lastIndexOf(wx));
        }

        return sortedList;
    }

    /**
     * The saved setting changes only when the permission needed on this model's path is granted;
     * otherwise only progress is hidden and the switch stays as saved.
     */
    public void setRemindEnabled(Context context, boolean enabled) {
        if (Build.MODEL.equals("OPPO R11")) {
            if (App.isAccessibilityServiceEnabled()) {
                DeviceSettings2.setRemind(enabled);
                view.setEnabled(enabled);
            } else {
                view.hideProgress();
            }
        } else {
            if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
                DeviceSettings2.setRemind(enabled);
                view.setEnabled(enabled);
            } else {
                view.hideProgress();
            }
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; both tags use the
     * saved setting alone, without the permission checks of checkRemindState.
     */
    @Subscribe
    public void event(HandleEvent event) {
        switch (event.getTag()) {
            case 85:
                loadAllRemindApps(DeviceSettings2.isRemind());
                break;
            case 86:
                loadRemindApps(DeviceSettings2.isRemind());
                break;
        }
    }
}

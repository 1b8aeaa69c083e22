/*
 * Base for the app's activities: it applies the saved language before the activity is created,
 * makes the status bar translucent with a tinted overlay, and registers each instance on the
 * default EventBus from onCreate until onDestroy. The language choice lives in the default
 * SharedPreferences under "isEnglish". setLocale writes that value and can restart the task at
 * MainActivity so that every screen picks up the new locale. It also offers a toast helper that
 * runs on the main thread, a static show/hide helper for tab fragments, and forwarding of activity
 * results to the attached fragments.
 */
package com.galroria.hiviswans.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Runnables posted here are all removed in onDestroy, so none of them run after the activity
     * is gone.
     */
    Handler handler = new Handler();
    Gson gson = new Gson();
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Must be loaded before setLocale, which both reads from and writes to these preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Runs before super.onCreate so that resources resolved during creation already use the
        // chosen locale; a missing key means Chinese, and passing true applies it without a
        // restart.
        setLocale(sharedPreferences.getBoolean("isEnglish", false), true);
        super.onCreate(savedInstanceState);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            initNocationBar(android.R.color.transparent);
        }
        // Registration is paired with unregister in onDestroy; subclasses inherit it and add their
        // own @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    /**
     * Both branches set the configuration locale to English or Chinese, push it into the resources
     * and persist the choice; with justUpdateLocale false it also restarts the app at
     * MainActivity.
     */
    public void setLocale(boolean isEnglish, boolean justUpdateLocale) {
        if (justUpdateLocale) {
            Resources resources = getResources();//获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
            Configuration config = resources.getConfiguration();//获得设置对象
            if (isEnglish) config.locale = Locale.ENGLISH;
            else config.locale = Locale.CHINESE; // 应用用户选择语言
            resources.updateConfiguration(config, dm);
            // commit writes synchronously, so the value is stored before a restart or the next
            // onCreate reads it.
            sharedPreferences.edit().putBoolean("isEnglish", isEnglish).commit();

        } else {
            Resources resources = getResources();//获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
            Configuration config = resources.getConfiguration();//获得设置对象
            if (isEnglish) config.locale = Locale.ENGLISH;
            else config.locale = Locale.CHINESE; // 应用用户选择语言
            resources.updateConfiguration(config, dm);
            sharedPreferences.edit().putBoolean("isEnglish", isEnglish).commit();

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK drops every activity in the task, so every screen is
            // recreated under the new locale.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passing false keeps the restarted MainActivity from opening the connection screen
            // again.
            intent.putExtra("isFirst",false);
            BaseActivity.this.startActivity(intent);
            finish();

        }

    }

    /**
     * Makes the status bar translucent, then has SystemBarTintManager draw colorId behind it;
     * onCreate passes transparent.
     */
    public void initNocationBar(int colorId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 使用颜色资源
        tintManager.setStatusBarTintResource(colorId);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the other window flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callable from any thread; runOnUiThread runs the toast at once if already on the UI thread,
     * otherwise it posts it.
     */
    public void showToast(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows one tab fragment and hides the others in a single transaction. A null currentFragment
     * creates a new tClass instance and adds it to the container, otherwise the given instance is
     * shown. The caller must keep the returned fragment and pass it back next time, or a fresh
     * copy is added on each call. The commit runs synchronously and does not throw after state is
     * saved.
     */
    public static <F extends Fragment> F handleTabFragments(AppCompatActivity activity, @IdRes int containerViewId, Class<F> tClass, F currentFragment, Fragment... otherFragments) {
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            // Fragment.instantiate builds the fragment by reflection, so F needs a public
            // no-argument constructor.
            currentFragment = (F) Fragment.instantiate(activity, tClass.getName());
            ft.add(containerViewId, currentFragment);
        } else {
            ft.show(currentFragment);
        }
        for (Fragment f : otherFragments) {
            if (f != null) {
                ft.hide(f);
            }
        }

        ft.commitNowAllowingStateLoss();
        return currentFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment in the manager gets every result, so each fragment must check requestCode
        // itself.
        if (getSupportFragmentManager().getFragments() != null) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }

        }


    }

    /**
     * String events arrive on the main thread; this no-op gives every subclass at least one
     * subscriber method, which EventBus.register requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String s){

    }
}

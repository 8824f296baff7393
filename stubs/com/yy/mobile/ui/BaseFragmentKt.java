// Stand-in for the host app's base fragment: network check, toasts, a main-looper handler,
// a dialog manager and the loading / reload / no-data status views laid over the page.
package com.yy.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;

public class BaseFragmentKt extends Fragment {

    private static final String TAG = "BaseFragmentKt";
    /** Used when the plug-in's resources hold no str_network_not_capable string. */
    static final String NETWORK_NOT_CAPABLE_TEXT = "网络不给力，请稍后重试";

    private Handler mHandler;
    private DialogLinkManager mLinkDialogManager;
    private Activity mLinkDialogActivity;
    private View mStatusView;

    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(anyContext());
    }

    /**
     * False, with a toast, when there is no network.
     */
    public boolean checkNetToast() {
        if (isNetworkAvailable()) {
            return true;
        }
        Context context = anyContext();
        int resId = context == null ? 0
                : context.getResources().getIdentifier("str_network_not_capable", "string", context.getPackageName());
        toast(resId != 0 ? context.getString(resId) : NETWORK_NOT_CAPABLE_TEXT);
        return false;
    }

    public void toast(String text) {
        Context context = anyContext();
        if (context != null) {
            Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        Context context = anyContext();
        if (context != null) {
            Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * One dialog manager per activity the fragment is attached to.
     */
    public DialogLinkManager getLinkDialogManager() {
        Activity activity = getActivity();
        if (mLinkDialogManager == null || mLinkDialogActivity != activity) {
            mLinkDialogActivity = activity;
            mLinkDialogManager = new DialogLinkManager(activity != null ? activity : anyContext());
        }
        return mLinkDialogManager;
    }

    /**
     * The click listener of the reload view; null here, the pages override it.
     */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /**
     * A progress bar over the page, with a text below it when textRes is not 0.
     */
    public void showLoading(View root, int drawableRes, int textRes) {
        LinearLayout box = newStatusBox();
        box.addView(new ProgressBar(box.getContext()));
        addText(box, textRes);
        box.setClickable(true);
        putStatus(root, box);
    }

    /**
     * An icon and a text over the page; a tap on any of them calls getLoadListener().
     */
    public void showReload(View root, int drawableRes, int textRes) {
        LinearLayout box = newStatusBox();
        addIcon(box, drawableRes);
        addText(box, textRes);
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener listener = getLoadListener();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        box.setOnClickListener(reload);
        for (int i = 0; i < box.getChildCount(); i++) {
            box.getChildAt(i).setOnClickListener(reload);
        }
        putStatus(root, box);
    }

    /**
     * An icon and a text over the fragment's view.
     */
    public void showNoData(int drawableRes, int textRes) {
        LinearLayout box = newStatusBox();
        addIcon(box, drawableRes);
        addText(box, textRes);
        box.setClickable(true);
        putStatus(null, box);
    }

    public void hideStatus() {
        if (mStatusView != null && mStatusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
        }
        mStatusView = null;
    }

    /**
     * The status view now shown (loading, reload or no data), or null.
     */
    public View getStatusView() {
        return mStatusView;
    }

    private Context anyContext() {
        Context context = getContext();
        return context != null ? context : BasicConfig.getInstance().getAppContext();
    }

    private LinearLayout newStatusBox() {
        LinearLayout box = new LinearLayout(anyContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    private void addIcon(LinearLayout box, int drawableRes) {
        if (drawableRes != 0) {
            ImageView icon = new ImageView(box.getContext());
            icon.setImageResource(drawableRes);
            box.addView(icon);
        }
    }

    private void addText(LinearLayout box, int textRes) {
        if (textRes != 0) {
            TextView text = new TextView(box.getContext());
            text.setText(textRes);
            text.setGravity(Gravity.CENTER);
            box.addView(text);
        }
    }

    /**
     * Replaces the shown status view: into the first StatusLayout under root (the fragment's view
     * when root is null), else into root itself when it is a FrameLayout.
     */
    private void putStatus(View root, View status) {
        hideStatus();
        View base = root != null ? root : getView();
        ViewGroup parent = findStatusLayout(base);
        if (parent == null && base instanceof FrameLayout) {
            parent = (ViewGroup) base;
        }
        if (parent == null) {
            MLog.error(TAG, "no StatusLayout or FrameLayout to show the status view in");
            return;
        }
        parent.addView(status, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusView = status;
    }

    private static StatusLayout findStatusLayout(View view) {
        if (view instanceof StatusLayout) {
            return (StatusLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StatusLayout found = findStatusLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

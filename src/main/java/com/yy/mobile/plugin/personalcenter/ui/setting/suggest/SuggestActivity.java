/*
 * Hosts the feedback screen. onCreate sets the title from mIsBugReport, places the classify list
 * fragment in its container and binds the bus listener that closes the screen once feedback is
 * sent. A tapped classify reaches showSuggestClassifyDetailed, which stores it in the suggest core
 * and shows a detail fragment in a second container. That fragment is only hidden, never removed,
 * and is found again by its tag for reuse, back handling and result forwarding. Hardware back
 * presses go to registered IKeyInterface listeners before default handling. The title bar's back
 * button closes an open detail panel before it finishes the activity.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.RouteDoc;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseActivityKt;
import com.yy.mobile.ui.BaseFragmentKt;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 客服 反馈主页
 *
 * @see {@link BaseActivityKt}
 */
@Route(path = "/PersonalCenter/Feedback")
@RouteDoc(desc = "内侧反馈", minVer = "7.4.0")
public class SuggestActivity extends BaseActivityKt {

    private static final String TAG = "SuggestActivity";
    /**
     * Fragment tag of the classify list, used when it is placed by replace.
     */
    public static final String LAYOUT_SUGGEST_CLASSIFY_FRAGMENT = "layout_suggest_classify_fragment";
    /**
     * Fragment tag shared by every lookup of the detail fragment. Show, hide, the visibility check
     * and result forwarding all find it by this tag.
     */
    public static final String LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT = "LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT";
    /**
     * Detail fragment last looked up in onActivityResult. onDestroy uses it and then clears it.
     */
    private BaseFragmentKt mFragment;
    /**
     * Filled from the bug_report_entry intent extra. True switches the title to the report
     * wording.
     */
    @Autowired(name = "bug_report_entry")
    protected Boolean mIsBugReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_layout_suggest_activity);
        // Only an appId equal to the literal below is replaced by an empty string. Any other
        // value, including null, is kept.
        if(getIntent()!=null && "yymand".equals(appId)){
            appId = "";
        }

        SimpleRightTextTitleBar titleBar = findViewById(R.id.title_bar);
        // A statistic event is sent on every creation, including recreation after a configuration
        // change.
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic("50206", "0003");
        titleBar.setTitlte(mIsBugReport ? getString(R.string.personalcenter_str_report_page_title) : getString(R.string.personalcenter_str_feedback_page_title));
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only while the activity is still valid. Any throwable is
                // logged so that the back action still runs.
                if(checkActivityValid()) {
                    try {
                        ImeUtil.hideIME(SuggestActivity.this);
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                }
                // One tap closes an open detail panel first. Only a tap with no detail visible
                // finishes the activity.
                if(isShowingSuggestClassifyDetailed()) {
                    hideSuggestClassifyDetailed();
                } else {
                    finish();
                }
            }
        });

        initViewSuggestClassifyFragment();

        // The binder is created lazily and bound only after the layout and the list fragment are
        // set up.
        if(mSuggestActivitySniperEventBinder==null){
            mSuggestActivitySniperEventBinder = new SuggestActivity$$EventBinder();
        }
        mSuggestActivitySniperEventBinder.bindEvent(this);
    }

    private void initViewSuggestClassifyFragment() {
        SuggestClassifyFragment suggestClassifyFragment = SuggestClassifyFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        // replace, not add, so a recreated activity swaps out a list fragment restored into the
        // container instead of stacking a second one. commitAllowingStateLoss lets the commit run
        // even after state was saved, at the cost of it being lost on restore.
        fm.beginTransaction().replace(R.id.layout_suggest_classify_fragment, suggestClassifyFragment, LAYOUT_SUGGEST_CLASSIFY_FRAGMENT).commitAllowingStateLoss();
    }

    /**
     * Stores the classify in the suggest core, passes it to the detail fragment, makes that
     * fragment visible and returns it. An existing fragment found by tag is reused and only shown
     * again. Otherwise a new one is added under the detail tag so that later lookups find it.
     */
    public SuggestClassifyDetailedFragment showSuggestClassifyDetailed(SuggestClassify suggestClassify) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SuggestClassifyDetailedFragment suggestClassifyDetailedFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        CoreFactory.getCore(ISuggestCore.class).setCurrentSuggestClassify(suggestClassify);

        if(suggestClassifyDetailedFragment==null) {
            suggestClassifyDetailedFragment = SuggestClassifyDetailedFragment.newInstance();
            suggestClassifyDetailedFragment.setSuggestClassifyDetailedData(suggestClassify);
        } else {
            suggestClassifyDetailedFragment.setSuggestClassifyDetailedData(suggestClassify);
        }

        // A fragment hidden earlier is still added, so show is enough. Adding it again would make
        // the fragment manager throw.
        if (suggestClassifyDetailedFragment.isAdded()) {
            ft.show(suggestClassifyDetailedFragment).commitAllowingStateLoss();
        } else {
            ft.add(R.id.layout_suggest_classify_detailed_fragment, suggestClassifyDetailedFragment, LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT).commitAllowingStateLoss();
        }

        return suggestClassifyDetailedFragment;
    }

    /**
     * Hides instead of removing, so the fragment and its state are kept for the next
     * showSuggestClassifyDetailed. Nothing happens when the fragment is absent or already hidden.
     */
    public void hideSuggestClassifyDetailed() {
        SuggestClassifyDetailedFragment fragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if(fragment!=null && !fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Visible means the tagged fragment exists and is not hidden, which is the same test
     * hideSuggestClassifyDetailed uses.
     */
    public boolean isShowingSuggestClassifyDetailed() {
        SuggestClassifyDetailedFragment fragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if(fragment!=null && !fragment.isHidden()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is offered to listeners. Auto-repeat events from a held key go
        // straight to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Listeners are asked in list order, and the first one returning true consumes the
            // press. false is then returned and super is skipped, so the activity does not finish.
            for(IKeyInterface li : listeners){
                if(li.onBack()){
                    return false;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Back-press listeners in the order they are asked. Duplicates are allowed, and onDestroy
     * clears the list.
     */
    private List<IKeyInterface> listeners = new ArrayList<IKeyInterface>();

    public void setIKeyEvent(IKeyInterface iKeyInterface) {
        if(null != iKeyInterface){
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            }
            listeners.add(iKeyInterface);
        }
    }

    /**
     * Inserts at index, so index 0 puts the listener ahead of all others. An index below 0 or
     * above the current size throws IndexOutOfBoundsException.
     */
    public void setIKeyEvent(IKeyInterface iKeyInterface,int index) {
        if(null != iKeyInterface){
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKeyInterface.toString() + " index = " + index);
            }
            listeners.add(index, iKeyInterface);
        }
    }

    private void removeIKeyEvent() {
        listeners.clear();
    }

    /**
     * Removes only the first occurrence when a listener was added more than once.
     */
    public void removeIKeyEvent(IKeyInterface iKeyInterface) {
        if(listeners.contains(iKeyInterface)) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "removeIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            }
            listeners.remove(iKeyInterface);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.debug(TAG, "onActivityResult");
        // Results are forwarded to the detail fragment found by tag. That fragment is also kept in
        // mFragment for onDestroy.
        mFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if(mFragment != null){
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every listener reference before the activity is torn down.
        removeIKeyEvent();
        if(mFragment!=null){
            mFragment.onDestroy();
            mFragment=null;
        }
        super.onDestroy();
        // The bus binding is released after super.onDestroy has run.
        if(mSuggestActivitySniperEventBinder!=null){
            mSuggestActivitySniperEventBinder.unBindEvent();
        }
    }

    /**
     * Static, so it is shared by every instance and keeps its value after the activity is gone.
     * The injector writes it only when the extra is present.
     */
    @Autowired(name = "extra_app_id")
    public static String appId;

    /**
     * Lets code on this screen intercept the hardware back key. onBack returns true when it has
     * handled the press.
     */
    public interface IKeyInterface {
        boolean onBack();
    }

    /**
     * Finishes the screen when the feedback-sent event arrives, unless the activity is no longer
     * valid.
     */
    @BusEvent(sync = true)
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs event) {
        MLog.info(TAG, "onSendFeedback");
        if (!checkActivityValid()) {
            return;
        }
        finish();
    }

    /**
     * Created on the first onCreate, bound there and unbound in onDestroy.
     */
    private EventBinder mSuggestActivitySniperEventBinder;
}

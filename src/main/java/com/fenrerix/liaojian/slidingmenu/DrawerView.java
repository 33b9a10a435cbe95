/*
 * Builds the left-side sliding drawer for any BaseActivity and handles every tap on it.
 * initSlidingMenu creates and attaches the SlidingMenu and inflates its layout, then initView
 * finds each row and routes its clicks to onClick. onClick either expands or collapses a group of
 * sub-rows, or starts another screen and then finishes the host or closes the drawer. Sign-in
 * state, the session key and the new-reply flag are read from a PreferenceUtil store. Signed-in
 * starts send a USERINFO request and some rows send a USERPOWER request; both replies reach
 * onResponse and then onResponsed, which fills the header, caches profile fields or opens the
 * screen the reply allows.
 */
package com.fenrerix.liaojian.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.BlackActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ChargeResult;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.check_mien.activity.CheckMienActivity;
import com.fenrerix.liaojian.law_query.LawQuery2Activity;
import com.fenrerix.liaojian.law_text_public.activity.LawTextPublic2;
import com.fenrerix.liaojian.login.LoginActivity;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.personal.activity.MyselfAnswerActivity;
import com.fenrerix.liaojian.personal.activity.PersonalCenterActivity;
import com.fenrerix.liaojian.personal.bean.UserInfoBean;
import com.fenrerix.liaojian.personal.bean.UserInfoListBean;
import com.fenrerix.liaojian.procuratorial_map.activity.ProcuratorialMapListActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.OnApiDataReceivedCallback;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.settings_activity.ShareAppActivity;
import com.fenrerix.liaojian.supervisor.CPPCCMemberSupervisorActivity;
import com.fenrerix.liaojian.supervisor.InformCenterAgreementActivity;
import com.fenrerix.liaojian.supervisor.NPCMemberSupervisorActivity;
import com.fenrerix.liaojian.supervisor.NewsMediaSupervisorActivity;
import com.fenrerix.liaojian.supervisor.PeopleMonitorsSupervisorActivity;
import com.fenrerix.liaojian.task_course.TaskCourseActivity;
import com.fenrerix.liaojian.test.AppointmentTeachInformActivity;
import com.fenrerix.liaojian.test.CheckLawerAgreementActivity;
import com.fenrerix.liaojian.test.CrimeRecordQuery2Activity;
import com.fenrerix.liaojian.test.NonageXingJianActivity;
import com.fenrerix.liaojian.test.PreventCrimeActivity;
import com.fenrerix.liaojian.test.SubscribeLawerActivity;
import com.fenrerix.liaojian.test.TheoryStudyActivity;
import com.fenrerix.liaojian.util.AnimationUtil;
import com.fenrerix.liaojian.util.PreferenceUtil;
import com.fenrerix.liaojian.util.ToolUtil;

/**
 * Registered as the click listener for each drawer row and passed as the callback to every Request
 * it sends, so clicks and network replies land on the same instance and share its fields, such as
 * lawer and the header views.
 */
public class DrawerView implements View.OnClickListener, OnApiDataReceivedCallback {

    /**
     * Drawer created by initSlidingMenu; null until that method runs, and every view lookup in
     * initView goes through it.
     */
    public SlidingMenu localSlidingMenu;

    /**
     * Host screen: it starts each next screen, is finished after most navigations, and supplies
     * the sMenu used to close the drawer when the host is NewsActivity.
     */
    private BaseActivity activity;

    /**
     * Scroll container of the drawer, scrolled to its bottom by the handler when the
     * people-supervision group is expanded.
     */
    private ScrollView sv;

    /**
     * Copy of the loginState preference, read again at the start of initView, of each click and of
     * each drawer open, so each decision uses the value stored at that moment.
     */
    private boolean loginState;
    public RelativeLayout menu_user_login;
    public RelativeLayout menu_user_center;
    private ImageView mUserPic;
    private TextView mUserName;
    /**
     * First user record from the last USERINFO reply, set in onResponsed.
     */
    private UserInfoBean result;
    /**
     * Preference store opened under the name state_code; loginState, sessionKey and isNewReMessage
     * are read from it, and onResponsed writes the cached profile fields into it.
     */
    private PreferenceUtil mPreferenceUtil;
    private LinearLayout menu_check_news;
    private LinearLayout menu_task_map;
    private LinearLayout menu_task_course;
    private LinearLayout menu_organization_setting;
    private LinearLayout sub_of_menu_check_news;
    private LinearLayout appointment_teach1;
    private LinearLayout appointment_teach2;
    private LinearLayout check_news;
    private LinearLayout task_info_public;
    private LinearLayout law_txt_public;
    private LinearLayout check_mien;
    private LinearLayout theory_study;
    private LinearLayout law_query;
    private LinearLayout policy_query;
    private LinearLayout check_lawer;
    private LinearLayout internet_query;
    private LinearLayout subscribe_lawer;
    /**
     * Records which row asked for the type 6 permission check: 1 for check_lawer, 2 for
     * internet_query. onResponsed reads it when the reply grants access; any value other than 1
     * picks CrimeRecordQuery2Activity.
     */
    private int lawer;
    private LinearLayout menu_prevent_crime;
    private LinearLayout prevent_crime;//法律预防犯罪
    private LinearLayout menu_nonage_xingjian;
    private LinearLayout nonage_xingjian_work;//未成年人刑检
    private ImageView check_news_indicator;
    private ImageView prevent_crime_indicator;
    private ImageView nonage_xingjian_indicator;
    private ImageView convenice_service_indicator;
    private ImageView people_supervision_indicator;
    private LinearLayout sub_of_menu_prevent_crime;
    private LinearLayout sub_of_menu_nonage_xingjian;

    private TextView mUserSay;
    private ImageButton ibtn_my_mail;
    private LinearLayout menu_convenice_service;
    private LinearLayout sub_of_menu_convenice_service;
    private LinearLayout slidingmenu_accuse;
    private LinearLayout slidingmenu_complain;
    private LinearLayout slidingmenu_appeal;
    private LinearLayout slidingmenu_inform;
    private LinearLayout slidingmenu_inform_center;
    private LinearLayout cppcc_member_supervision;
    private LinearLayout npc_member_supervision;
    private LinearLayout people_monitors_supervision;
    private LinearLayout news_media_supervision;
    private LinearLayout subscribe_inquisitor;
    private LinearLayout sub_of_menu_people_supervision;
    private LinearLayout Procurator_mailbox;
    private LinearLayout menu_people_supervision;
    private ImageButton ibtn_share_app;
    private ImageButton ibtn_share_app1;
    private ImageButton ibtn_my_mail1;

    /**
     * Last value read for the isNewReMessage preference; onOpened uses it to choose the icon for
     * both mail buttons.
     */
    private boolean isNewReMessage;
    private ImageButton ibtn_search;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs DrawerView; the
     * people-supervision worker thread posts message 3 here so the ScrollView is touched on that
     * thread. Other message codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
            }
        }

        ;
    };

    /**
     * Only stores the host and opens the preferences; no view exists yet, so initSlidingMenu must
     * run before any click or drawer open can be handled.
     */
    public DrawerView(BaseActivity activity) {
        this.activity = activity;
        mPreferenceUtil = new PreferenceUtil();
        mPreferenceUtil.init(activity.getApplicationContext(), "state_code");
    }

    /**
     * Sets the drawer up in a fixed order: configure it, attach it to the host's content, inflate
     * the menu layout, install the scaling transformers and the open listener, then look up the
     * views. initView comes last because it searches the inflated menu layout.
     */
    public SlidingMenu initSlidingMenu() {
        localSlidingMenu = new SlidingMenu(activity);
        localSlidingMenu.setMode(SlidingMenu.LEFT);
        // Margin touch mode starts a drag only near the screen edge, so touches elsewhere on the
        // content reach the host's own views.
        localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        localSlidingMenu.setShadowDrawable(R.drawable.shadow);
        // The behind offset is taken from a dimension resource, so the width of content left
        // visible when the drawer is open can change per screen size without code changes.
        localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Partial fade of the menu while it slides; 0 would mean no fade and 1 a full fade.
        localSlidingMenu.setFadeDegree(0.35f);
        localSlidingMenu.attachToActivity(activity,
                SlidingMenu.SLIDING_CONTENT);
        // Must come before initView, whose findViewById calls look inside this layout.
        localSlidingMenu.setMenu(R.layout.sliding_menu_layout);
        localSlidingMenu.setBackgroundImage(R.color.title);

        //菜单随打开程度放大
        localSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Grows linearly with the open fraction, from 0.75 when closed to 1.0 when fully
                // open; at percentOpen 0.5 the scale is 0.875.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                // Pivot sits half a canvas width left of the canvas at mid-height, so the menu
                // seems to expand from beyond its left edge; with integer division a width of 1080
                // gives a pivot x of -540.
                canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        });

        //主界面随打开程度缩小
        localSlidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Mirror of the menu scale: 1.0 when closed down to 0.75 when fully open, so at
                // 0.5 open the content is drawn at 0.875.
                float scale = (float) (1 - percentOpen * 0.25);
                // Pivot on the left edge at mid-height keeps that edge in place while the content
                // shrinks toward it and stays vertically centred.
                canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
            }
        });

        //菜单打开时，根据是否有新回复切换信箱图标
        localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                // Read on every open so a flag or sign-in state set by another screen shows without
                // rebuilding the menu. Both mail buttons are switched together so they always match.
                isNewReMessage = mPreferenceUtil.getBool("isNewReMessage",false);
                loginState = mPreferenceUtil.getBool("loginState", false);
                menu_user_center.setVisibility(loginState ? View.VISIBLE : View.GONE);
                menu_user_login.setVisibility(loginState ? View.GONE : View.VISIBLE);
                if(isNewReMessage){
                    ibtn_my_mail.setBackgroundResource(R.drawable.menu_my_mail2);
                    ibtn_my_mail1.setBackgroundResource(R.drawable.menu_my_mail2);
                }else{
                    ibtn_my_mail.setBackgroundResource(R.drawable.menu_my_mail);
                    ibtn_my_mail1.setBackgroundResource(R.drawable.menu_my_mail);
                }
            }
        });
        // The open listener above only fires once the user opens the drawer, by which time this
        // call has set the header and mail views it touches.
        initView();
        return localSlidingMenu;
    }

    //初始化控件
    private void initView() {
        // Sign-in state is read first because the header block at the end of this method shows
        // either the login row or the user-center row depending on it.
        loginState = mPreferenceUtil.getBool("loginState", false);
        mUserPic = (ImageView) localSlidingMenu.findViewById(R.id.menu_user_logo);
        mUserName = (TextView) localSlidingMenu.findViewById(R.id.menu_username);
        sv = (ScrollView) localSlidingMenu.findViewById(R.id.sv);
        ibtn_share_app = (ImageButton) localSlidingMenu.findViewById(R.id.ibtn_share_app);
        // Each of the two share buttons and each of the two mail buttons is wired to this class,
        // and onClick handles each pair in one case, so both copies in the layout act the same
        // way.
        ibtn_share_app.setOnClickListener(this);
        ibtn_share_app1 = (ImageButton) localSlidingMenu.findViewById(R.id.ibtn_share_app1);
        ibtn_share_app1.setOnClickListener(this);
        ibtn_my_mail = (ImageButton) localSlidingMenu.findViewById(R.id.ibtn_my_mail);
        ibtn_my_mail.setOnClickListener(this);
        ibtn_my_mail1 = (ImageButton) localSlidingMenu.findViewById(R.id.ibtn_my_mail1);
        ibtn_my_mail1.setOnClickListener(this);

        /**
         * 登录
         */
        menu_user_login = (RelativeLayout) localSlidingMenu.findViewById(R.id.menu_user_login);
        // Both header rows get a listener; only their visibility, set at the end of initView, in
        // onOpened and in updateTitle, decides which one the user can tap.
        menu_user_login.setOnClickListener(this);

        /**
         * 个人中心
         */
        menu_user_center = (RelativeLayout) localSlidingMenu.findViewById(R.id.menu_user_center);
        menu_user_center.setOnClickListener(this);

        /**
         * 查看新闻
         */
        menu_check_news = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_check_news);
        // Top-level group rows like this one only expand or collapse their matching sub_of_menu
        // container in onClick; the containers themselves get no listener.
        menu_check_news.setOnClickListener(this);

        /**
         * 检察地图
         */
        menu_task_map = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_task_map);
        menu_task_map.setOnClickListener(this);

        /**
         * 任务课程
         */
        menu_task_course = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_task_course);
        menu_task_course.setOnClickListener(this);

        /**
         * 机构设置
         */
        menu_organization_setting = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_organization_setting);
        menu_organization_setting.setOnClickListener(this);

        /**
         * 法律预防犯罪
         */
        menu_prevent_crime = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_prevent_crime);
        menu_prevent_crime.setOnClickListener(this);

        /**
         * 未成年人刑检
         */
        menu_nonage_xingjian = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_nonage_xingjian);
        menu_nonage_xingjian.setOnClickListener(this);

        /**
         * 便民服务
         */
        menu_convenice_service = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_convenice_service);
        menu_convenice_service.setOnClickListener(this);

        /**
         * 人民监督
         */
        menu_people_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.menu_people_supervision);
        menu_people_supervision.setOnClickListener(this);

        /* *****************************************************************
         * 次级菜单
         * *****************************************************************
         */

        /**
         * 新闻菜单
         */
        sub_of_menu_check_news = (LinearLayout) localSlidingMenu.findViewById(R.id.sub_of_menu_check_news);
        //查看新闻
        check_news = (LinearLayout) localSlidingMenu.findViewById(R.id.check_news);
        check_news.setOnClickListener(this);
        //查看案件信息公开
        task_info_public = (LinearLayout) localSlidingMenu.findViewById(R.id.task_info_public);
        task_info_public.setOnClickListener(this);
        //法律文书公开
        law_txt_public = (LinearLayout) localSlidingMenu.findViewById(R.id.law_txt_public);
        law_txt_public.setOnClickListener(this);
        //检察风采
        check_mien = (LinearLayout) localSlidingMenu.findViewById(R.id.check_mien);
        check_mien.setOnClickListener(this);
        //理论学习
        theory_study = (LinearLayout) localSlidingMenu.findViewById(R.id.theory_study);
        theory_study.setOnClickListener(this);

        /**
         * 法律预防菜单
         */
        sub_of_menu_prevent_crime = (LinearLayout) localSlidingMenu.findViewById(R.id.sub_of_menu_prevent_crime);
        //普法教育
        prevent_crime = (LinearLayout) localSlidingMenu.findViewById(R.id.prevent_crime);
        prevent_crime.setOnClickListener(this);
        //讲课预约
        appointment_teach1 = (LinearLayout) localSlidingMenu.findViewById(R.id.appointment_teach1);
        // appointment_teach1 and appointment_teach2 open the same booking screen and differ only
        // in the appointment extra, 1 or 2, that onClick sends when signed in.
        appointment_teach1.setOnClickListener(this);

        /**
         * 未成年人刑检菜单
         */
        sub_of_menu_nonage_xingjian = (LinearLayout) localSlidingMenu.findViewById(R.id.sub_of_menu_nonage_xingjian);
        //未成年人刑检工作
        nonage_xingjian_work = (LinearLayout) localSlidingMenu.findViewById(R.id.nonage_xingjian_work);
        nonage_xingjian_work.setOnClickListener(this);
        //讲课预约
        appointment_teach2 = (LinearLayout) localSlidingMenu.findViewById(R.id.appointment_teach2);
        appointment_teach2.setOnClickListener(this);

        /**
         * 便民服务菜单
         */
        sub_of_menu_convenice_service = (LinearLayout) localSlidingMenu.findViewById(R.id.sub_of_menu_convenice_service);
        //辩护律师预约阅卷
        check_lawer = (LinearLayout) localSlidingMenu.findViewById(R.id.check_lawer);
        check_lawer.setOnClickListener(this);
        //预约律师
        subscribe_lawer = (LinearLayout) localSlidingMenu.findViewById(R.id.subscribe_lawer);
        subscribe_lawer.setOnClickListener(this);
        //行贿档案查询
        internet_query = (LinearLayout) localSlidingMenu.findViewById(R.id.internet_query);
        internet_query.setOnClickListener(this);
        //法律查询
        law_query = (LinearLayout) localSlidingMenu.findViewById(R.id.law_query);
        law_query.setOnClickListener(this);
        //政策解读
        policy_query = (LinearLayout) localSlidingMenu.findViewById(R.id.policy_query);
        policy_query.setOnClickListener(this);

        /**
         * 人民监督菜单
         */
        sub_of_menu_people_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.sub_of_menu_people_supervision);
        //举报中心
        slidingmenu_inform_center = (LinearLayout) localSlidingMenu.findViewById(R.id.slidingmenu_inform_center);
        slidingmenu_inform_center.setOnClickListener(this);
        //人大代表监督
        npc_member_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.npc_member_supervision);
        npc_member_supervision.setOnClickListener(this);
        //政协委员监督
        cppcc_member_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.cppcc_member_supervision);
        cppcc_member_supervision.setOnClickListener(this);
        //人民监督员监督
        people_monitors_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.people_monitors_supervision);
        people_monitors_supervision.setOnClickListener(this);
        //新闻媒体监督
        news_media_supervision = (LinearLayout) localSlidingMenu.findViewById(R.id.news_media_supervision);
        news_media_supervision.setOnClickListener(this);

        /**
         * 指示图标
         */
        check_news_indicator = (ImageView) localSlidingMenu.findViewById(R.id.check_news_indicator);
        // The indicator arrows get no listener; the group toggles in onClick swap each between its
        // open and closed image.
        prevent_crime_indicator = (ImageView) localSlidingMenu.findViewById(R.id.prevent_crime_indicator);
        nonage_xingjian_indicator = (ImageView) localSlidingMenu.findViewById(R.id.nonage_xingjian_indicator);
        convenice_service_indicator = (ImageView) localSlidingMenu.findViewById(R.id.convenice_service_indicator);
        people_supervision_indicator = (ImageView) localSlidingMenu.findViewById(R.id.people_supervision_indicator);

        // A signed-in start also fetches the profile, whose reply sets mUserName in onResponsed; a
        // signed-out start shows only the login row and sends no request.
        if (loginState) {
            menu_user_center.setVisibility(View.VISIBLE);
            menu_user_login.setVisibility(View.GONE);
            RequestUserInfo();
        } else {
            menu_user_login.setVisibility(View.VISIBLE);
            menu_user_center.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the signed-in header on the given drawer without reading preferences, and rebinds both
     * header fields to that drawer's views, so onOpened later toggles those views; no click
     * listener is set on them here.
     */
    public void updateTitle(SlidingMenu sMenu) {
        menu_user_login = (RelativeLayout) sMenu.findViewById(R.id.menu_user_login);
        menu_user_center = (RelativeLayout) sMenu.findViewById(R.id.menu_user_center);
        menu_user_center.setVisibility(View.VISIBLE);
        menu_user_login.setVisibility(View.GONE);
    }

    /**
     * Reads loginState again so a sign-in finished on another screen applies to the next tap.
     * Navigation cases share a pattern: start the target, then finish the host unless it is
     * NewsActivity, in which case only close the drawer if it is showing. The five group rows
     * instead toggle their sub-rows and start nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        loginState = mPreferenceUtil.getBool("loginState", false);
        // One Intent per tap; each case sets its target class and extras, and cases that start
        // nothing leave it unused.
        Intent intent = new Intent();
        switch (id) {
            case R.id.menu_user_center:
                //用户中心
                intent.setClass(activity.getApplicationContext(), PersonalCenterActivity.class);
                activity.startActivity(intent);
                // NewsActivity stays alive under the new screen; any other host is finished, so
                // screens opened from the drawer replace it on the back stack.
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.ibtn_my_mail1:
            case R.id.ibtn_my_mail:
                //我的收件箱
                if (loginState) {
                    intent.setClass(activity.getApplicationContext(), MyselfAnswerActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Signed-out taps on guarded rows go to BlackActivity with the row title,
                    // isLoginState 0 and an activity_int code that differs per row, 5 for the
                    // mailbox.
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "我的收件箱");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 5);
                    activity.startActivity(intent);
                }

                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.ibtn_share_app1:
            case R.id.ibtn_share_app:
                //分享给好友
                intent.setClass(activity.getApplicationContext(), ShareAppActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_user_login:
                //登录与注册
                intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                intent.putExtra("activity_int",1);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            // Visibility of the sub-row container is the only open or closed state kept. Opening
            // shows it, highlights the row, animates from its measured height and shows the open
            // arrow; closing hides it, restores the plain background and shows the closed arrow.
            case R.id.menu_check_news:
                //查看新闻
                if (sub_of_menu_check_news.getVisibility() == View.GONE) {
                    sub_of_menu_check_news.setVisibility(View.VISIBLE);
                    menu_check_news.setBackgroundResource(R.drawable.sliding_click);
                    AnimationUtil.startOpenAnim(sub_of_menu_check_news, ToolUtil.getViewHeight(sub_of_menu_check_news));
                    check_news_indicator.setImageResource(R.drawable.indicator_open);
                } else {
                    sub_of_menu_check_news.setVisibility(View.GONE);
                    menu_check_news.setBackgroundResource(R.color.slidingmenu_bg);
                    AnimationUtil.startCloseAnim(sub_of_menu_check_news, ToolUtil.getViewHeight(sub_of_menu_check_news));
                    check_news_indicator.setImageResource(R.drawable.indicator_close);
                }
                break;
            case R.id.check_news:
                //查看新闻
                intent.setClass(activity.getApplicationContext(), NewsActivity.class);
                // Here the host is finished before startActivity, and the drawer is closed whether
                // or not the host was finished.
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                }
                if (activity.sMenu.isShown()) {
                    activity.sMenu.showContent();
                }
                activity.startActivity(intent);
                break;
            case R.id.task_info_public:
                //查看检察院办案信息公开
                intent.setClass(activity.getApplicationContext(), CaseMessage2Activity.class);
                // The host is finished or the drawer closed before the target starts, the reverse
                // of the order most rows use.
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                activity.startActivity(intent);
                break;
            case R.id.law_txt_public:
                //法律文书公开
                intent.setClass(activity.getApplicationContext(), LawTextPublic2.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.check_mien:
                //检察风采
                intent.setClass(activity.getApplicationContext(), CheckMienActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.theory_study:
                //理论学习
                intent.setClass(activity.getApplicationContext(), TheoryStudyActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_task_map:
                //检察地图
                intent.setClass(activity.getApplicationContext(), ProcuratorialMapListActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_task_course:
                //业务课程
                intent.setClass(activity.getApplicationContext(), TaskCourseActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_organization_setting:
                //机构设置
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            // Same toggle as the news group, except that on closing the animation starts before
            // the container is hidden.
            case R.id.menu_prevent_crime:
                if (sub_of_menu_prevent_crime.getVisibility() == View.GONE) {
                    sub_of_menu_prevent_crime.setVisibility(View.VISIBLE);
                    AnimationUtil.startOpenAnim(sub_of_menu_prevent_crime, ToolUtil.getViewHeight(sub_of_menu_prevent_crime));
                    menu_prevent_crime.setBackgroundResource(R.drawable.sliding_click);
                    prevent_crime_indicator.setImageResource(R.drawable.indicator_open);
                } else {
                    AnimationUtil.startCloseAnim(sub_of_menu_prevent_crime, ToolUtil.getViewHeight(sub_of_menu_prevent_crime));
                    sub_of_menu_prevent_crime.setVisibility(View.GONE);
                    menu_prevent_crime.setBackgroundResource(R.color.slidingmenu_bg);
                    prevent_crime_indicator.setImageResource(R.drawable.indicator_close);
                }
                break;
            case R.id.prevent_crime:
                //法律预防犯罪
                intent.setClass(activity.getApplicationContext(), PreventCrimeActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.appointment_teach1:
                //预约讲课
                if (loginState) {
                    // Signed in: the booking screen opens with appointment 1. Signed out:
                    // BlackActivity with code 13, the same code appointment_teach2 uses.
                    intent.setClass(activity, AppointmentTeachInformActivity.class);
                    intent.putExtra("appointment",1);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "讲课预约");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 13);
                }
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_nonage_xingjian:
                if (sub_of_menu_nonage_xingjian.getVisibility() == View.GONE) {
                    sub_of_menu_nonage_xingjian.setVisibility(View.VISIBLE);
                    AnimationUtil.startOpenAnim(sub_of_menu_nonage_xingjian, ToolUtil.getViewHeight(sub_of_menu_nonage_xingjian));
                    menu_nonage_xingjian.setBackgroundResource(R.drawable.sliding_click);
                    nonage_xingjian_indicator.setImageResource(R.drawable.indicator_open);
                } else {
                    AnimationUtil.startCloseAnim(sub_of_menu_nonage_xingjian, ToolUtil.getViewHeight(sub_of_menu_nonage_xingjian));
                    sub_of_menu_nonage_xingjian.setVisibility(View.GONE);
                    menu_nonage_xingjian.setBackgroundResource(R.color.slidingmenu_bg);
                    nonage_xingjian_indicator.setImageResource(R.drawable.indicator_close);
                }
                break;
            case R.id.nonage_xingjian_work:
                //未成年人刑检
                intent.setClass(activity.getApplicationContext(), NonageXingJianActivity.class);
                activity.startActivity(intent);

                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.appointment_teach2:
                //预约讲课
                if (loginState) {
                    intent.setClass(activity, AppointmentTeachInformActivity.class);
                    intent.putExtra("appointment",2);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "讲课预约");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 13);
                }
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.menu_convenice_service:
                if (sub_of_menu_convenice_service.getVisibility() == View.GONE) {
                    sub_of_menu_convenice_service.setVisibility(View.VISIBLE);
                    // This group opens through the local startOpenAnim, not AnimationUtil; closing
                    // still goes through AnimationUtil.
                    startOpenAnim(sub_of_menu_convenice_service, ToolUtil.getViewHeight(sub_of_menu_convenice_service));
                    menu_convenice_service.setBackgroundResource(R.drawable.sliding_click);
                    convenice_service_indicator.setImageResource(R.drawable.indicator_open);
                } else {
                    sub_of_menu_convenice_service.setVisibility(View.GONE);
                    AnimationUtil.startCloseAnim(sub_of_menu_convenice_service, ToolUtil.getViewHeight(sub_of_menu_convenice_service));
                    menu_convenice_service.setBackgroundResource(R.color.slidingmenu_bg);
                    convenice_service_indicator.setImageResource(R.drawable.indicator_close);
                }
                break;
            case R.id.check_lawer:
                //辩护律师预约阅卷
                if (loginState) {
                    // Signed in: no screen starts here. requestUserPower(6) sends the check and
                    // lawer is set to 1; onResponsed opens the next screen once the reply arrives,
                    // by which time the code below has already finished the host or closed the
                    // drawer.
                    requestUserPower(6);
                    lawer = 1;
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "辩护律师预约阅卷");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 15);
                    activity.startActivity(intent);
                }
                // Runs in both branches, so the host is finished or the drawer closed whether the
                // user was sent to BlackActivity or a permission request was sent.
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.subscribe_lawer:
                //预约律师
                intent.setClass(activity.getApplicationContext(), SubscribeLawerActivity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.internet_query:
                //行贿档案预约查询
                if (loginState) {
                    // Shares type 6 with check_lawer; lawer = 2 makes a granted reply open
                    // CrimeRecordQuery2Activity instead of the lawyer agreement screen.
                    requestUserPower(6);
                    lawer = 2;
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "行贿档案预约查询");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 8);
                    activity.startActivity(intent);
                }
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.law_query:
                //查询法律条例
                intent.setClass(activity.getApplicationContext(), LawQuery2Activity.class);
                activity.startActivity(intent);
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                }
                // Unlike most rows, the drawer is closed here even when the host was just
                // finished.
                if (activity.sMenu.isShown()) {
                    activity.sMenu.showContent();
                }

                break;
            case R.id.policy_query:
                //政策解读
                activity.ShowToast("政策解读");
                break;
            case R.id.menu_people_supervision:
                // No height animation for this group. A worker thread waits 100 ms and posts
                // message 3, so the ScrollView scrolls to its bottom after the newly shown
                // sub-rows have had time to lay out, bringing them into view. The visibility
                // change below runs at once, before that delayed scroll.
                if (sub_of_menu_people_supervision.getVisibility() == View.GONE) {
                    // 展开后稍等再滚动到底部，使子菜单可见
                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                // If the wait is interrupted, the scroll is skipped and only the
                                // stack trace is printed.
                                Thread.sleep(100);
                                handler.sendEmptyMessage(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    // Closing below only hides the group and resets the row and arrow; it does not
                    // scroll.
                    sub_of_menu_people_supervision.setVisibility(View.VISIBLE);
                    menu_people_supervision.setBackgroundResource(R.drawable.sliding_click);
                    people_supervision_indicator.setImageResource(R.drawable.indicator_open);
                } else {
                    sub_of_menu_people_supervision.setVisibility(View.GONE);
                    menu_people_supervision.setBackgroundResource(R.color.slidingmenu_bg);
                    people_supervision_indicator.setImageResource(R.drawable.indicator_close);
                }
                break;
            case R.id.slidingmenu_inform_center:
                //举报中心
                if (loginState) {
                    // A fresh Intent aimed at the agreement screen; the one built at the top of
                    // onClick is discarded.
                    intent = new Intent(activity, InformCenterAgreementActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "举报中心");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 14);
                    activity.startActivity(intent);
                }

                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.npc_member_supervision:
                //人大代表监督
                if (loginState) {
                    // Each supervision row sends its own type: 1 here, 2 for
                    // cppcc_member_supervision, 3 for people_monitors_supervision and 5 for
                    // news_media_supervision. onResponsed switches on the same numbers.
                    requestUserPower(1);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "人大代表监督");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 16);
                    activity.startActivity(intent);
                }
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.cppcc_member_supervision:
                //政协委员监督
                if (loginState) {
                    requestUserPower(2);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "政协委员监督");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 17);
                    activity.startActivity(intent);
                }
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.people_monitors_supervision:
                //人民监督员监督
                if (loginState) {
                    requestUserPower(3);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "人民监督员监督");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 18);
                    activity.startActivity(intent);
                }
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();
                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
            case R.id.news_media_supervision:
                //新闻媒体监督
                if (loginState) {
                    requestUserPower(5);
                } else {
                    intent.setClass(activity, BlackActivity.class);
                    intent.putExtra("title", "新闻媒体监督");
                    intent.putExtra("isLoginState", 0);
                    intent.putExtra("activity_int", 19);
                    activity.startActivity(intent);
                }
                if (activity.getClass() != NewsActivity.class) {
                    activity.finish();

                } else {
                    if (activity.sMenu.isShown()) {
                        activity.sMenu.showContent();
                    }
                }
                break;
        }
    }

    /**
     * Opens a container by animating its bottom margin from -i to 0 over 300 ms; each frame writes
     * the margin back with setLayoutParams so the parent lays it out again. With i = 200 the
     * margin starts at -200, pulling the following views up by the full height, and reaches 0 at
     * the end. The cast needs the container's params to be LinearLayout.LayoutParams.
     */
    private void startOpenAnim(View layoutMore, int i) {
        ValueAnimator animator = ValueAnimator.ofInt(-i, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutMore.getLayoutParams();
                params.bottomMargin = (Integer) animation.getAnimatedValue();
                layoutMore.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Wraps the api and params in a Request and runs it with this object as callback, so both the
     * USERINFO and USERPOWER replies come back to onResponse here.
     */
    public void execApi(ApiType api, RequestParams params) {
        Request req = new Request();
        req.setApi(api);
        req.setParams(params);
        req.executeNetworkApi(this);
    }

    /**
     * Sends the stored session key, or an empty string if none is stored, together with the type
     * number. The reply is handled in the USERPOWER branch of onResponsed.
     */
    private void requestUserPower(int type) {
        String sessionKey = mPreferenceUtil.getString("sessionKey", "");
        RequestParams params = new RequestParams();
        params.put("sessionKey", sessionKey);
        params.put("type", type);
        execApi(ApiType.USERPOWER, params);
    }

    /**
     * Like requestUserPower but without a type; the reply fills the header name and caches the
     * profile fields.
     */
    private void RequestUserInfo() {
        String sessionKey = mPreferenceUtil.getString("sessionKey", "");
        RequestParams params = new RequestParams();
        params.put("sessionKey", sessionKey);
        execApi(ApiType.USERINFO, params);
    }

    /**
     * Passes successful and failed requests alike to onResponsed and only logs on failure, so each
     * branch there checks the reply data for null before use.
     */
    @Override
    public final void onResponse(Request req) {
        if (req.isSuccess()) {
            onResponsed(req);
        } else {
            Log.v("TAG", "end");
            onResponsed(req);
        }
    }

    public void onResponsedError(Request req) {
    }

    /**
     * Dispatches on the api of the finished request. USERINFO fills the header and caches profile
     * values in preferences; USERPOWER opens either the permitted screen or BlackActivity. Replies
     * for any other api are ignored.
     */
    public void onResponsed(Request req) {
        Intent intent = new Intent();
        if (req.getApi() == ApiType.USERINFO) {
            UserInfoListBean resultList = (UserInfoListBean) req.getData();
            if (resultList != null && resultList.getData() != null) {
                Log.v("TAG", "" + resultList.getData());
                // Only the first record of the returned list is used.
                result = resultList.getData().get(0);
                if (result != null) {
                    // Name shown in the header and stored as userName: the nickname if present,
                    // otherwise the phone number.
                    if (result.getNickname() != null) {
                        mUserName.setText(result.getNickname());
                        mPreferenceUtil.putString("userName", result.getNickname());
                    } else {
                        mUserName.setText(result.getUser_phone());
                        mPreferenceUtil.putString("userName", result.getUser_phone());
                    }
                    if (result.getIntroduce() != null) {
                        mPreferenceUtil.putString("userIntroduce", result.getIntroduce());
                    }
                    // Gender and phone fall back to fixed values when missing, so userSex and
                    // userNumber are written whenever a record is present; userIntroduce is only
                    // written when present, so an earlier stored value survives a missing one.
                    if (result.getGender() != null) {
                        mPreferenceUtil.putString("userSex", result.getGender());
                    } else mPreferenceUtil.putString("userSex", "m");

                    if (result.getUser_phone() != null) {
                        mPreferenceUtil.putString("userNumber", result.getUser_phone());
                    } else mPreferenceUtil.putString("userNumber", "1234567");

                    // Picture path and name are stored exactly as returned, without null checks.
                    mPreferenceUtil.putString("user_pic_path", result.getUser_pic_path());
                    mPreferenceUtil.putString("user_pic_name", result.getUser_pic_name());
                }
            }
        } else if (req.getApi() == ApiType.USERPOWER) {
            // This local shadows the UserInfoBean field of the same name; the field is not changed
            // here.
            ChargeResult result = (ChargeResult) req.getData();
            if (result != null && result.getData() != null && result.getCode() != null) {
                // The cases match the type numbers requestUserPower sends. For types 1, 2, 3 and
                // 5, only code "1" opens the supervisor screen; any other code opens BlackActivity
                // with a no-permission message and that row's title.
                switch (result.getData()) {
                    case "1":
                        //人大代表监督
                        if ("1".equals(result.getCode())) {
                            intent.setClass(activity.getApplicationContext(), NPCMemberSupervisorActivity.class);
                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity, BlackActivity.class);
                            intent.putExtra("msg", "您没有权限，请于工作人员联系!");
                            intent.putExtra("title", "人大代表监督");
                            activity.startActivity(intent);
                        }
                        break;
                    case "2":
                        //政协委员监督
                        if ("1".equals(result.getCode())) {
                            intent.setClass(activity.getApplicationContext(), CPPCCMemberSupervisorActivity.class);
                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity, BlackActivity.class);
                            intent.putExtra("msg", "您没有权限，请于工作人员联系!");
                            intent.putExtra("title", "政协委员监督");
                            activity.startActivity(intent);
                        }
                        break;
                    case "3":
                        //人民监督员监督
                        if ("1".equals(result.getCode())) {
                            intent.setClass(activity.getApplicationContext(), PeopleMonitorsSupervisorActivity.class);
                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity, BlackActivity.class);
                            intent.putExtra("msg", "您没有权限，请于工作人员联系!");
                            intent.putExtra("title", "人民监督员监督");
                            activity.startActivity(intent);
                        }
                        break;
                    case "5":
                        //新闻媒体监督
                        if ("1".equals(result.getCode())) {
                            intent.setClass(activity.getApplicationContext(), NewsMediaSupervisorActivity.class);
                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity, BlackActivity.class);
                            intent.putExtra("msg", "您没有权限，请于工作人员联系!");
                            intent.putExtra("title", "新媒体监督");
                            activity.startActivity(intent);
                        }
                        break;
                    case "6":
                        //辩护律师预约阅卷、行贿档案预约查询
                        switch (result.getCode()) {
                            case "0":
                                intent.setClass(activity, BlackActivity.class);
                                intent.putExtra("lawCode", 0);
                                activity.startActivity(intent);
                                break;
                            case "1":
                                // lawer was set by the row that sent the request: 1 leads to
                                // CheckLawerAgreementActivity, any other value to
                                // CrimeRecordQuery2Activity.
                                if (lawer == 1) {
                                    intent.setClass(activity, CheckLawerAgreementActivity.class);
                                } else {
                                    intent.setClass(activity, CrimeRecordQuery2Activity.class);
                                }
                                activity.startActivity(intent);
                                break;
                            case "2":
                                intent.setClass(activity, BlackActivity.class);
                                intent.putExtra("lawCode", 2);
                                activity.startActivity(intent);
                                break;
                            case "3":
                                intent.setClass(activity, BlackActivity.class);
                                intent.putExtra("lawCode", 3);
                                activity.startActivity(intent);
                                break;
                        }
                        break;
                    // A data value other than 1, 2, 3, 5 or 6 shows a short toast asking the user
                    // to log in again and opens nothing.
                    default:
                        Toast.makeText(activity, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}

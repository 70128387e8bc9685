/*
 * Shows the news home screen: a ViewPager of per-channel news fragments under a sliding tab strip,
 * plus a slide-in panel where the user reorders, removes and adds channels. Channels are read from
 * ChannelDataManager into list, which feeds the pages, and into userChannelList and
 * otherChannelList, which feed the two panel grids. Closing the panel after a change posts message
 * 288 to handler; that saves the channels, reloads the lists and rebuilds the pages, then later
 * messages return to the earlier channel and rebuild the grid adapters. news_position and
 * news_type hold the selected page and its channel type and are shared by the page listener, the
 * handler and the grid callbacks. The page listener and callbacks from the first page's fragment
 * recolor the header, and the host activity learns header and panel state through
 * ConfigNewsListener.
 */
package com.fx678.finance.oil.news.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.DensityUtil;
import com.fx678.finance.oil.m000.utils.ScreenUtils;
import com.fx678.finance.oil.m131.adapter.OtherChannelAdapter;
import com.fx678.finance.oil.m131.adapter.UserChannelAdapter;
import com.fx678.finance.oil.m131.db.ChannelDataManager;
import com.fx678.finance.oil.m131.listener.ConfigNewsListener;
import com.fx678.finance.oil.m131.listener.NewsChannelListener;
import com.fx678.finance.oil.m131.data.NewsConfig;
import com.fx678.finance.oil.m131.view.DragGrid;
import com.fx678.finance.oil.m131.view.OtherGridView;
import com.fx678.finance.oil.m131.view.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 新闻主页
 */
public class NewsSlidingF extends Fragment implements AdapterView.OnItemClickListener,NewsChannelListener,DragGrid.ItemOperateListener {
    private static final int TITLE_COLOR_SELECTED_BLACK= Color.BLACK;//黑色标题颜色
    private static final int TITLE_COLOR_SELECTED_WHITE=Color.WHITE ;//白色标题颜色
    private Context context;

    private ConfigNewsListener configCallback;

    private View view;//fragment的父布局view
    private ArrayList<NewsConfig> list;//fragment的所有栏目数据集合

    private DragGrid userGridView;//可拖动的Grid对象
    private OtherGridView otherGridView;//其他的未显示栏目的Grid对象

    private UserChannelAdapter userAdapter;//用户栏目的适配器
    private OtherChannelAdapter otherAdapter;//其他为栏目的适配器
    private ScrollView channelpicklayout;//栏目选择layout
    private ImageView channelpick;//用于弹出layout的按钮

    /**
     * Flipped only when the panel's slide animation ends, so during the 300 ms animation it still
     * holds the old state and a second tap runs the same branch again.
     */
    private boolean isChannelLayoutShow=false;//判断栏目选择框是否显示
    private ArrayList<NewsConfig> otherChannelList = new ArrayList<>();//其它频道列表
    private ArrayList<NewsConfig> userChannelList = new ArrayList<>();//用戶频道列表
    /**
     * True while moveAnim runs; clickItem and onItemClick ignore taps until it is cleared, so a
     * second move cannot start mid-animation.
     */
    private boolean isMove = false;//判断是否有动画
    /**
     * Set by exchange, item2ShowAdd and item2ShowRemove, and cleared when the panel opens and in
     * commitData; the database is rewritten on close only while it is true.
     */
    private boolean hasModifyData;//判断是否有数据改变

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    private RelativeLayout toptitle;
    private View iv_top_shadow;
    /**
     * Full header height on API 19 and above: status bar height plus 38dp, e.g. a 72 px bar at
     * density 3 gives 72 + 114 = 186 px.
     */
    private int paddingHeight=0;
    private View iv_top_bg;
    private View divider_line;

    /**
     * Page index saved at the start of refreshHandle; every page fragment created afterwards
     * receives it as current_item_position.
     */
    private int oldNewsPosition=0;

    private View sliding_tabs_interceptor;

    private NewsDrawReceiver newsDrawReceiver;//广播接收器
    private IntentFilter filter;// 过滤器

    private NewsPagerAdapter pagerAdapter;

    /**
     * Full screen width, used to scale the header strips by the scroll offset in onPageScrolled.
     */
    private int screenWidth;

    /**
     * The host activity must implement ConfigNewsListener; any other context fails here with a
     * ClassCastException, so configCallback is never null once attached.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context=context;
        try {
            configCallback=(ConfigNewsListener)context;
        }catch (Exception e){
            throw new ClassCastException(context.toString() + " must implement ConfigNewsListener");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.m131news_sliding_f, container, false);

        // Replaces the field default of 24 with the platform value, or 0 if the platform defines
        // none; paddingHeight and moveAnim both use the result.
        statusBarHeight=getStatusBarHeight();

        toptitle = view.findViewById(R.id.rl_toptitle);
        iv_top_shadow=view.findViewById(R.id.iv_top_shadow);
        iv_top_bg=view.findViewById(R.id.iv_top_bg);

        paddingHeight=statusBarHeight+ DensityUtil.dp2px(context,38);
        screenWidth=ScreenUtils.getScreenWidth(context);

        // On API 19 and above the title bar and its background are pushed down by the status bar
        // height and the title bar is forced to paddingHeight, so the header content sits below
        // the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            toptitle.setPadding(0,statusBarHeight,0,0);
            iv_top_bg.setPadding(0,statusBarHeight,0,0);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,paddingHeight); //toptitle的布局参数
            linearParams.height = paddingHeight;// 控件的高强制设成paddingstatusbarheight
            toptitle.setLayoutParams(linearParams);
        }
        return view;
    }
    /**
     * The receiver is registered before the views are built, and init(0) starts on the first
     * channel.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initReceiver();
        init(0);
    }

    /**
     * Order matters: list must be loaded before initSliding, which reads it for the adapter and
     * offscreen limit, and views must be found before initChannelPick attaches adapters to the
     * grids.
     */
    private void init(int position) {
        initListData();
        initView(view);
        initSliding(position);
        initChannelPick();
    }

    /**
     * 初始化頻道列表
     */
    private synchronized void initListData(){
        // Every read uses the manager for "1", and the manager is released once the three lists
        // are loaded.
        ChannelDataManager ds=new ChannelDataManager(context,"1");
        list=ds.getUserChannels();
        userChannelList = ds.getUserChannels();
        otherChannelList = ds.getOtherChannels();
        ds.release();
    }

    private void initView(View view){
        mViewPager = view.findViewById(R.id.viewpager);
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        // Selected titles start white to match page 0's header; the page listener switches them to
        // black once another page is shown.
        mSlidingTabLayout.setTabColors(TITLE_COLOR_SELECTED_WHITE,0xff9c9c9c);

        channelpicklayout = view.findViewById(R.id.channelpicklayout);
        userGridView  = view.findViewById(R.id.userGridView);
        otherGridView = view.findViewById(R.id.otherGridView);
        channelpick = view.findViewById(R.id.channelpick);

        sliding_tabs_interceptor=view.findViewById(R.id.sliding_tabs_interceptor);
        divider_line=view.findViewById(R.id.divider_line);
    }

    /**
     * Builds new adapters over the current list objects; refreshHandle assigns new lists to both
     * fields, so message 290 calls this again to attach adapters to them.
     */
    private void initChannelAdapter(){
        /******用戶频道操作适配器********/
        userAdapter= new UserChannelAdapter(context, userChannelList);
        userGridView.setAdapter(userAdapter);
        userGridView.setItemOperateListener(this);//因为在Fragment中设置的监听，需要重写Item点击的方法或者继承AdapterView.OnItemClickListener
        /******其他频道操作适配器********/
        otherAdapter = new OtherChannelAdapter(context, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        otherGridView.setOnItemClickListener(this);//因为在Fragment中设置的监听，需要重写Item点击的方法或者继承AdapterView.OnItemClickListener
    }

    private void initChannelPick(){
        initChannelAdapter();
        channelpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel: the interceptor view is shown, drag mode is turned off
                // through setOnItemClick(-1), and hasModifyData is reset so that only edits made
                // in this session trigger a save.
                if(!isChannelLayoutShow){
                    sliding_tabs_interceptor.setVisibility(View.VISIBLE);
                    userGridView.setOnItemClick(-1);//关闭频道管理的拖拽模式
                    hasModifyData = false;//关闭頻道管理開始變換的變量
                    changeChannelPickLayout();
                }else {//點車時切換提交数据
                    // Closing the panel commits any edits and then slides it away.
                    submitData();
                }
            }
        });
        //通知GridView当前用户栏目的数量
        userGridView.setChannelCount(userChannelList == null ? 0 : userChannelList.size());
    }

    /**
     * 提交修改以及重構刷新列表
     */
    private void submitData(){
        // Passing true makes the refresh return to the channel that was selected before the panel
        // opened.
        submitData(true);
    }
    /**
     * With handler_click false, used by clickItem, the refresh skips message 289 because the
     * caller schedules its own jump with 293.
     */
    private void submitData(boolean handler_click){
            commitData(handler_click);
        changeChannelPickLayout();
    }

    /**
     * Does nothing while the panel is closed; the save is posted as message 288 rather than run
     * here, so it happens after the current click or broadcast handling returns.
     */
    private void commitData(boolean handler_click){
        if (isChannelLayoutShow) {//收起频道管理栏目
            if (hasModifyData) {//判断用户数据是否变化 刷新所有数据
                hasModifyData = false;
                refreshListData(handler_click);
            }
            sliding_tabs_interceptor.setVisibility(View.GONE);
        }
    }

    private void refreshListData(boolean handler_click){
        Message message=new Message();
        message.obj=handler_click;
        message.what=288;
        handler.sendMessage(message);
    }

    /**
     * Rebuilds everything from the database: saves the panel's order, empties and reloads the
     * three lists, resets the pager to page 0 and then schedules the page restore and the adapter
     * rebuild.
     */
    private void refreshHandle(boolean handler_click){
        // Clearing the pager and setCurrentItem(0) can fire onPageSelected, which overwrites
        // news_position and news_type; both are saved here and put back after the reset.
        oldNewsPosition=news_position;
        String oldNewsType=news_type;

        ChannelDataManager ds=new ChannelDataManager(context,"1");

        // Other channels are stored unchecked, and appending them after the user channels makes
        // the saved order the panel's order: user channels first, then the rest.
        for(NewsConfig otherConfig:otherChannelList){
            otherConfig.setChecked(false);
        }
        userChannelList.addAll(otherChannelList);
        ds.saveChannels(userChannelList);//数据库重构所有选中状态
        // Emptying list and notifying with a count of zero drops every page; because
        // getItemPosition returns POSITION_NONE, the reload then builds new page fragments instead
        // of reusing old ones.
        list.clear();
        pagerAdapter.notifyDataSetChanged();
        userChannelList.clear();
        userAdapter.notifyDataSetChanged();
        otherChannelList.clear();
        otherAdapter.notifyDataSetChanged();

        list = ds.getUserChannels();
        pagerAdapter.notifyDataSetChanged();
        // A limit of count minus 1 keeps every page alive, e.g. 8 channels give a limit of 7.
        mViewPager.setOffscreenPageLimit(list.size()-1);
        mSlidingTabLayout.notifyTabsChanged();
        userChannelList = ds.getUserChannels();
        otherChannelList = ds.getOtherChannels();
        ds.release();
        mViewPager.setCurrentItem(0);

        news_position=oldNewsPosition;
        news_type=oldNewsType;
        // 289 runs after 100 ms to return to the saved channel; 290 runs after 2000 ms to rebuild
        // the panel adapters.
        if(handler_click)
            handler.sendEmptyMessageDelayed(289,100);
        handler.sendEmptyMessageDelayed(290,2000);

    }

    /**
     * Message codes: 288 refresh from the database, 289 find and restore the saved channel, 290
     * rebuild panel adapters, 291 go to page 0, 292 go to news_position, 293 go to a clicked
     * channel and log it.
     */
    private final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 288://提交修改
                    refreshHandle((boolean)msg.obj);
                    break;
                case 289:
                    // Looks the saved channel up by type, since its index may have moved. Example:
                    // pages A,B,C,D with C selected at 2; after B is removed the list is A,C,D,
                    // list.get(2) is D, so the loop finds C at index 1.
                    if((!TextUtils.isEmpty(news_type))&&(list!=null)) {
                        if((news_position>0)&&((news_position>=list.size())||(!news_type.equals(list.get(news_position).getNews_type())))) {
                            news_position = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (news_type.equals(list.get(i).getNews_type())) {
                                    news_position = i;
                                    break;
                                }
                            }
                        }
                    }else {
                        news_position = 0;
                    }
                    // A jump needs the index to exist both as a pager child and in the adapter;
                    // otherwise the pager moves to page 1 and, via 291, back to 0.
                    if(news_position>0&&mViewPager.getChildCount()>news_position&&pagerAdapter.getCount()>news_position ) {//跳转到当前的页
                        handler.sendEmptyMessageDelayed(292, 200);
                    }else if(mViewPager.getChildCount()>1) {
                        // Going to page 1 and back to 0 makes the pager report a selection of page
                        // 0 again, so onPageSelected reapplies the page-0 header style.
                        mViewPager.setCurrentItem(1);
                        handler.sendEmptyMessageDelayed(291, 200);
                    }
                    break;
                case 290:
                    // Runs long after the refresh, once refreshHandle has assigned the reloaded
                    // lists.
                    initChannelAdapter();
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.notifyDataSetChanged();
                    break;
                case 291://跳轉到第1頁
                    news_position=0;
                    mViewPager.setCurrentItem(news_position);
                    // false refreshes news_type without logging an analytics event, since the user
                    // did not choose this page.
                    configCallbackAD(false);
                    break;
                case 292://跳轉到當前頁
                    if(news_position>0&&mViewPager.getChildCount()>news_position&&pagerAdapter.getCount()>news_position){//跳转到当前的页
                        mViewPager.setCurrentItem(news_position);
                    }
                    configCallbackAD(false);
                    break;
                case 293://點車後修改
                    mViewPager.setCurrentItem(news_position);
                    // true logs an analytics event named by the channel type, since the user
                    // picked this channel in the panel.
                    configCallbackAD(true);
                    break;
            }
        }
    };

    /**
     * Index and channel type of the selected page; the type is kept so the page can be found again
     * after the channel order changes.
     */
    private int news_position=0;
    private String news_type="";
    /**
     * DragGrid calls this when a user channel is deleted. If the deleted channel is the selected
     * one, the saved selection is cleared so message 289 falls back to page 0.
     */
    @Override
    public void removeItem(AdapterView<?> parent, int position) {
        if(list!=null&&(list.size()>position)&&(!TextUtils.isEmpty(news_type))&&news_type.equals(list.get(position).getNews_type())){//此处操作为了关闭当前选中然后为0，
            news_type="";
            news_position=0;//防止id找不对
        }
        item2ShowRemove(parent, parent.getChildAt(position), position);//删除并且携带删除项的位置到其它频道对应的位置进行添加
    }

    /**
     * Tapping a user channel closes the panel, saves any edits, and after 200 ms jumps to the
     * tapped index. The 288 message is queued before news_position is set, so refreshHandle saves
     * and restores this new index.
     */
    @Override
    public void clickItem(int position) {
        if(!isMove){
            submitData(false);
            news_position=position;
            handler.sendEmptyMessageDelayed(293,200);
        }
    }

    /**
     * Swapping two user channels counts as a change, so closing the panel will save the new order.
     */
    @Override
    public void exchange(int dragPosition, int dropPosition) {
        if(userAdapter!= null){
                hasModifyData = true;
                userAdapter.swapItems(dragPosition,dropPosition);
        }
    }

    /**
     * Sets up the pager and tab strip over list and attaches the listener that recolors the
     * header.
     */
    private void initSliding(int position){
        pagerAdapter=new NewsPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every channel page alive, as in refreshHandle.
        mViewPager.setOffscreenPageLimit(list.size()-1);

        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);

        // 通过OnPageChangeListener来改变背景图的滚动
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On leaving the first page, the header switches once to a white background with
                // black titles. isFirstPage stops this from repeating on later selections.
                if (isFirstPage) {
                    isFirstPage = false;
                    mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_BLACK);
                    toptitle.setBackgroundColor(Color.WHITE);
                    iv_top_bg.setBackgroundColor(Color.WHITE);

                    channelpick.setImageResource(R.drawable.m131news_affixion_black);
                    divider_line.setBackgroundResource(R.color.divider_bg_dark);
                    if (Build.VERSION.SDK_INT >= 23) {
                        configCallback.setTopNewsTitle("true");
                    }
                }
                // Page 0's header depends on isChangeBlack, set by the first page's fragment, and
                // on mEvaluate: a nonzero gradient color is painted directly, while 0 falls back
                // to the shadow drawable.
                if (position == 0) {
                    iv_top_bg.setVisibility(View.GONE);
                    isFirstPage = true;

                    if (!isChangeBlack) {
                        mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_WHITE);

                        if (mEvaluate == 0) {
                            toptitle.setBackgroundResource(R.drawable.m131news_topshadow);
                        } else {
                            toptitle.setBackgroundColor(mEvaluate);
                        }
                        iv_top_bg.setBackgroundResource(R.color.transparent);

                        channelpick.setImageResource(R.drawable.m131news_affixion_white);
                    }else {
                        mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_BLACK);
                        toptitle.setBackgroundColor(Color.WHITE);
                        channelpick.setImageResource(R.drawable.m131news_affixion_black);
                    }

                    divider_line.setBackgroundResource(R.color.transparent);

                    if (Build.VERSION.SDK_INT >= 23) {
                        // The host receives the current black-header flag as the string "true" or
                        // "false", and only on API 23 and above.
                        configCallback.setTopNewsTitle(""+ isChangeBlack);
                    }
                }
                // Every selection logs an analytics event named by the new page's channel type.
                news_position = position;
                configCallbackAD(true);
                mSlidingTabLayout.invalidateTitles();
            }

            float positionOffsetLast=-1;
            // Held by the listener, so only the listener resets it: when page 0 is selected or
            // scrolled.
            private boolean isFirstPage = true;
            // The pager reports the left one of the two visible pages, so position 0 means the
            // user is dragging between page 0 and page 1.
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
                if (position == 0) {//滑動的是第1頁左側的場景
                    isFirstPage = true;
                    if (!isChangeBlack) {
                        iv_top_shadow.setBackgroundResource(R.color.activity_bg);
                        divider_line.setBackgroundResource(R.color.transparent);

                        // Drag started on page 0: the shadow strip grows from the right edge with
                        // the offset, e.g. 1080 px wide at offset 0.25 gives a 270 px strip.
                        if(news_position==position) {
                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, paddingHeight);
                            linearParams.width = (int) (screenWidth * positionOffset);// 控件的宽随滑动偏移变化
                            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            iv_top_shadow.setLayoutParams(linearParams);
                            iv_top_shadow.setVisibility(View.VISIBLE);

                            if (mEvaluate == 0) {
                                toptitle.setBackgroundResource(R.drawable.m131news_topshadow);
                            } else {
                                toptitle.setBackgroundColor(mEvaluate);
                            }
                        }else {
                            // Drag back from page 1: the background strip is sized the same way,
                            // keeps iv_top_bg's height and gets the status bar padding again on
                            // API 19 and above.
                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearParams.width = (int) (screenWidth * positionOffset);// 控件的宽随滑动偏移变化
                            linearParams.height=iv_top_bg.getHeight();
                            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            iv_top_bg.setLayoutParams(linearParams);

                            if (Build.VERSION.SDK_INT >= 19) {
                                iv_top_bg.setPadding(0, statusBarHeight, 0, 0);

                            }

                            iv_top_bg.setVisibility(View.VISIBLE);

                            if (mEvaluate == 0) {
                                toptitle.setBackgroundResource(R.color.transparent);
                            } else {
                                toptitle.setBackgroundColor(mEvaluate);
                            }

                            // Titles turn white here only when the offset equals exactly 0.5.
                            if(positionOffset==0.5f){
                                mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_WHITE);
                            }
                        }
                    } else {
                        toptitle.setBackgroundColor(mEvaluate);
                        iv_top_bg.setVisibility(View.GONE);
                        mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_BLACK);
                    }
                }else {//滑動的是其他頁
                    // Between later pages the title bar is cleared, and the black style is applied
                    // once, only after a page other than 0 has been selected.
                    toptitle.setBackgroundResource(R.color.transparent);
                    if ((isFirstPage)&&(news_position!=0)) {
                        isFirstPage = false;
                        divider_line.setBackgroundResource(R.color.divider_bg_dark);
                        mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_BLACK);
                        channelpick.setImageResource(R.drawable.m131news_affixion_black);
                        if (Build.VERSION.SDK_INT >= 23) {
                            configCallback.setTopNewsTitle("true");
                        }
                        if(news_position!=0) {
                            toptitle.setBackgroundColor(Color.WHITE);
                        }
                    }
                }
                mSlidingTabLayout.invalidateTitles();
            }

            // State 0 is the idle state, reached when a drag or settle ends; the shadow strip is
            // then hidden until the next drag from page 0.
            @Override
            public void onPageScrollStateChanged(int state) {
                if ((state==0)&&(iv_top_shadow!=null)) {
                    iv_top_shadow.setBackgroundResource(R.color.transparent);
                    iv_top_shadow.setVisibility(View.GONE);
                }
            }
        });

        // A nonzero start page is selected 200 ms later through message 293, after the pager has
        // built its pages; init passes 0, so no jump happens there.
        if(position!=0) {
            news_position = position;
            handler.sendEmptyMessageDelayed(293, 200);
        }
    }

    /**
     * 設置狀態欄顏色
     * @param changeBlack
     */
    private void setTopStatus(boolean changeBlack){
        // Titles and the panel button icon are recolored on every API, but the host is told only
        // on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            configCallback.setTopNewsTitle("" + changeBlack);
        }
        if (changeBlack) {
            mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_BLACK);
            channelpick.setImageResource(R.drawable.m131news_affixion_black);
        } else {
            mSlidingTabLayout.setTitleColor(TITLE_COLOR_SELECTED_WHITE);
            channelpick.setImageResource(R.drawable.m131news_affixion_white);
        }
        mSlidingTabLayout.invalidateTitles();
    }

    /**
     * Gradient color sent by the first page; 0 means none has been set, and the header then uses
     * the shadow drawable.
     */
    private int mEvaluate = 0;
    /**
     * Calls that arrive before onCreateView has found the title bar are dropped, without storing
     * the color.
     */
    @Override
    public void setTopGradientRamp(int evaluate) {//通过Fragment来设置mEvaluate变量，从而达到设置渐变的效果
        if(toptitle!=null){
            mEvaluate = evaluate;
            if (mEvaluate == 0) {
                toptitle.setBackgroundResource(R.drawable.m131news_topshadow);
            } else {
                toptitle.setBackgroundColor(evaluate);
            }
        }
    }

    private boolean isChangeBlack = false;
    /**
     * Only applied while page 0 is selected, since the black or white header style belongs to page
     * 0 alone.
     */
    @Override
    public void setChangeStatusBarColor(boolean isChangeBlack) {//通过Fragment来设置通知跟换狀態欄顏色
        if(news_position==0) {//只在首页中改变状态栏
            this.isChangeBlack = isChangeBlack;
            setTopStatus(isChangeBlack);
        }
    }

    /**
     * Reads news_type from list at news_position, so news_position must be a valid index into
     * list.
     */
    private void configCallbackAD(boolean clickitem){
        news_type =list.get(news_position).getNews_type();
        if (clickitem)
            MobclickAgent.onEvent(getContext(), news_type);
    }

    /**
     * Passes the current state, so the button rotates and the panel slides in or out; the flag
     * itself flips when the slide ends.
     */
    private void changeChannelPickLayout(){//展开或者收起栏目选择框
        if(channelpicklayout!=null) {
            ivAnimation(channelpick, isChannelLayoutShow);
            createSlideAnimation(channelpicklayout, isChannelLayoutShow);
            // The host is told the state the panel is moving into.
            configCallback.setDrawOpen(!isChannelLayoutShow);
        }
    }

    /**
     * 點車頻道管理中的項目時的 移動到首頁的 動畫
     * @param parent 父view
     * @param itemview 需要移動的view
     * @param position 需要移动的item位置
     */
    private void item2ShowAdd(AdapterView<?> parent, View itemview,int position){
        // Moves a channel from the other grid to the user grid: a bitmap snapshot of the tapped
        // cell is animated from the cell's text position to the new last cell of the user grid.
        final ImageView imageView=getView(itemview);
        if(imageView!=null){
            hasModifyData=true;
            TextView itemText= itemview.findViewById(R.id.text_item);//执行TextView动画
            final int[] itemLocation=new int[2];
            itemText.getLocationInWindow(itemLocation);
            final NewsConfig movedConfig=((OtherChannelAdapter)parent.getAdapter()).getChannel(position);//获取点击的频道内容
            userAdapter.setDeleteMode(false);//设置删除按钮不显示
            userAdapter.addItem(movedConfig);
            // The 50 ms delay lets the user grid lay out the added cell, so its last visible child
            // is the destination of the animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);//获取终点的坐标
                        moveAnim(imageView, itemLocation,endLocation, movedConfig,otherGridView);
                        // The channel leaves the other grid only after the animation starts; if
                        // any step here throws, neither happens and the channel stays in both
                        // grids.
                        otherAdapter.removeItem(position);
                    } catch (Exception e) {}
                }
            }, 50L);
        }
    }

    /**
     * 點車別的項目時的 隱藏到首頁頻道管理的 動畫
     * @param parent 父view
     * @param itemview 需要移动的view
     * @param position 需要移动的item位置
     */
    private void item2ShowRemove(AdapterView<?> parent, View itemview,int position){
        // The first user channel can never be moved out.
        if(position==0)
            return;
        final ImageView imageView=getView(itemview);
        if(imageView!=null){
            hasModifyData=true;
            TextView itemText= itemview.findViewById(R.id.text_item);//执行TextView动画
            final int[] itemLocation=new int[2];
            itemText.getLocationInWindow(itemLocation);
            final NewsConfig movedConfig=((UserChannelAdapter)parent.getAdapter()).getChannel(position);//获取点击的频道内容
            otherAdapter.setDeleteMode(false);//设置删除按钮不显示
            otherAdapter.addItem(movedConfig);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);//获取终点的坐标
                        moveAnim(imageView, itemLocation,endLocation, movedConfig, userGridView);
                        userAdapter.removeItem(position);
                    } catch (Exception e) {}
                }
            }, 50L);
        }
    }

    /**
     * Only taps in the other grid are handled; user grid taps reach clickItem through DragGrid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if(!isMove) {//判断是否在移动中
            switch (parent.getId()) {
                case R.id.otherGridView:
                    item2ShowAdd(parent, view, position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 频道操作中項目 位移动画
     * @param moveView 需要移动的view
     * @param startLocation 开始的坐标
     * @param endLocation 结束的坐标
     * @param moveNewsConfig 需要移动的频道
     * @param clickGridView 被点击的GridView
     */
    private void moveAnim(View moveView, int[] startLocation,int[] endLocation,
                          final NewsConfig moveNewsConfig, final GridView clickGridView) {
        // Moves the snapshot inside a full-screen layer added to the window, so it can pass over
        // both grids. Example: an item at window y 600 with a 72 px status bar starts at y 528 in
        // the layer.
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveTopViewGroup=getMoveViewGroup();
        final View mMoveView = getMoveView(moveTopViewGroup, moveView, initLocation);
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0],startLocation[1]- statusBarHeight, endLocation[1]- statusBarHeight);
        moveAnimation.setDuration(300L);
        moveAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            // The layer is removed once the move ends, and delete mode is restored on the grid
            // that received the item.
            public void onAnimationEnd(Animation animation) {
                moveTopViewGroup.removeView(mMoveView);
                ((ViewGroup) moveTopViewGroup.getParent()).removeView(moveTopViewGroup);
                // A DragGrid source means a user channel was removed; any other grid means a
                // channel was added to the user grid.
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setDeleteMode(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.resetDrag();
                } else {
                    userAdapter.setDeleteMode(true);
                    userAdapter.notifyDataSetChanged();
                    userGridView.resetDrag();
                    otherAdapter.resetDrag();
                }
                isMove = false;
            }
        });
    }

    /**
     * @param clickview  创建移动的View
     * @param initLocation 点击的VIEW位置
     */
    private View getMoveView(ViewGroup moveTopViewGroup, View clickview, int[] initLocation) {
        // Places the snapshot in the layer at the given window position, using margins as its
        // offset.
        int x = initLocation[0];
        int y = initLocation[1];
        moveTopViewGroup.addView(clickview);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        clickview.setLayoutParams(layoutParams);
        return clickview;
    }

    /**
     * @return 新建一个用来装移动的View的承载ViewGroup
     */
    private ViewGroup getMoveViewGroup() {
        // The layer is a full-screen LinearLayout added on top of the window's decor view;
        // moveAnim removes it when the move ends.
        ViewGroup moveViewGroup = (ViewGroup) this.getActivity().getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(context);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 轉換頻道管理的view為頻道管理的imageview
     * @param view
     * @return
     */
    private ImageView getView(View view) {
        // Clearing the old drawing cache first makes the snapshot show the cell's current look;
        // the bitmap is made before the cache is turned off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        final Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * 創造點車動畫
     * @param view 要進行動畫的View
     * @param show 判斷是否要做動畫，true为隱藏false为顯示
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createRevealAnimation(final View view , Boolean show) {
        //View的寬度
        int x = view.getWidth();
        //View的高度
        int y = view.getHeight();
        //對角線距離  取最大
        int radius = (int) Math.sqrt(Math.pow(y, 2) + Math.pow(x, 2));

        // The radius is the view's diagonal, so a circle centered on the top-right corner covers
        // it all, e.g. 300 by 400 px gives 500.
        Animator anim;
        // show true shrinks the circle to hide the view; false makes it visible first and then
        // grows the circle.
        if (show) {
            anim = ViewAnimationUtils.createCircularReveal(view, x, 0, radius, 0);
        } else {
            view.setVisibility(View.VISIBLE);
            anim = ViewAnimationUtils.createCircularReveal(view, x, 0, 0, radius);
        }
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(250);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // As in the slide version, the view is hidden only if it was showing, and the
                // panel flag flips when the animation ends.
                if (isChannelLayoutShow) {
                    view.setVisibility(View.INVISIBLE);
                }
                isChannelLayoutShow=!isChannelLayoutShow;
            }
        });
    }

    /**
     * 展开关闭栏目选择框动画
     * @param view 需要开关的View
     * @param show 判断是否要隐藏VIEW
     */
    public void createSlideAnimation(final View view, Boolean show) {//平移动画
        // show true slides the view down by its own height, out of sight; false makes it visible
        // and slides it up from that offset to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY",
                show ? 0 : view.getHeight(),
                show ? view.getHeight() : 0).setDuration(300);
        if(!show)
            view.setVisibility(View.VISIBLE);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                // The view is hidden only when it was showing before the slide; the flag is then
                // flipped to match.
                if (isChannelLayoutShow) {
                    view.setVisibility(View.INVISIBLE);
                }
                isChannelLayoutShow=!isChannelLayoutShow;
            }
        });
    }

    /**
     * Rotates the button between -135 and 0 degrees around its center: opening goes 0 to -135,
     * closing goes back.
     */
    public void ivAnimation(View view, Boolean show) {
        RotateAnimation animation = new RotateAnimation(show ? -135 : 0, show ? 0 : -135, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);//设置动画持续时间
        AnimationSet set = new AnimationSet(true);
        // Keeps the final angle after the 200 ms rotation.
        set.setFillAfter(true);
        set.addAnimation(animation);
        view.startAnimation(set);
    }

    /**
     * Default used only until onCreateView reads the real height.
     */
    private int statusBarHeight=24;
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; 0 is returned if it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * An open panel is closed and its edits are saved when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isChannelLayoutShow) {
            submitData();
        }
    }

    /**
     * The receiver is registered on the attached context, so it is unregistered here when the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        destroyReceiver();
        super.onDestroyView();
    }

    /**
     * Any receiver still registered is removed first, so repeated calls never register it twice.
     */
    public void initReceiver(){
        destroyReceiver();
        newsDrawReceiver = new NewsDrawReceiver();
        filter = new IntentFilter();
        filter.addAction("com.fx678.finance.oil.m141.receiver.close");
        context.registerReceiver(newsDrawReceiver, filter);
    }
    /**
     * Safe to call repeatedly; after the first call the receiver is null and nothing else happens.
     */
    public void destroyReceiver() {
        if (newsDrawReceiver != null) {
            context.unregisterReceiver(newsDrawReceiver);
            newsDrawReceiver = null;
            filter = null;
        }
    }

    /**
     * Closes the panel and saves edits when the close action arrives with news_flag "1";
     * submitData runs whether or not the panel is open.
     */
    class NewsDrawReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (("com.fx678.finance.oil.m141.receiver.close").equals(intent.getAction())) {
                if (("1").equals(intent.getStringExtra("news_flag"))) {
                    submitData();
                }
            }
        }
    }

    /**
     * Page adapter over list; it uses the child fragment manager, so the page fragments belong to
     * this fragment.
     */
    class NewsPagerAdapter extends FragmentStatePagerAdapter {
        private Bundle itemArgs;//new Bundle()，相当于一个Key-Value的map，用于保存一些常用的类型的值
        public NewsPagerAdapter(Fragment fragment){
            super(fragment.getChildFragmentManager());
        }

        @Override
        public int getCount() {//获取tab的个数
            // A null list gives no pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {//获取每个tab标签中的文字
            return list.get(position).getNews_name();
        }
        /**
         * Chooses the page fragment class by channel type; every type except FX02 gets arguments
         * with the saved page index, its own index, a column and a source.
         */
        @Override
        public Fragment getItem(int position) {//获取每个tab中需要显示的Fragment
            String news_type=list.get(position).getNews_type();
            Fragment fragment;
            if( ("FX02").equals(news_type) ){
                // This fragment receives the page's gradient and black-header callbacks, which
                // drive page 0's header style.
                fragment=new NewsListFragment();
                ((NewsListFragment)fragment).setGradientListener(NewsSlidingF.this);//监听上滑在titleview上显示渐变色
            }else if(("FX04").equals(news_type)){
                fragment=new ArticleNewsFragment();
                itemArgs = new Bundle();
                itemArgs.putInt("current_item_position", oldNewsPosition);
                itemArgs.putInt("news_position", position);
                // This type always uses column "NF01", with its own type as the source.
                itemArgs.putString("news_column","NF01");
                itemArgs.putString("come4",news_type);
                fragment.setArguments(itemArgs);
            }else {
                itemArgs = new Bundle();
                itemArgs.putInt("current_item_position", oldNewsPosition);
                itemArgs.putInt("news_position", position);
                itemArgs.putString("news_column",news_type);
                itemArgs.putString("come4",list.get(position).getNews_come4());
                // Three types get the media page; every other type gets the default page.
                if(("FX05").equals(news_type)||("FX11").equals(news_type)
                        ||("FX17").equals(news_type)) {
                    fragment = new MediaNewsFragment();
                    fragment.setArguments(itemArgs);
                }else {
                    fragment = new DefaultNewsFragment();
                    fragment.setArguments(itemArgs);
                }
            }
            return fragment;
        }

        //加入getItemPosition，并返回了POSITION_NONE，便告诉FragmentPagerAdapter，
        //我的数据改变了，不要给我缓存Item，我需要重新getItem
        public int getItemPosition(Object object) {
            return POSITION_NONE;//重置重写FragmentStatePagerAdapter
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}

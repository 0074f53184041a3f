/*
 * Shows a user's profile page and lets a manager act on that user. onCreate binds views, registers
 * two broadcast receivers and creates the two list fragments, then calls loadUserProfile(1); its
 * response fills the header, saves it into the current local User record, and in its finally block
 * sets up the toolbar, the app bar listener and, only for type 1, the tab pager. The userBean
 * field is the shared state most handlers read, so most clicks do nothing before the first
 * response arrives. Manager actions go through UserControlDialog, whose callbacks toggle the
 * avatarForbidden and signatureForbidden flags and track currentPage; SubmitHandler then posts
 * either disableUserProfile or userAdvOperate. Each successful management request calls
 * loadUserProfile(2), which refreshes the header without rebuilding the pager.
 */
package cn.dravanor.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.activity.BaseTabFragmentActivity;
import cn.dravanor.activity.MyAttentActivity;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.operate.UserControlRecordActivity;
import cn.dravanor.activity.operate.UserManagerRecordActivity;
import cn.dravanor.adapter.TabPagerAdapter;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.db.User;
import cn.dravanor.fragment.user.UserCommunityFragment;
import cn.dravanor.fragment.user.UserPingFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ImageUrlUtil;
import cn.dravanor.utils.NumberFormatUtil;
import cn.dravanor.utils.TabSelectUtil;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.SelectRecordDialog;
import cn.dravanor.view.user.UserControlDialog;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMainActivity extends BaseTabFragmentActivity implements AppBarLayout.OnOffsetChangedListener {

	/**
	 * Never assigned in this class, so it stays 0. updateHandler's tab click listener compares the
	 * tapped index with it to decide whether the tap counts as a reselection.
	 */
	private int currentTab = 0;

	private UserMainReceiver mainReceiver;//刷新用户主页广播
	private NavigateReceiver navigateReceiver;//传递刷新计数广播
	/**
	 * Replaced on every profile load and by the edit result. Most click handlers and every request
	 * method read it, so it must be non-null before they run.
	 */
	private UserBean userBean;
	private RelativeLayout editUserInfoLayout;//编辑个人资料布局

	/**
	 * Built in initView. Index 0 holds 0, so the array index equals the user's level: level 1 maps
	 * to d1 and level 24 to d24, giving 25 entries in all.
	 */
	private int[] levelIcons;
	private TextView gloryContentText;//荣誉内容

	private LinearLayout gloryTitleLayout;//荣誉头衔布局
	private TextView gloryTitleText;//荣誉头衔
	private UserCommunityFragment communityFragment;//社区fragment
	private TextView genderDotText;
	private ImageView managerRecordImg;//查看记录
	private ImageView userControlImg;//用户控制
	private LinearLayout funsLayout;
	private LinearLayout attenLayout;
	private TextView uidText;//uid
	private SimpleDraweeView widgetImg;//用户挂件
	private TextView signatureText;//个性签名
	private TextView attentNumText;//关注数量
	private TextView funsNumText;//粉丝数量
	private UserPingFragment pingFragment;
	private AppBarLayout appBarLayout;
	private Toolbar toolbar;
	private CollapsingToolbarLayout collapsingToolbar;
	private UserControlDialog userControlDialog;
	private TextView userNameText;
	private ImageView levelImg;
	private ImageView genderImg;
	private ImageView forbiddenImg;
	private ImageView authenticationIcon;
	private SimpleDraweeView headImg;
	private RelativeLayout headRelative;
	/**
	 * 跳转关注
	 */
	public static final int REQUEST_ATTENT = 100;
	/**
	 * 修改用户资料
	 */
	public static final int REQUEST_EDIT_USER = 300;
	public static final int RESULT_CODE_BACK = 200;//结果码
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * 两次点击按钮之间的点击间隔不能少于1000毫秒
	 */
	public static final int CLICK_INTERVAL = 1000;
	/**
	 * Time of the last click that onClick accepted. Dropped clicks do not move it.
	 */
	private long lastClickTime = 0;

	/**
	 * 头像违规
	 */
	private int avatarForbidden = 0;
	/**
	 * 签名违规
	 */
	private int signatureForbidden = 0;
	/**
	 * 当前页面
	 */
	private int currentPage = 0;


	/**
	 * Created with no Looper, so it runs on the thread that builds the activity (the main thread).
	 * loadUserProfile posts to it after each profile is parsed, so the avatar load and the
	 * tab-listener setup always run here on the UI thread.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (DravaNorApplication.getInstance().showImages && userBean != null) {
				// The response can arrive after the activity is closed, so no Fresco controller is
				// attached once it has been destroyed.
				if (!isDestroyed()) {

					AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
							.setUri(ImageUrlUtil.buildUrl(userBean.getAvatar(), true))
							.setOldController(headImg.getController())
							.setAutoPlayAnimations(true)
							.build();
					headImg.setController(dc);
				}
			} else {
				// Runs when image display is switched off in the application or no profile has
				// loaded, and leaves the avatar empty.
				headImg.setImageURI("");
			}
			// On devices below API 28, each tab's private mView is reached through reflection and
			// given a click listener. The listener only calls onTabSelected when the tapped index
			// equals currentTab.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//android9.0以前才走此逻辑
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					TabLayout.Tab tabAt = tabLayout.getTabAt(i);
					// Returns instead of continuing, so a null tab or tab view ends the handler
					// and no later tab gets a listener.
					if (tabAt == null) {
						return;
					}
					Class c = tabAt.getClass();
					try {
						Field field = c.getDeclaredField("mView");
						field.setAccessible(true);
						final View view = (View) field.get(tabAt);
						if (view == null) {
							return;
						}
						// The tab index is stored in the view's tag, so the shared listener code
						// can read back which tab was tapped.
						view.setTag(i);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int clickTabIndex = (int) view.getTag();
								if (clickTabIndex == currentTab) {
									onTabSelected(clickTabIndex);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Must run after onCreate has bound the views. The manager-record button only appears when the
	 * logged-in user's is_manager value is nonzero; otherwise it keeps its layout visibility.
	 */
	private void initView() {

		editUserInfoLayout.setOnClickListener(this);
		headImg.setOnClickListener(this);
		levelIcons = new int[]{0, R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6,
				R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.d11, R.drawable.d12,
				R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17, R.drawable.d18,
				R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24};
		User user = DravaNorApplication.getInstance().getCurrentUser();
		if (user != null && user.getIs_manager() != 0) {
			managerRecordImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry RESULT_CODE_BACK are handled. REQUEST_ATTENT and any other
		// request code are ignored.
		if (resultCode == RESULT_CODE_BACK) {//返回结果
			switch (requestCode) {
				case REQUEST_ATTENT:
					break;
				case REQUEST_EDIT_USER:
					if (data != null) {
						// The edited bean sent back by EditUserActivity replaces the field. A
						// result without one sets userBean to null, clears the avatar and hides
						// the widget.
						userBean = (UserBean) data.getSerializableExtra("user");
						if (userBean == null) {
							headImg.setImageURI("");
							widgetImg.setVisibility(View.GONE);
						} else {

							signatureText.setText(userBean.getSignature());

							// The dot is shown first and hidden again only for gender 0. Gender 1
							// gets the boy icon and any other value gets the girl icon.
							genderDotText.setVisibility(View.VISIBLE);
							if (userBean.getGender() == 0) {
								genderImg.setVisibility(View.GONE);
								genderDotText.setVisibility(View.GONE);
							} else if (userBean.getGender() == 1) {
								genderImg.setVisibility(View.VISIBLE);
								genderImg.setBackgroundResource(R.drawable.gender_boy);
							} else {
								genderImg.setVisibility(View.VISIBLE);
								genderImg.setBackgroundResource(R.drawable.gender_gril);
							}
							AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
									.setUri(ImageUrlUtil.buildUrl(userBean.getAvatar(), true))
									.setOldController(headImg.getController())
									.setAutoPlayAnimations(true)
									.build();
							headImg.setController(dc);

							Widget widget = userBean.getWidget();
							// The widget image is shown only when the widget has a non-empty src;
							// otherwise it is hidden.
							if (widget != null && widget.getSrc() != null && !widget.getSrc().isEmpty()) {
								String src = widget.getSrc().split("", 2)[0];
								AbstractDraweeController wc = Fresco.newDraweeControllerBuilder()
										.setUri(src)
										.setOldController(widgetImg.getController())
										.setAutoPlayAnimations(true)
										.build();
								widgetImg.setController(wc);
								widgetImg.setVisibility(View.VISIBLE);
							} else {
								widgetImg.setVisibility(View.GONE);
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Sets the same result code as the toolbar's navigation button, so the caller's
		// onActivityResult sees RESULT_CODE_BACK both ways.
		setResult(RESULT_CODE_BACK);
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		/**
		 * 判断双击事件，防止触发多次点击
		 */
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Worked example: a click at 5000 ms is accepted, one at 5600 ms is dropped (600 is not
		// above 1000), and one at 6100 ms is accepted (1100 > 1000). The first click always passes
		// because lastClickTime starts at 0.
		if (currentTime - lastClickTime > CLICK_INTERVAL) {
			lastClickTime = currentTime;
			switch (v.getId()) {
				case R.id.edit_user_info://编辑用户信息
					// The edit screen receives the loaded bean and returns its result through
					// REQUEST_EDIT_USER, handled in onActivityResult.
					if (userBean != null) {
						Intent intent = new Intent();
						intent.putExtra("user", userBean);
						intent.setClass(UserMainActivity.this, EditUserActivity.class);
						startActivityForResult(intent, REQUEST_EDIT_USER);
					}
					break;
				case R.id.user_head://查看用户头像
					if (userBean != null) {
						// The image viewer gets a one-item list holding the avatar, opened at
						// index 0.
						ArrayList<String> imgUrlList = new ArrayList<>();
						imgUrlList.add(userBean.getAvatar());
						Intent imgIntent = new Intent();
						imgIntent.putExtra("defaultNum", 0);
						imgIntent.putStringArrayListExtra("imgUrlList", imgUrlList);
						imgIntent.setClass(this, ShowImageActivity.class);
						startActivity(imgIntent);
					}
					break;
				case R.id.manager_record://管理记录
					if (userBean != null) {
						if (DravaNorApplication.getInstance().getCurrentUser() != null) {
							SelectRecordDialog recordDialog = new SelectRecordDialog(UserMainActivity.this, getWindowManager().getDefaultDisplay());
							// Position 0 opens UserManagerRecordActivity with type 1, position 1
							// opens it with type 2, and position 2 opens UserControlRecordActivity
							// with type 3. Any other position only dismisses the dialog.
							recordDialog.setItemClickListener(position -> {
								if (position < 3) {
									Intent intent = new Intent();
									intent.putExtra("uid", userBean.getId());
									if (position == 0) {//用户管理记录
										intent.setClass(UserMainActivity.this, UserManagerRecordActivity.class);
										intent.putExtra("type", 1);
										startActivity(intent);
									} else if (position == 1) {
										intent.setClass(UserMainActivity.this, UserManagerRecordActivity.class);
										intent.putExtra("type", 2);
										startActivity(intent);
									} else if (position == 2) {//操作记录
										intent.setClass(UserMainActivity.this, UserControlRecordActivity.class);
										intent.putExtra("type", 3);
										startActivity(intent);
									}
								}
								recordDialog.dismiss();
							});
							recordDialog.show();
						} else {
							Intent intent = new Intent();
							intent.setClass(UserMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}
					break;
				case R.id.user_control://用户控制
					// Reset every time the dialog opens, so SubmitHandler takes the
					// profile-disable branch until PageChangeListener reports another page.
					currentPage = 0;
					// A new dialog is built on each click. Its eight callbacks are the inner
					// handler classes below, all of which act on this field.
					userControlDialog = new UserControlDialog(UserMainActivity.this,
							new ForbiddenWordsHandler(),//切换到禁言页
							new ClickManagerHandler(),//切换到管理页
							new PageChangeListener(),//页面改变回调
							new RemakeHeaderHandler(),//重制头像
							new RemakeAutographHandler(),//重制签名
							new HeadForbidHandler(),//头像违规
							new AutographForbidHandler(),//签名违规
							new SubmitHandler()//提交
					);

					userControlDialog.setCanceledOnTouchOutside(false);
					userControlDialog.show();
					// Prefills the dialog with the user's current talk-ban state and manage info
					// from the last loaded profile.
					if (userBean.getIs_disable_talk() == 1) {
						runOnUiThread(() -> userControlDialog.setForbiddenWordsType(1));
					}
					if (userBean.getManage_info() != null) {
						runOnUiThread(() -> userControlDialog.setManagerInfo(userBean.getManage_info()));
					}
					break;
				case R.id.funs_lay://粉丝列表
					Intent funIntent = new Intent();
					funIntent.setClass(this, MyAttentActivity.class);
					funIntent.putExtra("type", "funs");
					// The fans list is started with RESULT_CODE_BACK as its request code, which
					// onActivityResult's switch sends to its default branch.
					startActivityForResult(funIntent, RESULT_CODE_BACK);
					break;
				case R.id.atten_lay://关注列表
					Intent intent = new Intent();
					intent.setClass(UserMainActivity.this, MyAttentActivity.class);
					intent.putExtra("type", "attent");
					startActivityForResult(intent, REQUEST_ATTENT);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Page 1 of the dialog is the one SubmitHandler treats as the talk-ban page.
	 */
	private class ForbiddenWordsHandler implements UserControlDialog.ForbiddenWordsListener {//切换到禁言页

		@Override
		public void clickCallBack() {
			runOnUiThread(() -> userControlDialog.selectViewPage(1));
		}
	}

	/**
	 * Switches the dialog back to page 0, the page where SubmitHandler sends the avatar and
	 * signature flags.
	 */
	private class ClickManagerHandler implements UserControlDialog.ClickManagerListener {

		@Override
		public void clickCallBack() {
			runOnUiThread(() -> userControlDialog.selectViewPage(0));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initView, and both fragments must exist before
		// loadUserProfile, because its response builds the pager from them.
		setContentView(R.layout.user_main);
		BaseActivity.setLightStatusBar(this);
		PushAgent.getInstance(this).onAppStart();
		editUserInfoLayout = (RelativeLayout) findViewById(R.id.edit_user_info);
		gloryContentText = (TextView) findViewById(R.id.glory_content_des);
		gloryTitleLayout = (LinearLayout) findViewById(R.id.glory_title_lay);
		gloryTitleText = (TextView) findViewById(R.id.glory_title_des);
		genderDotText = (TextView) findViewById(R.id.gender_img_dian);
		managerRecordImg = (ImageView) findViewById(R.id.manager_record);
		managerRecordImg.setOnClickListener(this);
		userControlImg = (ImageView) findViewById(R.id.user_control);
		userControlImg.setOnClickListener(this);
		funsLayout = (LinearLayout) findViewById(R.id.funs_lay);
		funsLayout.setOnClickListener(this);
		attenLayout = (LinearLayout) findViewById(R.id.atten_lay);
		attenLayout.setOnClickListener(this);
		uidText = (TextView) findViewById(R.id.bili_uid_txt);
		widgetImg = (SimpleDraweeView) findViewById(R.id.widget);
		signatureText = (TextView) findViewById(R.id.user_main_signature);
		attentNumText = (TextView) findViewById(R.id.attent_num);
		funsNumText = (TextView) findViewById(R.id.funs_num);
		tabLayout = (TabLayout) findViewById(R.id.user_top_tab);
		viewPager = (ViewPager) findViewById(R.id.user_viewpager);
		headImg = (SimpleDraweeView) findViewById(R.id.user_head);
		headRelative = (RelativeLayout) findViewById(R.id.head_rel);
		levelImg = (ImageView) findViewById(R.id.dengji_img);
		genderImg = (ImageView) findViewById(R.id.gender_img);
		userNameText = (TextView) findViewById(R.id.user_name);
		forbiddenImg = (ImageView) findViewById(R.id.forbidden_img);

		appBarLayout = findViewById(R.id.appbar);
		toolbar = findViewById(R.id.toolbar);
		authenticationIcon = (ImageView) findViewById(R.id.authentication_icon);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
		IntentFilter filter = new IntentFilter();
		// UserMainReceiver reloads the whole profile with type 1, while NavigateReceiver only
		// refreshes the counts.
		filter.addAction("com.dravanor.UserMainReceiver");
		mainReceiver = new UserMainReceiver();
		registerReceiver(mainReceiver, filter);
		IntentFilter navigateFilter = new IntentFilter();
		navigateFilter.addAction("com.dravanor.UserMainNavigateReceiver");
		navigateReceiver = new NavigateReceiver();
		registerReceiver(navigateReceiver, navigateFilter);

		// One Bundle, with an empty userId, is shared by both fragments.
		Bundle bundle = new Bundle();
		bundle.putString("userId", "");
		pingFragment = new UserPingFragment();
		pingFragment.setArguments(bundle);
		communityFragment = new UserCommunityFragment();
		communityFragment.setArguments(bundle);

		initView();
		// Type 1 marks the first load, the only kind that builds the pager and reads the manage
		// flags.
		loadUserProfile(1);
	}


	@Override
	protected void onDestroy() {

		// Each receiver is unregistered and set to null, so a second pass skips it.
		if (mainReceiver != null) {
			unregisterReceiver(mainReceiver);
			mainReceiver = null;
		}
		if (navigateReceiver != null) {
			unregisterReceiver(navigateReceiver);
			navigateReceiver = null;
		}
		// Removes the pageChangeListener that setupViewPager added to the pager.
		viewPager.removeOnPageChangeListener(pageChangeListener);
		super.onDestroy();
	}
	/**
	 * Fragment order is community at 0 and ping at 1, matching the cases in onTabSelected. A count
	 * is shown as "(n)" only when it is above zero: a post_count of 12 gives "(12)" through
	 * NumberFormatUtil.format, and 0 gives an empty string.
	 */
	private void setupViewPager() {
		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(communityFragment);
		fragmentList.add(pingFragment);
		appBarLayout.addOnOffsetChangedListener(this);
		String userPostCountText = "";
		if (userBean.getPost_count() > 0) {
			userPostCountText = "(" + NumberFormatUtil.format(userBean.getPost_count()) + ")";
		}
		String userCommentCountText = "";
		if (userBean.getComment_count() > 0) {
			userCommentCountText = "(" + NumberFormatUtil.format(userBean.getComment_count()) + ")";
		}

		String userFavoriteCountText = "";
		if (userBean.getFavorite_count() > 0) {
			userFavoriteCountText = "(" + NumberFormatUtil.format(userBean.getFavorite_count()) + ")";
		}
		mTabFragmentAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), fragmentList, new String[]{"" + userPostCountText,
				"" + userCommentCountText,
				"" + userFavoriteCountText
		});
		viewPager.setAdapter(mTabFragmentAdapter);
		// A limit of 2 keeps both fragments in memory as the user swipes between them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(pageChangeListener);
		//tabLayout与viewPager建立关联
		tabLayout.setOnTabSelectedListener(new TabSelectUtil.TabSelectedListener() {
			@Override
			public void onTabClicked(@Nullable TabLayout.Tab tab) {
				if (tab == null) {
					return;
				}
				int index = tab.getPosition();
				UserMainActivity.this.onTabSelected(index);
			}
		});
		// Called after the adapter is set, so the tabs are created from the adapter's pages and
		// titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Worked example: with headRelative 400 px tall, the threshold is -(200 - 40) = -160, so the
	 * nickname title appears once the offset reaches -160 or lower. An offset of exactly 0, a
	 * fully expanded bar, tells the fragments they are expanded.
	 */
	private void setupAppBarListener() {
		appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

			//折叠超过头部一半时显示标题
			if (verticalOffset <= -(headRelative.getHeight() / 2 - 40)) {
				if (userBean != null) {
					//展示标题
					collapsingToolbar.setTitle(userBean.getNickname());
				}
				//透明颜色
				collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

				//白色
				collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
			} else {
				collapsingToolbar.setTitle("");
			}
			setFragmentsExpanded(verticalOffset == 0);
		});
	}

	/**
	 * The navigation arrow sets RESULT_CODE_BACK and finishes, the same result onBackPressed
	 * gives.
	 */
	private void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CODE_BACK);
				finish();
			}
		});
	}

	/**
	 * RemakeAutographHandler passes type 1 and RemakeHeaderHandler passes type 2. Each key goes
	 * into the list as "name=value" and the same values go into the JSON body. ApiClient.getSign
	 * receives the list with ts (seconds) and ms (milliseconds plus the nonce offset).
	 */
	private void resetUserProfile(int type) {
		String method = "resetUserProfile";
		List<String> keys = new ArrayList<>();

		keys.add("user_id=" + userBean.getId());
		keys.add("type=" + type);
		keys.add("method=" + method);
		long ts = System.currentTimeMillis() / 1000;
		long ms = System.currentTimeMillis() + ApiClient.getNonceOffset();
		String sign = ApiClient.getSign(keys, ts, ms);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", userBean.getId());
			jsonObject.put("type", type);
			jsonObject.put("", ts);
			jsonObject.put("", ms);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = getString(R.string.BF_HTTP) + "/client/android?method=" + method;
		ApiClient.getInstance().post(url, jsonObject, new HttpCallback() {
			@Override
			public void onResponse(String response) {
				if (DravaNorApplication.isDebug) {
					System.out.println("" + response);
				}
				try {
					JSONObject result = new JSONObject(response);
					// A response without an "errors" key counts as success and triggers a type-2
					// refresh. Otherwise the error's title is shown. onError is empty, so a
					// network failure shows nothing.
					if (!result.has("errors")) {

						ToastUtilV2Kt.showToastText(UserMainActivity.this, "用户设置已生效");
						loadUserProfile(2);

					} else {
						JSONObject json = result.getJSONObject("errors");
						ToastUtilV2Kt.showToastText(UserMainActivity.this, json.getString("title"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// The scrim's alpha follows the collapse ratio. For example, an offset of -150 with a
		// total scroll range of 300 gives 0.5, so the colour keeps half its original alpha.
		collapsingToolbar.setContentScrimColor(withAlpha(getResources().getColor(R.color.home_top_txt_color), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
	}

	/**
	 * Receives true only when the app bar offset is exactly 0.
	 */
	private void setFragmentsExpanded(boolean expanded) {
		pingFragment.setAppBarExpanded(expanded);
		communityFragment.setAppBarExpanded(expanded);
	}

	/**
	 * Public entry point for tab reselection. Index 0 goes to the community fragment, 1 to the
	 * ping fragment, and other indexes are ignored.
	 */
	public void onTabSelected(int position) {
		switch (position) {
			case 0:
				communityFragment.onTabReselected();
				break;
			case 1:
				pingFragment.onTabReselected();
				break;
			default:
				break;
		}
	}

	/**
	 * Type 1 is a full load that also builds the pager and reads the forbid flags. Type 2 only
	 * refreshes the header and saved user. The request is a signed GET whose only signed key is
	 * the method.
	 */
	private void loadUserProfile(int type) {

		List<String> keys = new ArrayList<>();
		keys.add("method=getUserProfile");
		long ts = System.currentTimeMillis() / 1000;
		long ms = System.currentTimeMillis() + ApiClient.getNonceOffset();
		String sign = ApiClient.getSign(keys, ts, ms);
		String url = getString(R.string.BF_HTTP) + "/client/android?method=getUserProfile&ts=" + ts + "" + ms + "&sign=" + sign;
		ApiClient.getInstance().get(url, new HttpCallback() {
			@Override
			public void onResponse(String response) {
				if (DravaNorApplication.isDebug) {
					System.out.println("获取用户信息=" + response);
				}
				try {

					JSONObject result = new JSONObject(response);
					if (!result.has("errors")) {


						// Each element of data is parsed into userBean and applied to the views in
						// turn, so with several elements the last one remains.
						JSONArray userJsonArray = result.getJSONArray("data");
						for (int i = 0; i < userJsonArray.length(); i++) {
							JSONObject json = userJsonArray.getJSONObject(i);


							userBean = JSON.parseObject(json.toString(), UserBean.class);


							// Leaves the loop; the finally block still runs but skips setup
							// because userBean is null.
							if (userBean == null) {
								return;
							}

							Widget widget = userBean.getWidget();
							if (widget != null && widget.getSrc() != null && !"".equals(widget.getSrc())) {
								String src = widget.getSrc().split("", 2)[0];
								AbstractDraweeController wc = Fresco.newDraweeControllerBuilder()
										.setUri(src)
										.setOldController(widgetImg.getController())
										.setAutoPlayAnimations(true)
										.build();
								widgetImg.setController(wc);
								widgetImg.setVisibility(View.VISIBLE);
							} else {
								widgetImg.setVisibility(View.GONE);
							}
							uidText.setText("UID:" + userBean.getId());
							userNameText.setText(userBean.getNickname());
							// Passes the avatar load and the tab-listener setup to updateHandler,
							// after userBean has been set.
							updateHandler.sendMessage(new Message());
							if (!"".equals(userBean.getSignature())) {
								signatureText.setText(userBean.getSignature());
							} else {
								signatureText.setText("");
							}
							// The glory line is built from the like, recommend, recommend-collect
							// and fire counts. Each count is appended only when NumberFormatUtil
							// returns a non-empty string for it.
							StringBuilder des = new StringBuilder();
							if (!"".equals(NumberFormatUtil.format(userBean.getLike_count()))) {
								des.append(NumberFormatUtil.format(userBean.getLike_count()));
								des.append("");
							} else {
								des.append("");
							}
							if (!"".equals(NumberFormatUtil.format(userBean.getRecommend_count()))) {
								des.append("");
								des.append(NumberFormatUtil.format(userBean.getRecommend_count()));
								des.append("");
							}
							if (!"".equals(NumberFormatUtil.format(userBean.getRecommend_collect_count()))) {
								des.append("");
								des.append(NumberFormatUtil.format(userBean.getRecommend_collect_count()));
								des.append("");
							}
							if (!"".equals(NumberFormatUtil.format(userBean.getFire_count()))) {
								des.append("");
								des.append(NumberFormatUtil.format(userBean.getFire_count()));
								des.append("");
							}
							gloryContentText.setText(des.toString());

							// Falls back to "0" when the formatter returns an empty string for the
							// follow or fans count.
							if ("".equals(NumberFormatUtil.format(userBean.getFollow_count()))) {
								attentNumText.setText("0");
							} else {
								attentNumText.setText(NumberFormatUtil.format(userBean.getFollow_count()));
							}
							if ("".equals(NumberFormatUtil.format(userBean.getFans_count()))) {
								funsNumText.setText("0");
							} else {
								funsNumText.setText(NumberFormatUtil.format(userBean.getFans_count()));
							}

							// getJSONObject and getInt throw when a key is missing. The exception
							// jumps to the catch, skipping the rest of this element, but the
							// finally block still runs.
							JSONObject authentication = json.getJSONObject("authentication");
							// Type 0 hides the title row. Type 1 shows the official icon, type 2
							// the cp icon, and any other type the personal icon, each with the
							// server's description.
							if (authentication.getInt("type") == 0) {
								gloryTitleLayout.setVisibility(View.GONE);
							} else {
								gloryTitleLayout.setVisibility(View.VISIBLE);
								gloryTitleText.setText(authentication.getString("description"));
								if (authentication.getInt("type") == 1) {
									authenticationIcon.setImageResource(R.drawable.authentication_official_icon);
								} else if (authentication.getInt("type") == 2) {
									authenticationIcon.setImageResource(R.drawable.authentication_cp_icon);
								} else {
									authenticationIcon.setImageResource(R.drawable.authentication_personal_icon);
								}
							}
							// This branch only ever hides the gender views; for genders 1 and 2 it
							// changes the icon and leaves visibility as it was.
							if (userBean.getGender() == 0) {
								genderImg.setVisibility(View.GONE);
								genderDotText.setVisibility(View.GONE);
							} else if (userBean.getGender() == 1) {
								genderImg.setBackgroundResource(R.drawable.gender_boy);
							} else {
								genderImg.setBackgroundResource(R.drawable.gender_gril);
							}

							// The bound keeps the index inside the 25-entry array; level 0 sets
							// resource 0.
							if (userBean.getLevel() < 25) {
								levelImg.setImageResource(levelIcons[userBean.getLevel()]);
							}


							// When a user is logged in, the local User record is overwritten with
							// the fetched profile and stored with insertOrReplace. The widget is
							// kept as its raw JSON string, and upgrade_exp must be present or
							// getInt throws.
							User user = DravaNorApplication.getInstance().getCurrentUser();
							if (user != null) {
								user.setHeadUrl(userBean.getAvatar());
								user.setGender(userBean.getGender());
								user.setName(userBean.getNickname());
								user.setSignature(userBean.getSignature());
								if (json.has("widget")) {
									user.setWidget(json.getString("widget"));
								}
								user.setLevel(userBean.getLevel());
								user.setExperience(userBean.getCurrent_exp());
								user.setGender(userBean.getGender());
								user.setSignature(userBean.getSignature());
								user.setUpgradeExperience(json.getInt("upgrade_exp"));
								DravaNorApplication.daoSession.getUserDao().insertOrReplace(user);

							}

						}
					} else {
						JSONObject errors = result.getJSONObject("errors");
						int code = errors.getInt("code");
						// Only error code 401 is acted on: it shows the title, logs out and
						// finishes the activity on the UI thread. Other codes are dropped
						// silently.
						if (code == 401) {
							runOnUiThread(() -> {
								try {
									ToastUtilV2Kt.showToastText(UserMainActivity.this, errors.getString("title"));
									DravaNorApplication.getInstance().logout(UserMainActivity.this);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								finish();
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					// Runs after a parse error too, so setup happens whenever userBean holds a
					// bean, including one left from an earlier load.
					if (userBean != null) {
						setupToolbar();// 初始化toolBar
						setupAppBarListener();// 初始化监听
						// The pager, the manage button and the initial forbid flags are set only
						// on a type-1 load; type-2 refreshes keep the existing ones.
						if (type == 1) {
							setupViewPager();
							if (userBean.getIs_show_manage_button() == 1) {//用户管理中心
								userControlImg.setVisibility(View.VISIBLE);
								if (userBean.getManage_info() != null) {
									avatarForbidden = userBean.getManage_info().getIs_disable_avatar();
									signatureForbidden = userBean.getManage_info().getIs_disable_signature();
								}
							}
						}
						// For a talk-banned user the ban icon is shown. Tapping it opens a dialog
						// with the ban description, and confirming sends type 2, the same call
						// SubmitHandler uses to lift a ban.
						if (userBean.getIs_disable_talk() == 1) {
							runOnUiThread(() -> {
								forbiddenImg.setVisibility(View.VISIBLE);
								forbiddenImg.setOnClickListener(view -> {
									MessageCustomDialog customDialog = new MessageCustomDialog(UserMainActivity.this, getWindowManager().getDefaultDisplay(), "",
											userBean.getDisable_talk_time_describe(), "", "", new MessageCustomDialog.SubmitListener() {
										@Override
										public void submit() {

											sendUserOperate(2, "", -1);
										}
									});
									customDialog.show();
								});
							});
						}
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	/**
	 * Type 1 imposes a talk ban and type 2 lifts it. Remark and hours are added only when content
	 * is non-empty and time is above -1, in both the signed keys and the body, so the two stay in
	 * step. For example, (2, "", -1) signs only user_id, type and method.
	 */
	private void sendUserOperate(int type, String content, int time) {
		String method = "userAdvOperate";
		List<String> keys = new ArrayList<>();

		keys.add("user_id=" + userBean.getId());
		keys.add("type=" + type);
		if (!"".equals(content) && time > -1) {
			keys.add("remark=" + content);
			keys.add("hours=" + time);
		}
		keys.add("method=" + method);
		long ts = System.currentTimeMillis() / 1000;
		long ms = System.currentTimeMillis() + ApiClient.getNonceOffset();
		String sign = ApiClient.getSign(keys, ts, ms);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", userBean.getId());
			jsonObject.put("type", type);
			if (!"".equals(content) && time > -1) {
				jsonObject.put("remark", content);
				jsonObject.put("hours", time);
			}
			jsonObject.put("", ts);
			jsonObject.put("", ms);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = getString(R.string.BF_HTTP) + "/client/android?method=" + method;
		ApiClient.getInstance().post(url, jsonObject, new HttpCallback() {
			@Override
			public void onResponse(String response) {
				if (DravaNorApplication.isDebug) {
					System.out.println("" + response);
				}
				try {
					JSONObject result = new JSONObject(response);
					if (!result.has("errors")) {
						// On success the ban icon is shown for type 1 and hidden otherwise, and
						// the control dialog is closed.
						runOnUiThread(() -> {
							if (type == 1) {
								forbiddenImg.setVisibility(View.VISIBLE);
							} else {
								forbiddenImg.setVisibility(View.GONE);
							}
							if (userControlDialog != null) {
								userControlDialog.dismiss();
							}
						});

						loadUserProfile(2);
						ToastUtilV2Kt.showToastText(UserMainActivity.this, "用户设置成功");
					} else {
						JSONObject json = result.getJSONObject("errors");
						ToastUtilV2Kt.showToastText(UserMainActivity.this, json.getString("title"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	/**
	 * Sends both current flags together, so one submit sets the signature and avatar restrictions
	 * at once. On success it closes the dialog and runs a type-2 refresh.
	 */
	private void disableUserProfile(int is_disable_signature, int is_disable_avatar) {
		String method = "disableUserProfile";
		List<String> keys = new ArrayList<>();

		keys.add("user_id=" + userBean.getId());
		keys.add("is_disable_signature=" + is_disable_signature);
		keys.add("is_disable_avatar=" + is_disable_avatar);
		keys.add("method=" + method);
		long ts = System.currentTimeMillis() / 1000;
		long ms = System.currentTimeMillis() + ApiClient.getNonceOffset();
		String sign = ApiClient.getSign(keys, ts, ms);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", userBean.getId());
			jsonObject.put("is_disable_signature", is_disable_signature);
			jsonObject.put("is_disable_avatar", is_disable_avatar);
			jsonObject.put("", ts);
			jsonObject.put("", ms);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = getString(R.string.BF_HTTP) + "/client/android?method=" + method;
		ApiClient.getInstance().post(url, jsonObject, new HttpCallback() {
			@Override
			public void onResponse(String response) {
				if (DravaNorApplication.isDebug) {
					System.out.println("用户禁止返回:" + response);
				}
				try {
					JSONObject result = new JSONObject(response);
					if (!result.has("errors")) {

						if (userControlDialog != null) {
							userControlDialog.dismiss();
						}

						loadUserProfile(2);
						ToastUtilV2Kt.showToastText(UserMainActivity.this, "用户设置成功");
					} else {
						JSONObject json = result.getJSONObject("errors");
						ToastUtilV2Kt.showToastText(UserMainActivity.this, json.getString("title"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	/**
	 * Needs a loaded userBean and a built adapter, so it only works after a type-1 load. A
	 * broadcast with isDelDraft 1 lowers the stored draft count by one: 3 becomes 2 and gives
	 * "(2)", while 1 becomes 0 and gives an empty string.
	 */
	public void refreshCounts(Intent intent) {
		String userPostCountText = "";
		if (userBean.getPost_count() > 0) {
			userPostCountText = "(" + NumberFormatUtil.format(userBean.getPost_count()) + ")";
		}
		String userCommentCountText = "";
		if (userBean.getComment_count() > 0) {
			userCommentCountText = "(" + NumberFormatUtil.format(userBean.getComment_count()) + ")";
		}
		String userDraftCountText = "";
		if (userBean.getDraft_count() > 0) {
			int draftCount = userBean.getDraft_count();
			if (intent != null && intent.getIntExtra("isDelDraft", 0) == 1) {
				draftCount -= 1;
				if (draftCount > 0) {
					userDraftCountText = "(" + NumberFormatUtil.format(draftCount) + ")";
				} else {
					userDraftCountText = "";
				}
				userBean.setDraft_count(draftCount);
			} else {
				userDraftCountText = "" + NumberFormatUtil.format(draftCount) + ")";
			}
		}
		String userFavoriteCountText = "";
		if (userBean.getFavorite_count() > 0) {
			userFavoriteCountText = "(" + NumberFormatUtil.format(userBean.getFavorite_count()) + ")";
		}
		mTabFragmentAdapter.setTitles(new String[]{});
	}

	/**
	 * Each broadcast reloads with type 1, which runs the pager setup again.
	 */
	class UserMainReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			runOnUiThread(() -> loadUserProfile(1));
		}
	}

	/**
	 * Passes the broadcast intent on, so refreshCounts can read its isDelDraft extra.
	 */
	class NavigateReceiver extends BroadcastReceiver {//用来传递刷新计数的广播接收者

		@Override
		public void onReceive(Context context, Intent intent) {
			runOnUiThread(() -> refreshCounts(intent));
		}
	}
	/**
	 * Worked example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px after the int cast.
	 */
	public static int dpToPx(Context context, float dp) {
		//屏幕像素密度
		float ppi = context.getResources().getDisplayMetrics().density;
		//加上0.5是为了四舍五入
		return (int) (dp * ppi + 0.5f);
	}

	/**
	 * Scales the colour's existing alpha and keeps its RGB. For example, alpha 255 with a factor
	 * of 0.5 gives 127, because the cast truncates 127.5.
	 */
	public int withAlpha(int originalColor, float alpha) {
		int r = Color.red(originalColor);
		int g = Color.green(originalColor);
		int b = Color.blue(originalColor);
		int alpha1 = (int) (Color.alpha(originalColor) * alpha);
		return Color.argb(alpha1, r, g, b);
	}

	/**
	 * Given to the control dialog, which reports page changes here. Each selected page is mirrored
	 * into the dialog and into currentPage, which SubmitHandler reads.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {//页面改变监听

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			runOnUiThread(() -> {
				userControlDialog.selectViewPage(position);
				currentPage = position;
			});
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Asks for confirmation first; confirming calls resetUserProfile with type 2.
	 */
	private class RemakeHeaderHandler implements UserControlDialog.RemakeHeaderListener {//重制头像

		@Override
		public void clickCallBack() {
			MessageCustomDialog customDialog = new MessageCustomDialog(UserMainActivity.this, getWindowManager().getDefaultDisplay(), "将该用户头像重制为默认", new MessageCustomDialog.SubmitListener() {
				@Override
				public void submit() {

					resetUserProfile(2);
				}
			});

			customDialog.show();
		}
	}

	/**
	 * Asks for confirmation first; confirming calls resetUserProfile with type 1.
	 */
	private class RemakeAutographHandler implements UserControlDialog.RemakeAutographListener {//重制签名

		@Override
		public void clickCallBack() {
			MessageCustomDialog customDialog = new MessageCustomDialog(UserMainActivity.this, getWindowManager().getDefaultDisplay(), "将该用户签名重制为默认", new MessageCustomDialog.SubmitListener() {
				@Override
				public void submit() {
					resetUserProfile(1);
				}
			});

			customDialog.show();
		}
	}

	/**
	 * Flips the flag: 1 becomes 0, and any other value becomes 1. The dialog is then updated to
	 * match. Nothing is sent until submit.
	 */
	private class HeadForbidHandler implements UserControlDialog.HeadForbidChangeListener {

		@Override
		public void ChangeClick() {
			avatarForbidden = avatarForbidden == 1 ? 0 : 1;
			runOnUiThread(() -> userControlDialog.setHeadForbid(avatarForbidden));
		}
	}

	/**
	 * Flips signatureForbidden the same way and updates the dialog. The value is sent only on
	 * submit.
	 */
	private class AutographForbidHandler implements UserControlDialog.AutographForbidChangeListener {

		@Override
		public void AutographClick() {
			signatureForbidden = signatureForbidden == 1 ? 0 : 1;
			runOnUiThread(() -> userControlDialog.setAutographForbid(signatureForbidden));
		}
	}

	/**
	 * Page 0 sends both forbid flags. Any other page lifts the ban if the user is already
	 * talk-banned; otherwise it needs a non-empty reason and a time above -1, shows a toast and
	 * stops if either is missing, and then imposes the ban with that reason and number of hours.
	 */
	private class SubmitHandler implements UserControlDialog.SubmitListener {

		@Override
		public void submitCallBack() {
			if (currentPage == 0) {
				disableUserProfile(signatureForbidden, avatarForbidden);
			} else {
				if (userBean.getIs_disable_talk() == 1) {
					sendUserOperate(2, "", -1);
				} else {
					if ("".equals(userControlDialog.getEason()) || userControlDialog.getTime() <= -1) {
						ToastUtilV2Kt.showToastText(UserMainActivity.this, "");
						return;
					}
					sendUserOperate(1, userControlDialog.getEason(), userControlDialog.getTime());
				}
			}
		}
	}
}

/*
 * Shows a paged list of one forum's gifts and lets a logged-in user claim them. onCreate wires the
 * views and the refresh layout, then bindListeners reads the forum id and title from the intent
 * before the first load of page 1. Pull-to-refresh resets the list and page counter, and
 * push-to-load-more advances currentPage and appends the next page. Tapping a gift either asks for
 * a role ID and posts receiveGiftAndSendToAccount, or posts receiveGift directly. Tapping a gift's
 * receive link goes to openLink, which sends site URLs to in-app screens and other URLs to a web
 * view.
 */
package cn.dravanor.activity.froum;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseFragmentActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.GiftAdapter;
import cn.dravanor.beans.Gift;
import cn.dravanor.db.User;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.StatusBarUtils;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.GiftOfGameDialogFragment;
import cn.dravanor.view.GiftSuccessDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OpenUrlDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftActivity extends BaseFragmentActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, View.OnClickListener {
		private SuperSwipeRefreshLayout refreshLayout;
		private MyRefreshLottieHeader headerView;
		private RefreshFootView footerView;
		private RecyclerView recyclerView;
		private BFLinerLayoutManager layoutManager;
		private GiftAdapter adapter;

		/**
		 * Shared with the adapter. onRefresh swaps in a new empty list, and the adapter only
		 * receives it again when a type-0 load finishes, so until then the adapter still holds the
		 * old list.
		 */
		private List<Gift> gifts = new ArrayList<>();
		/**
		 * Page numbers start at 1 and are sent as the page parameter. totalPages stays 0 until the
		 * first response fills it from pagination.total_page.
		 */
		private int currentPage = 1;
		private int totalPages = 0;
		/**
		 * -1 means no gift is selected. It is set just before claimSelectedGift, which re-checks
		 * it against the list size.
		 */
		private int clickedPosition = -1;
		private String forumId;
		/**
		 * Kept as a field so receiveGiftToAccount can dismiss the role-ID dialog once the server
		 * accepts the claim.
		 */
		private GiftOfGameDialogFragment giftDialog;
		private static final int REQUEST_CODE = 211;
		private RelativeLayout backButton;
		private TextView titleView;
		private ProgressBar loadingProgress;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.gift_activity);
				setTranslucentStatus(this);
				layoutManager = new BFLinerLayoutManager(this);
				recyclerView = (RecyclerView) findViewById(R.id.gift_recyclerview);
				backButton = findViewById(R.id.back_button);
				backButton.setOnClickListener(this);
				recyclerView.setLayoutManager(layoutManager);
				refreshLayout = findViewById(R.id.gift_refresh);
				refreshLayout.setOnPullRefreshListener(this);
				refreshLayout.setOnPushLoadMoreListener(this);

				headerView = new MyRefreshLottieHeader(this);
				footerView = new RefreshFootView(this);
				refreshLayout.setHeaderView(headerView);
				refreshLayout.setFooterView(footerView);
				titleView = findViewById(R.id.fourm_title);
				adapter = new GiftAdapter(this);
				adapter.setGifts(gifts);
				recyclerView.setAdapter(adapter);
				loadingProgress = findViewById(R.id.progressBar);
				// bindListeners must run after adapter and titleView are assigned because it uses
				// both. It must also run before loadGifts, because the request URL is built from
				// the forumId it reads.
				bindListeners();
				loadGifts(0);

		}

		private void bindListeners() {
				// Every page request uses this id, and the role-ID dialog also receives it.
				forumId = getIntent().getStringExtra("fourmId");
				titleView.setText(getIntent().getStringExtra("fourmTitle"));
				adapter.setGiftListener(new GiftAdapter.OnGiftClickListener() {
						@Override
						public void onGiftClick(int position) {
								// Both the login flag and a non-null current user are required;
								// otherwise the gift is not claimed and the login screen opens
								// instead.
								if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
										// Guards against a position that no longer exists, e.g.
										// after a refresh has emptied the list.
										if (gifts.size() > position) {
												clickedPosition = position;
												claimSelectedGift();
										}
								} else {
										Intent intent = new Intent();
										intent.setClass(GiftActivity.this, LoginActivity.class);
										startActivity(intent);
								}
						}
				});

				adapter.setReceiveListener(new GiftAdapter.OnReceiveClickListener() {
						@Override
						public void onReceiveClick(int position) {
								if (gifts.size() > position) {
										openLink(gifts.get(position).getReceive_url());
								}
						}
				});
		}

		private void claimSelectedGift() {
				if (clickedPosition != -1 && gifts.size() > clickedPosition) {
						Gift gift = gifts.get(clickedPosition);
						// Gifts flagged 1 are sent to a game account, so a role ID must be
						// collected first; all others go straight to receiveGift.
						if (gift.getIs_to_game() == 1) {
								giftDialog = new GiftOfGameDialogFragment();
								// The dialog can't be dismissed by tapping outside, so it closes
								// only through the cancel listener or after a successful claim.
								giftDialog.setCancelable(false);
								giftDialog.setUpdateBtnListener(new GiftOfGameDialogFragment.UpdateBtnListener() {
										@Override
										public void submit(String draftContent) {
												// The empty default is rejected later with a
												// "device info failed" toast.
												SharedPreferences dateFile= getSharedPreferences("BF_DATE",MODE_PRIVATE);
												String deviceNumber = dateFile.getString("device_number", "");
												// clickedPosition is read when submit fires, not
												// when the dialog is built.
												receiveGiftToAccount(gift.getId(), draftContent, deviceNumber, clickedPosition);

										}
								});
								giftDialog.setUpdateCancelListener(new GiftOfGameDialogFragment.UpdateCancelListener() {
										@Override
										public void cancle() {
												giftDialog.dismiss();
										}
								});
								giftDialog.show("输入领取奖励的角色数字ID(安卓)", forumId, getSupportFragmentManager());
						} else {

								SharedPreferences dateFile= getSharedPreferences("BF_DATE",MODE_PRIVATE);
								String deviceNumber = dateFile.getString("device_number", "");

								// An empty device number is passed through and rejected inside
								// receiveGift before any request is made.
								receiveGift(gift.getId(), deviceNumber, clickedPosition);
						}
				}
		}


		@Override
		protected void onPause() {
				super.onPause();
				// Forwards the pause and resume lifecycle events to the analytics agent so it can
				// track this screen's session.
				MobclickAgent.onPause(this);
		}

		@Override
		protected void onResume() {
				super.onResume();
				MobclickAgent.onResume(this);
		}

		@Override
		public void onPullDistance(int distance) {
				// Below 150 px the header animation is reset to its minimum. Progress is
				// distance/1000, so a 300 px pull gives 0.3, and pulls over 1000 px give values
				// above 1.
				if (150 > distance) {
						headerView.reverseMinProgress();
				}
				float scale = (float) distance / 1000;
				headerView.getAnimationView().setProgress(scale);
		}

		@Override
		public void onPullEnable(boolean enable) {

		}

		@Override
		public void onRefresh() {
				// Starts over from page 1 with an empty list. Zeroing lastItemCount makes the
				// type-0 load scroll to the top and count the appended rows from 0.
				gifts = new ArrayList<>();
				lastItemCount = 0;
				currentPage = 1;
				refreshLayout.isRefresh();
				headerView.startAnim();
				loadGifts(0);
		}

		@Override
		public void onPushDistance(int distance) {

		}

		@Override
		public void onPushEnable(boolean enable) {

		}

		@Override
		public void onLoadMore() {
				currentPage++;
				// With totalPages 3 and currentPage 3, the increment gives 4 > 3, so the footer
				// spinner stops without a request.
				if (currentPage > totalPages) {
						refreshLayout.setLoadMore(false);
				} else {
						loadGifts(1);
				}
		}

		/**
		 * Size of gifts after the previous load finished; it is the start index for inserted rows
		 * and the scroll target.
		 */
		private int lastItemCount =0;
		// type: 0 刷新, 1 加载更多
		private void loadGifts(final int type){
				// These key=value pairs feed computeSign and repeat the query-string fields,
				// except ts, rid and sign, which are added separately.
				List<String> params = new ArrayList<>();
				params.add("forum_id=" + forumId);
				params.add("page=" + currentPage);
				params.add("page_limit=" + 25);
				params.add("method=getGiftList");
				// ts is in seconds; rid is the current time in milliseconds plus a random number
				// from OkHttpWrapper.
				long ts = System.currentTimeMillis() / 1000;
				long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
				String sign = OkHttpWrapper.computeSign(params, ts, rid);
				String url = getString(R.string.BF_HTTP) + "/client/android?method=getGiftList&forum_id=" + forumId + "&page=" + currentPage + "&page_limit=25&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
				OkHttpWrapper.get2(url, new RequestCallback() {
						@Override
						public void onError(Request request, Exception e) {
								refreshLayout.setRefreshing(false);
								refreshLayout.setLoadMore(false);
						}

						@Override
						public void onResponse(String response) {
								try {
										JSONObject json = new JSONObject(response);
										// The server sends either an errors object or a data
										// array; a missing data array makes getJSONArray throw,
										// and the catch below handles it.
										if (!json.has("errors") && json.getJSONArray("data") != null) {
												JSONArray array = json.getJSONArray("data");
												for (int i = 0; i < array.length(); i++) {
														Gift gift = JSON.parseObject(array.getJSONObject(i).toString(), Gift.class);
														gifts.add(gift);
												}
												JSONObject pager = json.getJSONObject("pagination");
												totalPages = pager.getInt("total_page");
												// Marks the layout as being on its last page once
												// the page just loaded equals the reported total.
												if (totalPages == currentPage) {
														refreshLayout.isLastPage();
												}
										} else {
												if (json.has("errors")) {
														JSONObject error = json.getJSONObject("errors");
														int code = error.getInt("code");
														// A 401 code lets the application handle the expired
														// login; the error title is still shown as a toast
														// afterwards.
														if (code == 401) {
																DravaNorApplication.getInstance().handleUnauthorized(GiftActivity.this);
														}
														ToastUtils.with(GiftActivity.this).show(error.getString("title"));
												}
										}
								} catch (JSONException e1) {
										e1.printStackTrace();
								} finally {
										refreshLayout.setRefreshing(false);
										refreshLayout.setLoadMore(false);
										headerView.onFinish();
										if (gifts.size() > 0) {
												// For example, a type-1 load with lastItemCount 25
												// that brings gifts to 50 calls
												// notifyItemRangeInserted(25, 25) and scrolls to row
												// 25. A type-0 load rebinds the whole list instead.
												if (type == 0) {
														adapter.setGifts(gifts);
														adapter.notifyDataSetChanged();
														layoutManager.scrollToPosition(lastItemCount);
												} else {
														adapter.notifyItemRangeInserted(lastItemCount, gifts.size() - lastItemCount);
														layoutManager.scrollToPosition(lastItemCount);
												}
										}
										// Recorded even when nothing was added, so the next load
										// counts its new rows from here.
										lastItemCount = gifts.size();
								}
						}
				});
		}

		/**
		 * Checks run in this order: gift id, then current user, then device number. The progress
		 * bar is shown only after all three pass, so an early return never leaves it visible.
		 */
		private void receiveGift(String giftId, final String deviceNumber, final int position) {
				if (giftId == null || "".equals(giftId)) {
						ToastUtils.with(this).show("礼包获取失败");
						return;
				}
				User user = DravaNorApplication.getInstance().getCurrentUser();
				if (user == null) {
						Intent intent = new Intent();
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
						return;
				}
				String accessToken = user.getToken();

				// The empty default from the preferences lookup ends up here.
				if ("".equals(deviceNumber)) {
						Toast.makeText(this, "设备信息获取失败", Toast.LENGTH_SHORT).show();
						return;
				}
				loadingProgress.setVisibility(View.VISIBLE);
				List<String> params = new ArrayList<>();
				// Only gift_id, device_number and method are signed. The access token is sent in
				// the body but is not part of the signature.
				params.add("gift_id=" + giftId);
				params.add("device_number=" + deviceNumber);
				params.add("method=receiveGift");
				long ts = System.currentTimeMillis() / 1000;
				long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

				String sign = OkHttpWrapper.computeSign(params, ts, rid);
				FormBody parameter = new FormBody.Builder()
								.add("access_token", accessToken)
								.add("gift_id", giftId)
								.add("device_number", deviceNumber)
								.add("ts", ts + "")
								.add("rid", rid + "")
								.add("sign", sign)
								.build();
				String url = getString(R.string.BF_HTTP) + "/client/android?method=receiveGift";

				OkHttpWrapper.post2(url, parameter, new RequestCallback() {
						@Override
						public void onError(Request request, Exception e) {
								loadingProgress.setVisibility(View.GONE);

						}

						@Override
						public void onResponse(String response) {
								loadingProgress.setVisibility(View.GONE);
								try {
										JSONObject json = new JSONObject(response);
										if (!json.has("errors")) {
												JSONArray array = json.getJSONArray("data");
												// The claim code is taken from the first element of
												// data and shown in a success dialog.
												JSONObject data = array.getJSONObject(0);
												GiftSuccessDialog dlg = new GiftSuccessDialog();
												dlg.show(data.getString("code"),GiftActivity.this,getSupportFragmentManager());
												// On success only this row's status is set to 4 and
												// redrawn, without reloading the page.
												if (gifts.size() > position) {
														gifts.get(position).setStatus(4);
														adapter.notifyItemChanged(position);
												}
										} else {
												JSONObject error = json.getJSONObject("errors");
												ToastUtils.with(GiftActivity.this).show(error.getString("title"));
										}
								} catch (JSONException e1) {
										e1.printStackTrace();
								}
						}
				});

		}

		@Override
		public void onClick(View v) {
				switch (v.getId()) {
						// Closes the screen, the same as the system back key.
						case R.id.back_button://关闭
								finish();
								break;
				}

		}

		private void openLink(String content) {
				// Site links are routed by the path after the domain. Links to any other host take
				// the lower branch, which opens them in a web view.
				if (content != null && content.contains("appsite.example")) {
						String url = "";
						if (content.length() > content.indexOf(".example") + 9) {
								url = content.substring(content.indexOf(".example") + 9, content.length());
						}

						// The checks are ordered: a path containing "post" is treated as a post
						// even if it also contains "forum" or "user".
						if (url.contains("post")) {
								// With a limit of -1 the split keeps empty pieces, so "post/123?x"
								// gives ["post", "123", "x"] and array[1] is "123".
								String[] array = url.split("[/?#]", -1);

								Intent intent = new Intent();
								intent.putExtra("postId", array[1]);
								intent.setClass(GiftActivity.this, ShowPostInfoActivity.class);
								startActivityForResult(intent, 500);
						}

						else if (url.contains("forum")) {
								String[] array = url.split("[/?#]", -1);

								String fourum_id = array[1];
								Intent intent = new Intent();
								intent.setClass(GiftActivity.this, ForumHomeActivityKT.class);
								intent.putExtra("froumId", fourum_id);
								// The forum id and tab index are also stored on the application
								// object alongside the intent extra.
								DravaNorApplication.getInstance().setForumId(fourum_id);
								DravaNorApplication.getInstance().setForumTabIndex(0);
								startActivityForResult(intent, 10);
						} else if (url.contains("user")) {
								String user_id = url.split("[/?#]", -1)[1];
								// If the id matches the logged-in user, the home screen opens with
								// an empty homepage id and no userId extra; any other id is passed
								// to it.
								if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(user_id)) {
										DravaNorApplication.getInstance().setHomepageUserId("");
										Intent intent1 = new Intent();
										intent1.setClass(GiftActivity.this, UserHomeActivity.class);
										startActivityForResult(intent1, 300);
								} else {
										DravaNorApplication.getInstance().setHomepageUserId(user_id);
										Intent intent1 = new Intent();
										intent1.putExtra("userId", user_id);
										intent1.setClass(GiftActivity.this, UserHomeActivity.class);
										startActivityForResult(intent1, 300);
								}

						} else if (url.contains("invite/?code")) {
								if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
										Intent intent = new Intent();
										if (DravaNorApplication.getInstance().getCurrentUser() != null) {
												User user = DravaNorApplication.getInstance().getCurrentUser();
												// The invite page URL is rebuilt from the current
												// user's token and id instead of using the tapped
												// link.
												intent.putExtra("inviteUrl", "https://www.appsite.example/activity/invite/?access_token=" + user.getToken() + "&uid=" + user.getUserId());
										}
										intent.setClass(GiftActivity.this, InviteInfoActivity.class);
										startActivityForResult(intent, 400);
								} else {
										Intent intent1 = new Intent();
										intent1.setClass(GiftActivity.this, LoginActivity.class);
										startActivity(intent1);
								}
						} else if (content.contains("://appsite.example/app")) {
								Uri uri = Uri.parse(content);
								Intent intent = new Intent("android.intent.action.VIEW", uri);
								startActivity(intent);
						} else {
								Intent intent = new Intent();
								intent.putExtra("url", content);
								intent.putExtra("title", "详情");
								intent.putExtra("isFromMain", 1);
								intent.setClass(GiftActivity.this, ShowWebInfoActivity.class);
								startActivity(intent);

						}
				} else if (content != null && !"null".equals(content)) {
						final Intent intent = new Intent();
						intent.putExtra("url", content);
						// Links on the two listed domains open directly. Any other link first
						// shows a confirmation dialog, and the web view opens only when its button
						// is pressed.
						if (!content.contains("bilibili.com") && !content.contains("biligame.com")){
								final OpenUrlDialogFragment dialog = new OpenUrlDialogFragment();
								dialog.show(content,getSupportFragmentManager());
								dialog.setUpdateBtnListener(new OpenUrlDialogFragment.UpdateBtnListener() {
										@Override
										public void update() {
												intent.setClass(GiftActivity.this,ShowWebInfoActivity.class);
												startActivity(intent);
												dialog.dismiss();
										}
								});
						}else{
								intent.setClass(GiftActivity.this, ShowWebInfoActivity.class);
								startActivity(intent);
						}
				} else {
						// Reached for null or "null" links and shows an invalid-address toast.
						ToastUtils.with(this).show("无效地址");
				}

		}

		/**
		 * Finishes directly instead of calling the superclass.
		 */
		@Override
		public void onBackPressed() {
				finish();
		}

		/**
		 * Unlike receiveGift, the login check (flag and user) comes before the gift-id check. The
		 * role ID typed in the dialog is sent as user_identity and is included in the signed
		 * params.
		 */
		private void receiveGiftToAccount(String giftId, String draftContent, final String deviceNumber, final int position) {

				User user = DravaNorApplication.getInstance().getCurrentUser();
				if (!DravaNorApplication.isLogin || user == null) {
						Intent intent = new Intent();
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
						return;
				}
				if (giftId == null || "".equals(giftId)) {
						Toast.makeText(this, "礼包获取失败", Toast.LENGTH_SHORT).show();
						return;
				}

				String accessToken = user.getToken();

				if ("".equals(deviceNumber)) {
						Toast.makeText(this, "设备信息获取失败", Toast.LENGTH_SHORT).show();
						return;
				}
				loadingProgress.setVisibility(View.VISIBLE);
				List<String> params = new ArrayList<>();
				params.add("gift_id=" + giftId);
				params.add("device_number=" + deviceNumber);
				params.add("user_identity=" + draftContent);
				params.add("method=receiveGiftAndSendToAccount");
				long ts = System.currentTimeMillis() / 1000;
				long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

				String sign = OkHttpWrapper.computeSign(params, ts, rid);
				FormBody parameter = new FormBody.Builder()
								.add("access_token", accessToken)
								.add("gift_id", giftId)
								.add("device_number", deviceNumber)
								.add("user_identity", draftContent)
								.add("ts", ts + "")
								.add("rid", rid + "")
								.add("sign", sign)
								.build();
				String url = getString(R.string.BF_HTTP) + "/client/android?method=receiveGiftAndSendToAccount";
				OkHttpWrapper.post2(url, parameter, new RequestCallback() {
						@Override
						public void onError(Request request, Exception e) {
								// On a network error only the progress bar is hidden; the dialog
								// stays open.
								loadingProgress.setVisibility(View.GONE);
						}

						@Override
						public void onResponse(String response) {
								loadingProgress.setVisibility(View.GONE);
								try {
										JSONObject json = new JSONObject(response);
										if (!json.has("errors")) {
												JSONArray array = json.getJSONArray("data");
												JSONObject data = array.getJSONObject(0);
												// The server's msg is shown as the toast; on an
												// error response the dialog is left open so another
												// role ID can be entered.
												Toast.makeText(GiftActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
												gifts.get(position).setStatus(4);
												adapter.notifyItemChanged(position);
												if (giftDialog != null) {
														giftDialog.dismiss();
												}
										} else {
												JSONObject error = json.getJSONObject("errors");
												Toast.makeText(GiftActivity.this, error.getString("title"), Toast.LENGTH_SHORT).show();
										}
								} catch (JSONException e1) {
										e1.printStackTrace();
								}
						}
				});
		}

		/**
		 * On Lollipop and later this defers to StatusBarUtils. On older versions it ORs
		 * FLAG_TRANSLUCENT_STATUS into the window attributes and writes them back, keeping any
		 * other flags already set.
		 */
		public static void setTranslucentStatus(Activity activity) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						//这句就是设置“沉浸”效果的
						StatusBarUtils.setTranslucent(activity);
				} else {
						Window window = activity.getWindow();
						WindowManager.LayoutParams attributes = window.getAttributes();
						int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
						attributes.flags |= flagTranslucentStatus;
						window.setAttributes(attributes);
				}
		}



}

/*
 * Drives a forum home page from one list of Post objects. Each entry's display_style, rewritten
 * for votes in getItemViewType, picks a row: the forum header, the child-forum strip with its chat
 * ticker, the pinned-post and sort row, an empty placeholder, or a post card laid out as text,
 * video, one to three images, a two-card PK vote or an option-list vote. Callers push page state
 * through the setters and then notify, and binding reads that adapter-wide state. Taps go to
 * optional listeners; the subscribe button alone sends its own signed request and updates
 * followState, local subscriptions and a refresh broadcast.
 */
package cn.dravanor.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.forum.ShowFourmOwenrKt;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.adapter.banner.ForumBannerAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.ForumBanner;
import cn.dravanor.beans.FroumBoard;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.Subscribe;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceExtKt;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.TimeFormatter;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.utils.ViewUtilsKt;
import cn.dravanor.view.MyLinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders come in five classes. getItemViewType picks a type per position, and onCreateViewHolder
 * and onBindViewHolder must agree on the same type constants.
 */
public class ForumHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built in bindChildForumHolder while no child forum is selected, and returned by
     * getLayoutManager. It is null before the strip is first bound.
     */
    private MyLinearLayoutManager layoutManager;
    private FroumBoard forumBoard;
    /**
     * Handed by reference to the strip's ForumAdapter, so later edits to this list show there
     * after a notify on that adapter.
     */
    private List<Forum> childForums = new ArrayList<>();
    /**
     * The ForumAdapter of the child-forum strip, returned by getChildForumAdapter. It is null
     * until the strip row is first bound.
     */
    private ForumAdapter chatAdapter;
    private RecyclerView childForumRecyclerView;
    /**
     * Scroll target for a newly built strip. It is ignored once childSelected stops the strip from
     * being rebuilt.
     */
    private int childSelectPosition;
    /**
     * Used as the topic id of the local Subscribe record and passed to the moderator and rules
     * screens; the subscribe request itself sends topicId.
     */
    private String forumId;
    private String rulePostId;
    /**
     * The default of 1 keeps the filter control of the discussion-top row visible until
     * setHasChildForum says otherwise.
     */
    private int hasChildForum = 1;
    private int expanded = 0;
    private String topicId;
    /**
     * 1 means subscribed. It is set by setIsFollow, then flipped by a successful subscribe or
     * unsubscribe response.
     */
    private int followState;
    /**
     * While true, image rows get a local placeholder instead of the network image.
     */
    private boolean scrolling = false;
    private String forumTitle;
    /**
     * While true, the child-forum strip is not rebuilt and the pinned-post list is hidden.
     */
    private boolean childSelected = false;
    /**
     * Time in milliseconds of the last accepted tap on either header button.
     */
    private long lastClickTime = 0;
    /**
     * The chat strip shows only while this is true; otherwise it is hidden on each bind.
     */
    private boolean showChat = false;
    private String chatUserName;
    private String chatContent;
    /**
     * subscribeNum is the count shown in the header through NumberFormatter.formatCount.
     */
    private int subscribeNum, sortMode = 0;
    /**
     * Null at first, so the first chat message is always pushed to the switcher.
     */
    private String lastChatText;
    /**
     * Stays -1 until a child-forum row is bound.
     */
    private int lastBoundPosition = -1;

    /**
     * The default of 1 shows the subscribe button until setIsAllowFollow changes it.
     */
    private int allowFollow = 1;

    /**
     * Opened from the fire icon on post rows. A logged-in user goes to CreativeCenterActivity;
     * otherwise the login screen opens and the creator centre is not started.
     */
    private void onCreativeCenterClick(View view) {
        if (activity != null) {
            Intent intent = new Intent();
            if (DravaNorApplication.isLoggedIn()) {
                intent.setClass(activity, CreativeCenterActivity.class);
                activity.startActivity(intent);
            } else {
                IntentNavigator.openLogin(activity, null, null, Boolean.TRUE, -1);
            }
        }
    }

    /**
     * Factory for the chat ticker's TextSwitcher. Views are made with the activity as context, so
     * they follow its theme.
     */
    private ViewSwitcher.ViewFactory textSwitcherFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            // TextSwitcher asks the factory for two views that it alternates between. Each shows
            // at most two lines, cut off with an ellipsis at the end.
            TextView textView=new TextView(activity);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }
    };

    /**
     * pos is the adapter position captured when the row was bound, not one looked up at tap time.
     */
    private void onForumClick(int pos, View view) {
        if (forumClickListener != null) {
            forumClickListener.onForumItemClick(view, pos);
        }
    }

    /**
     * Ignored when no top-item listener is set.
     */
    private void onTopItemClick(View view, int position) {
        if (topItemListener != null) {
            topItemListener.onTopItemSelected(view, position);
        }
    }

    /**
     * Passes the view, the post row and the tapped tag's index, in that order.
     */
    private void onTopicClick(int pos, View view, int position) {
        if (topicListener != null) {
            topicListener.onTopicItemClick(view, pos, position);
        }
    }

    /**
     * Called without a null check, as are the check, recommend, essence and tool handlers below,
     * so each matching listener must be set before its list is tapped.
     */
    private void onChildForumClick(View view, int position) {
        childForumListener.onChildForumItemClick(view, position);
    }

    private void onCheckChildForumClick(View view, int position) {
        checkChildForumListener.onCheckChildForum(view, position);
    }

    private void onRecommendClick(View view, int position) {
        recommendListener.onRecommendItemClick(view, position);
    }

    private void onEssenceClick(View view, int position) {
        essenceListener.onEssenceItemClick(view, position);
    }

    private void onToolsClick(View view, int position) {
        toolsListener.onToolItemClick(view, position);
    }

    /**
     * Index 0 is the only image slot of a one-image row.
     */
    private void onSingleImageClick(int pos, View view) {
        if (imageClickListener != null) {
            imageClickListener.onImageItemClick(view, pos, 0);
        }
    }

    private void onSingleImageTap(int pos, View view) {
        if (imageClickListener != null) {
            imageClickListener.onImageItemClick(view, pos, 0);
        }
    }

    /**
     * The three-image handlers pass slot index 0, 1 or 2, which matches the index in
     * post.getImages. They call imageClickListener without a null check.
     */
    private void onThreeImageFirstClick(int pos, View view) {
        imageClickListener.onImageItemClick(view, pos, 0);
    }

    private void onThreeImageSecondClick(int pos, View view) {
        imageClickListener.onImageItemClick(view, pos, 1);
    }

    private void onThreeImageThirdClick(int pos, View view) {
        imageClickListener.onImageItemClick(view, pos, 2);
    }

    /**
     * Two-image rows use slots 0 and 1 in the same way.
     */
    private void onTwoImageFirstClick(int pos, View view) {
        imageClickListener.onImageItemClick(view, pos, 0);
    }

    private void onTwoImageSecondClick(int pos, View view) {
        imageClickListener.onImageItemClick(view, pos, 1);
    }

    /**
     * The default tap on the chat strip, used until a message has been shown.
     */
    private void onGroupChatClick(View v) {
        if (groupChatClickListener != null) {
            groupChatClickListener.onGroupChatItemClick(v);
        }
    }

    /**
     * Takes over the chat strip's tap once a message is shown. groupChatListener is called without
     * a null check, so it must be set by then.
     */
    private void onGroupChatEnter(View v) {
        groupChatListener.onGroupChatEnter();
    }

    private void onVoteLeftClick(Post post, int position, View v) {
        // Whether the vote is open is judged by the server time carried with the post. A missing
        // listener leads to the same toast as an ended vote.
        if (votePkListener != null && post.getVote().getEnd_time() - post.getServer_time() > 0) {
            votePkListener.onVotePkClick(position, "left");
        } else {
            ToastUtils.getInstance(activity).showToast("投票已结束");
        }

    }

    /**
     * Mirrors the left card and reports "right" to the listener.
     */
    private void onVoteRightClick(Post post, int position, View v) {
        if (votePkListener != null && post.getVote().getEnd_time() - post.getServer_time() > 0) {
            votePkListener.onVotePkClick(position, "right");
        } else {
            ToastUtils.getInstance(activity).showToast("投票已结束");
        }
    }

    private SpannableString buildChatSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The text is the user name, a newline, then the message. The name range gets
        // half-transparent white at 13dp. Everything after it, the newline included, gets opaque
        // white at 14dp. For name "ab" and content "hi", the name span covers 0 to 2 and the
        // message span 2 to 5. chatUserName must be non-null; the only caller checks it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, chatUserName.length(), 0);
        spannableString.setSpan(new AbsoluteSizeSpan(DravaNorApplication.dpToPx(13f)), 0, chatUserName.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), chatUserName.length(), text.length(), 0);
        spannableString.setSpan(new AbsoluteSizeSpan(DravaNorApplication.dpToPx(14f)), chatUserName.length(), text.length(), 0);
        return spannableString;
    }

    private void bindChildForumHolder(RecyclerView.ViewHolder holder) {
        // Kept so getChildForumRecyclerView returns the list from the most recently bound strip.
        childForumRecyclerView = ((ForumChildViewHolder) holder).recyclerView;
        // The horizontal child-forum list is built only while no child forum is selected. Once one
        // is selected, the existing layout manager and adapter are kept, so rebinding this row
        // does not reset the list's scroll or selection. getLayoutManager and getChildForumAdapter
        // return these same instances.
        if (!childSelected) {
            layoutManager = new MyLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            // The pending position is stored on the new manager and applied at its first layout,
            // after it is attached below.
            layoutManager.scrollToPosition(childSelectPosition);
            ((ForumChildViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            chatAdapter = new ForumAdapter(activity);
            chatAdapter.setForums(childForums);
            ((ForumChildViewHolder) holder).recyclerView.setAdapter(chatAdapter);
            // Both strip callbacks route through private methods to this adapter's child-forum
            // listeners, with the position inside the strip.
            chatAdapter.setForumClickListener(this::onChildForumClick);
            chatAdapter.setOnCheckClickListener(this::onCheckChildForumClick);
            chatAdapter.notifyDataSetChanged();
        }


        ((ForumChildViewHolder) holder).bottomRel.setOnClickListener(this::onGroupChatClick);
        // The group-chat click is the default tap target. It is replaced by the enter-chat handler
        // only once a message has been displayed.
        if (showChat) {
            // lastChatText holds the name and content last pushed to the switcher. The text is set
            // only when they change, so the slide animation runs once per new message, not on
            // every rebind.
            if (chatUserName != null && !(String.valueOf(chatUserName + chatContent).equals(lastChatText))) {
                ((ForumChildViewHolder) holder).bottomRel.setVisibility(View.VISIBLE);
                ((ForumChildViewHolder) holder).noticeSwitcher.setText(buildChatSpan((chatUserName + "\n") + chatContent));
                ((ForumChildViewHolder) holder).bottomRel.setOnClickListener(this::onGroupChatEnter);
                lastChatText = chatUserName + chatContent;
            }

            //透明度动画类
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            //持续时间
            alphaAnimation.setDuration(1000);
            //执行次数
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            //动画重复执行方式
            alphaAnimation.setRepeatMode(Animation.RESTART);
            ((ForumChildViewHolder) holder).noticeIcon.setAnimation(alphaAnimation);
            // A new fade from 10% to full opacity over one second is attached on every bind. It
            // restarts forever while the chat strip is shown.
            alphaAnimation.start();

        } else {
            ((ForumChildViewHolder) holder).bottomRel.setVisibility(View.GONE);
        }
    }

    /**
     * Called only with a non-null forumBoard. Each list section shows only when its list is
     * non-null and non-empty, and is hidden with GONE otherwise.
     */
    private void bindForumHeader(RecyclerView.ViewHolder holder) {
        ((ForumHeaderViewHolder) holder).subscribeNumText.setText(NumberFormatter.formatCount(subscribeNum));

        // refreshData replaces the banner pages with the current list on every bind.
        if (forumBoard.getBanners() != null && forumBoard.getBanners().size() != 0) {
            ((ForumHeaderViewHolder) holder).bannerPager.setVisibility(View.VISIBLE);
            ((ForumHeaderViewHolder) holder).bannerPager.refreshData(forumBoard.getBanners());
        } else {
            ((ForumHeaderViewHolder) holder).bannerPager.setVisibility(View.GONE);
        }

        if (forumBoard != null && forumBoard.getRecommends() != null && forumBoard.getRecommends().size() > 0) {
            ((ForumHeaderViewHolder) holder).recommendRel.setVisibility(RelativeLayout.VISIBLE);
            // A new RecommendDayAdapter is made on every bind. Its list is set after it is
            // attached, and then it is notified.
            RecommendDayAdapter recommendDayAdapter = new RecommendDayAdapter(activity);
            ((ForumHeaderViewHolder) holder).recommendRecycler.setAdapter(recommendDayAdapter);
            recommendDayAdapter.setRecommends(forumBoard.getRecommends());
            recommendDayAdapter.notifyDataSetChanged();
            recommendDayAdapter.setOnItemClickListener(this::onRecommendClick);
        } else {
            ((ForumHeaderViewHolder) holder).recommendRel.setVisibility(RelativeLayout.GONE);
        }

        if (forumBoard.getPremiums() != null && forumBoard.getPremiums().size() > 0) {
            ((ForumHeaderViewHolder) holder).essenceRel.setVisibility(RelativeLayout.VISIBLE);
            // Essence posts fill the two-column grid set up in the holder constructor.
            PremiumAdapter premiumAdapter = new PremiumAdapter(activity);
            ((ForumHeaderViewHolder) holder).essenceRecycler.setAdapter(premiumAdapter);
            premiumAdapter.setPremiums(forumBoard.getPremiums());
            premiumAdapter.notifyDataSetChanged();
            premiumAdapter.setOnItemClickListener(this::onEssenceClick);
        } else {
            ((ForumHeaderViewHolder) holder).essenceRel.setVisibility(RelativeLayout.GONE);
        }

        if (forumBoard.getTools() != null && forumBoard.getTools().size() > 0) {
            ((ForumHeaderViewHolder) holder).toolRecycler.setVisibility(RecyclerView.VISIBLE);
            // Tools fill the five-column grid set up in the holder constructor.
            ToolsAdapter ta = new ToolsAdapter(activity);
            ta.setTools(forumBoard.getTools());
            ((ForumHeaderViewHolder) holder).toolRecycler.setAdapter(ta);
            ta.notifyDataSetChanged();
            ta.setOnItemClickListener(this::onToolsClick);
        } else {
            ((ForumHeaderViewHolder) holder).toolRecycler.setVisibility(RecyclerView.GONE);
        }

        // allowFollow 1 shows the subscribe button; otherwise INVISIBLE keeps its space.
        // followState 1 means subscribed. The click listener set after this block replaces the
        // hint listener from the holder constructor.
        if (allowFollow == 1) {
            ((ForumHeaderViewHolder) holder).subscribeText.setVisibility(View.VISIBLE);
            if (followState == 1) {
                ((ForumHeaderViewHolder) holder).subscribeText.setText("已订阅");
                ((ForumHeaderViewHolder) holder).subscribeText.setTextColor(ResourceExtKt.getContextColor(activity, R.color.week_text_color));
                ((ForumHeaderViewHolder) holder).subscribeText.setBackgroundResource(R.drawable.owenr_btn_full_shap);
            } else {
                ((ForumHeaderViewHolder) holder).subscribeText.setText("订阅");
                ((ForumHeaderViewHolder) holder).subscribeText.setBackgroundResource(R.drawable.sp_forum_sub);
                ((ForumHeaderViewHolder) holder).subscribeText.setTextColor(ResourceExtKt.getContextColor(activity, R.color.home_top_txt_color));
            }
        } else {
            ((ForumHeaderViewHolder) holder).subscribeText.setVisibility(View.INVISIBLE);
        }

        ((ForumHeaderViewHolder) holder).subscribeText.setOnClickListener((View view) -> onSubscribeClick(holder, view));

    }

    /**
     * Rebuilds the pinned-post row from topPosts, closeText, expanded, sortMode and hasChildForum
     * on every bind.
     */
    private void bindDiscussTop(RecyclerView.ViewHolder holder) {
        // The adapter gets topPosts by reference, so it shows the list passed to setTopPosts.
        TopPostAdapter topPostAdapter = new TopPostAdapter(activity, topPosts);
        DiscussTopViewHolder topHolder = (DiscussTopViewHolder) holder;
        // The pinned list is hidden when it is empty or when a child forum is selected. A new
        // TopPostAdapter is built on every bind.
        if (topPosts.size() != 0 && !childSelected) {
            if (topPosts.size() > 0) {
                topHolder.topText.setVisibility(View.VISIBLE);
                topHolder.topRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            topHolder.topText.setVisibility(View.GONE);
            topHolder.topRecycler.setVisibility(View.GONE);
        }
        // The inner list does not take focus in touch mode.
        topHolder.topRecycler.setFocusableInTouchMode(false);
        topHolder.topRecycler.setAdapter(topPostAdapter);
        topPostAdapter.notifyDataSetChanged();
        // A null or empty closeText leaves the filter label as it was. On a recycled holder, that
        // is the last label set.
        if (closeText != null && !"".equals(closeText)) {
            topHolder.selectText.setText(closeText);
        }
        // expanded 0 shows the closed icon. sortMode 1 labels the order by publish time, and any
        // other value by comment time.
        if (expanded == 0) {
            topHolder.openIcon.setImageDrawable(ResourceHelper.getDrawable(activity, R.drawable.select_close));
        } else {
            topHolder.openIcon.setImageDrawable(ResourceHelper.getDrawable(activity, R.drawable.select_open));
        }
        if (sortMode == 1) {
            topHolder.sortText.setText("发布时间排序");
        } else {
            topHolder.sortText.setText("评论时间排序");
        }
        // The click listener is set after the adapter is attached, and taps reach onTopItemClick.
        topPostAdapter.setOnItemClickListener((View view, int position) -> onTopItemClick(view, position));
        // hasChildForum 0 hides the filter with INVISIBLE, which keeps its space.
        if (hasChildForum == 0) {
            topHolder.selectRel.setVisibility(View.INVISIBLE);
        } else {
            topHolder.selectRel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the untouched PK state: the result bar is hidden, each card is labelled with its
     * option text, and the divider sits at the centre.
     */
    private void bindVoteInitial(PostViewHolder postVoteViewHolder, Vote vote) {
        postVoteViewHolder.voteResultRel.setVisibility(View.GONE);
        // The PK layout reads the options at index 0 and 1, so a vote routed here needs at least
        // two options.
        postVoteViewHolder.voteLeftNum.setText(vote.getOptions().get(0).getWord_content());
        postVoteViewHolder.voteRightNum.setText(vote.getOptions().get(1).getWord_content());
        Resources r = postVoteViewHolder.itemView.getContext().getResources();
        // This is the same usable width as in bindVoteResult. Without results, the divider sits at
        // the midpoint plus the same 5dp offset: an 800px width gives a left margin of 400px plus
        // 5dp.
        int realWidth = Global.getScreenWidth() - r.getDimensionPixelSize(R.dimen.post_pop_item_margin) - ResourceExtKt.dpToPx(30.0F);
        int baseLeft = realWidth / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postVoteViewHolder.voteCenterBg.getLayoutParams();
        layoutParams.leftMargin = baseLeft + ResourceExtKt.dpToPx(5.0F);
        // These views are made visible on every initial bind, whatever an earlier bind left.
        postVoteViewHolder.voteCenterBg.setVisibility(View.VISIBLE);
        postVoteViewHolder.voteRightTitle.setVisibility(View.VISIBLE);
        postVoteViewHolder.voteRightCard.setVisibility(View.VISIBLE);
    }

    private void bindSingleImage(PostViewHolder postImageViewHolder, Post post, int pos) {
        Object firstImagePos = postImageViewHolder.contentImageOne.getTag(R.id.att_content_img_one);

        // The tag records which adapter position last filled this holder. When the holder now
        // serves a different position, the old picture is replaced by the default background at
        // once. This way a recycled row never shows the previous post's image while the new one
        // loads.
        if (firstImagePos != null && ((Integer) firstImagePos).intValue() != pos) {
            postImageViewHolder.contentImageOne.setImageResource(R.drawable.img_default_bg);
        }

        if (post.getImages() != null && post.getImages().size() > 0) {
            // Images here are requested in the 640 size from ImageUrlUtils.
            String imgUrl = ImageUrlUtils.to640Url(post.getImages().get(0));
            // The GIF badge shows whenever the URL contains ".gif" anywhere, not only as its
            // ending.
            if (imgUrl.contains(".gif")) {
                postImageViewHolder.gifOne.setVisibility(View.VISIBLE);
            } else {
                postImageViewHolder.gifOne.setVisibility(View.GONE);
            }
            // While the list is scrolling, only a local placeholder is shown. The real image loads
            // when the row is bound again after setScrolling(false).
            if (!scrolling) {
                DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageOne, imgUrl);
            } else {
                Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                postImageViewHolder.contentImageOne.setImageURI(uri);
            }
            postImageViewHolder.contentImageOne.setOnClickListener((View view) -> onSingleImageClick(pos, view));
        } else {
            DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageOne, "");
        }

        // This is set after the branch, so the holder gets a tap listener even when the post has
        // no images.
        postImageViewHolder.contentImageOne.setOnClickListener((View view) -> onSingleImageTap(pos, view));
        // The tag is written last, so the next bind compares against this position.
        postImageViewHolder.contentImageOne.setTag(R.id.att_content_img_one, pos);
    }

    /**
     * Three-image rows use 380-size URLs. Otherwise the flow matches bindSingleImage slot by slot,
     * and each slot gets its own badge, image and click index.
     */
    private void bindThreeImages(PostViewHolder postImageViewHolder, Post post, int pos) {
        String imgUrl;
        Object firstImagePos = postImageViewHolder.contentImageOne.getTag(R.id.att_content_img_one);

        // A holder that moves to another position resets all three slots at once, so no slot shows
        // the previous post's image.
        if (firstImagePos != null && ((Integer) firstImagePos).intValue() != pos) {
            postImageViewHolder.contentImageOne.setImageResource(R.drawable.img_default_bg);
            postImageViewHolder.contentImageTwo.setImageResource(R.drawable.img_default_bg);
            postImageViewHolder.contentImageThree.setImageResource(R.drawable.img_default_bg);
        }

        // Only TYPE_THREE_IMAGE rows reach this loop, so getImages holds at least three entries
        // and get(i) for i up to 2 is in range.
        for (int i = 0; i < 3; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {
                imgUrl = ImageUrlUtils.to380Url(post.getImages().get(i));
                if (i == 0) {
                    if (imgUrl.contains(".gif")) {
                        postImageViewHolder.gifOne.setVisibility(View.VISIBLE);
                    } else {
                        postImageViewHolder.gifOne.setVisibility(View.GONE);
                    }
                    if (!scrolling) {
                        DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageOne, imgUrl);
                    } else {
                        Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                        postImageViewHolder.contentImageOne.setImageURI(uri);
                    }
                    postImageViewHolder.contentImageOne.setOnClickListener((View view) -> onThreeImageFirstClick(pos, view));
                } else if (i == 1) {
                    if (imgUrl.contains(".gif")) {
                        postImageViewHolder.gifTwo.setVisibility(View.VISIBLE);
                    } else {
                        postImageViewHolder.gifTwo.setVisibility(View.GONE);
                    }
                    if (!scrolling) {
                        DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageTwo, imgUrl);
                    } else {
                        Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                        postImageViewHolder.contentImageTwo.setImageURI(uri);
                    }
                    postImageViewHolder.contentImageTwo.setOnClickListener((View view) -> onThreeImageSecondClick(pos, view));
                } else {
                    if (imgUrl.contains(".gif")) {
                        postImageViewHolder.gifThree.setVisibility(View.VISIBLE);
                    } else {
                        postImageViewHolder.gifThree.setVisibility(View.GONE);
                    }
                    if (!scrolling) {
                        DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageThree, imgUrl);
                    } else {
                        Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                        postImageViewHolder.contentImageThree.setImageURI(uri);
                    }
                    postImageViewHolder.contentImageThree.setOnClickListener((View view) -> onThreeImageThirdClick(pos, view));
                }
            }
        }

        // Images beyond the third are counted on the overlay: five images show "+2". With three
        // images, the overlay is hidden. getImages is non-null here because the caller checks it
        // before calling.
        if (post.getImages().size() > 3) {
            postImageViewHolder.shadeText.setText("+" + (post.getImages().size() - 3));
            postImageViewHolder.shadeRel.setVisibility(View.VISIBLE);
        } else {
            postImageViewHolder.shadeRel.setVisibility(View.GONE);
        }
        // Only the first slot carries the position tag, and it stands for all three.
        postImageViewHolder.contentImageOne.setTag(R.id.att_content_img_one, pos);
    }

    /**
     * The event is labelled from the state before the toggle: is_like 1 records an unlike,
     * anything else a like. Nothing is logged when no like listener is set.
     */
    private void onLikeClick(int pos, Post post, View view) {
        if (likeListener != null) {
            likeListener.onLikeItemClick(view, pos);
            Map<String, Object> map = new HashMap<>();
            if (post.getIs_like() == 1) {
                map.put("likeType", "取消点赞");
            } else {
                map.put("likeType", "点赞");
            }
            MobclickAgent.onEventObject(activity, "like", map);
        }
    }

    /**
     * Two-image rows load the large URL size from ImageUrlUtils and reset both slots when the
     * holder changes position.
     */
    private void bindTwoImages(PostViewHolder postImageViewHolder, Post post, int pos) {
        String imgUrl;
        Object firstImagePos = postImageViewHolder.contentImageOne.getTag(R.id.att_content_img_one);

        if (firstImagePos != null && ((Integer) firstImagePos).intValue() != pos) {
            postImageViewHolder.contentImageOne.setImageResource(R.drawable.img_default_bg);
            postImageViewHolder.contentImageTwo.setImageResource(R.drawable.img_default_bg);
        }

        // Only TYPE_TWO_IMAGE rows reach this loop, and their list holds exactly two images.
        for (int i = 0; i < 2; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {
                imgUrl = ImageUrlUtils.toLargeUrl(post.getImages().get(i));
                if (i == 0) {
                    if (imgUrl.contains(".gif")) {
                        postImageViewHolder.gifOne.setVisibility(View.VISIBLE);
                    } else {
                        postImageViewHolder.gifOne.setVisibility(View.GONE);
                    }
                    if (!scrolling) {
                        DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageOne, imgUrl);
                    } else {
                        Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                        postImageViewHolder.contentImageOne.setImageURI(uri);
                    }
                    postImageViewHolder.contentImageOne.setOnClickListener((View view) -> onTwoImageFirstClick(pos, view));
                } else {
                    if (imgUrl.contains(".gif")) {
                        postImageViewHolder.gifTwo.setVisibility(View.VISIBLE);
                    } else {
                        postImageViewHolder.gifTwo.setVisibility(View.GONE);
                    }
                    if (!scrolling) {
                        DravaNorApplication.getInstance().loadRoundedImage(postImageViewHolder.contentImageTwo, imgUrl);
                    } else {
                        Uri uri = Uri.parse("res://cn.dravanor/" + R.drawable.default_file_bgimg_read_nopic);
                        postImageViewHolder.contentImageTwo.setImageURI(uri);
                    }
                    postImageViewHolder.contentImageTwo.setOnClickListener((View view) -> onTwoImageSecondClick(pos, view));
                }
            }
        }

        postImageViewHolder.contentImageOne.setTag(R.id.att_content_img_one, pos);
    }

    /**
     * isAtended is the vote's is_attended value, and voteOver comes from comparing end time with
     * server time in bindVotePk.
     */
    private void bindVoteResult(int isAtended, PostViewHolder postVoteViewHolder, Vote vote, boolean voteOver) {
        // The untouched two-card state shows only while the user has not voted and the vote is
        // still open.
        if (isAtended == 0 && !voteOver) {
            bindVoteInitial(postVoteViewHolder, vote);
        } else {
            // An ended vote in which nobody chose anything falls back to the two-card state, not
            // to a result bar built on a zero total. Every other ended or voted-on vote shows
            // results.
            if (voteOver && vote.getTotal_choose_number() < 1) {
                bindVoteInitial(postVoteViewHolder, vote);
            } else {
                postVoteViewHolder.voteResultRel.setVisibility(View.VISIBLE);

                postVoteViewHolder.voteLeftTitle.setText(vote.getOptions().get(0).getWord_content());
                postVoteViewHolder.voteRightTitle.setText(vote.getOptions().get(1).getWord_content());

                // Holders are recycled, so the right title's margin is set on every path. Only
                // when the right option is the chosen one does it get 18dp, alongside the right
                // check mark.
                if (vote.getOptions().get(0).getIs_choose() == 1) {
                    postVoteViewHolder.voteLeftChecked.setVisibility(View.VISIBLE);
                    postVoteViewHolder.voteRightChecked.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rightTitleParams = (RelativeLayout.LayoutParams) postVoteViewHolder.voteRightTitle.getLayoutParams();
                    rightTitleParams.rightMargin = 0;
                } else if (vote.getOptions().get(1).getIs_choose() == 1) {
                    postVoteViewHolder.voteRightChecked.setVisibility(View.VISIBLE);
                    postVoteViewHolder.voteLeftChecked.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rightTitleParams = (RelativeLayout.LayoutParams) postVoteViewHolder.voteRightTitle.getLayoutParams();
                    rightTitleParams.rightMargin = ResourceExtKt.dpToPx(18.0F);
                } else {
                    // When neither option is chosen, for example when the vote ended without this
                    // user voting, both checks are hidden.
                    postVoteViewHolder.voteLeftChecked.setVisibility(View.GONE);
                    postVoteViewHolder.voteRightChecked.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rightTitleParams = (RelativeLayout.LayoutParams) postVoteViewHolder.voteRightTitle.getLayoutParams();
                    rightTitleParams.rightMargin = 0;
                }

                DecimalFormat dcmft = new DecimalFormat("0.0");
                dcmft.setRoundingMode(RoundingMode.CEILING);

                // choose_number_percentage is divided by 10 before formatting, so 457 shows as
                // "45.7%". The pattern keeps one decimal, and CEILING rounds any further digits
                // up, never down.
                String leftNum = dcmft.format(Double.parseDouble("" + vote.getOptions().get(0).getChoose_number_percentage())/10) + "%";
                String rightNum = dcmft.format(Double.parseDouble("" + vote.getOptions().get(1).getChoose_number_percentage())/10) + "%";
                postVoteViewHolder.voteLeftNum.setText(leftNum);
                postVoteViewHolder.voteRightNum.setText(rightNum);
                // scale is the left option's share of all choices, and realWidth * scale places
                // the divider. For example, 30 of 120 choices on an 800px bar puts it at 200px.
                double scale = (double) vote.getOptions().get(0).getChoose_number() / vote.getTotal_choose_number();
                Resources r = postVoteViewHolder.itemView.getContext().getResources();
                int realWidth = Global.getScreenWidth() - r.getDimensionPixelSize(R.dimen.post_pop_item_margin) - ResourceExtKt.dpToPx(30.0F);
                // With a zero total, the double division gives NaN or Infinity. The int cast turns
                // these into 0 or Integer.MAX_VALUE, and the clamp below still pulls the result
                // between minLeft and maxLeft.
                int baseLeft = (int) (realWidth * scale);
                // minLeft and maxLeft use the rendered width of the formatted labels, measured
                // with each TextView's own paint.
                int minLeft = (int) postVoteViewHolder.voteLeftNum.getPaint().measureText(leftNum) + ResourceExtKt.dpToPx(16.0F);
                int maxLeft = (int) (realWidth - postVoteViewHolder.voteRightNum.getPaint().measureText(rightNum) - ResourceExtKt.dpToPx(8.0F));
                // The divider is clamped so both percentage labels stay readable. It lies at least
                // the left label's width plus 16dp from the start, and at most realWidth minus the
                // right label's width minus 8dp. Math.min runs first, so if the bounds cross (a
                // narrow bar or long labels), minLeft wins.
                baseLeft = Math.min(baseLeft, maxLeft);
                baseLeft = Math.max(baseLeft, minLeft);
                // The margin gets the same 5dp offset as bindVoteInitial, so the divider sits 5dp
                // past the computed split.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postVoteViewHolder.voteCenterBg.getLayoutParams();
                layoutParams.leftMargin = baseLeft + ResourceExtKt.dpToPx(5.0F);
            }
        }
    }

    /**
     * Fills an option-list vote: the header text with the choice limit and remaining time, the
     * participant count, up to three options in a fresh VoteAdapter, the footer label and one
     * touch listener.
     */
    private void bindVoteMore(PostViewHolder postVoteViewHolder, Post post, int pos) {
        postVoteViewHolder.voteSurplusTitle.setText(post.getVote().getEnd_time() + "");
        postVoteViewHolder.voteJoinNum.setText(post.getVote().getAttended_number() + "人参与");
        Vote vote = post.getVote();
        StringBuffer headerRightText = new StringBuffer();
        // More than one allowed choice shows the limit, so 3 gives "最多选3项，". A limit of 1 or less
        // shows single choice.
        if (vote.getCan_choose_number() > 1) {
            headerRightText.append("最多选" + vote.getCan_choose_number() + "项，");
        } else {
            headerRightText.append("单选，");
        }
        boolean isOver = false;
        // The remaining time is measured against the server time sent with the post, not the
        // device clock. A difference of zero or less means the vote has ended.
        if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
            // formatDuration gets the end time and the server time, so the remaining time matches
            // the vote-open test above.
            headerRightText.append("剩余" + TimeFormatter.formatDuration(post.getVote().getEnd_time(), post.getServer_time()));
        } else {
            isOver = true;
            headerRightText.append("已结束");
        }
        postVoteViewHolder.voteSurplusTitle.setText(headerRightText.toString());
        postVoteViewHolder.optionsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A new VoteAdapter is built on every bind and given the same ended flag that chose the
        // header text.
        VoteAdapter adapter = new VoteAdapter();
        int itemNum;
        // At most three options are listed inline. With seven options, three are listed and the
        // footer counts the remaining four. When all options fit, the footer offers details once
        // the user has voted or the vote has ended, and otherwise asks the user to take part.
        if (vote.getOptions().size() < 3) {
            itemNum = vote.getOptions().size();
        } else {
            itemNum = 3;
        }
        // subList is a view backed by the vote's own option list, not a copy.
        adapter.setOptions(vote.getOptions().subList(0, itemNum));
        adapter.setAttended(vote.getIs_attended());
        adapter.setTotalChooseNumber(vote.getTotal_choose_number());
        // The adapter takes the ended state as 1 or 0, not as a boolean.
        adapter.setVoteOver(isOver ? 1 : 0);
        postVoteViewHolder.optionsRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (vote.getOptions().size() - 3 > 0) {
            postVoteViewHolder.voteSurplusNum.setText("查看剩余" + (vote.getOptions().size() - 3) + "项");
        } else if (vote.getIs_attended() == 1 || isOver) {
            postVoteViewHolder.voteSurplusNum.setText("查看详情");
        } else {
            postVoteViewHolder.voteSurplusNum.setText("参与投票");
        }
        // Holders are reused across posts, so the previous post's touch listener is removed before
        // a new one is added. Otherwise every rebind would stack another listener, and one tap
        // would report once per stacked listener, each with its own post id.
        if (postVoteViewHolder.touchListener != null) {
            postVoteViewHolder.optionsRecycler.removeOnItemTouchListener(postVoteViewHolder.touchListener);
        }
        postVoteViewHolder.touchListener = new PollOptionTouchListener(post.getId(), pos);
        postVoteViewHolder.optionsRecycler.addOnItemTouchListener(postVoteViewHolder.touchListener);
    }

    /**
     * PK votes always read as single choice, because getItemViewType routes only votes with a
     * choice limit under 2 here.
     */
    private void bindVotePk(PostViewHolder postVoteViewHolder, Post post, int pos) {
        postVoteViewHolder.voteJoinNum.setText(post.getVote().getAttended_number() + "人参与");
        Vote vote = post.getVote();
        StringBuffer headerRightText = new StringBuffer();
        headerRightText.append("单选，");
        boolean isOver = false;
        if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
            headerRightText.append("剩余" + TimeFormatter.formatDuration(post.getVote().getEnd_time(), post.getServer_time()));
        } else {
            isOver = true;
            headerRightText.append("已结束");
        }
        // Card taps capture this post and position. Each handler checks the end time again at tap
        // time.
        postVoteViewHolder.voteLeftCard.setOnClickListener((View view) -> onVoteLeftClick(post, pos, view));
        postVoteViewHolder.voteRightCard.setOnClickListener((View view) -> onVoteRightClick(post, pos, view));
        postVoteViewHolder.voteSurplusTitle.setText(headerRightText.toString());
        // The result state is chosen from the same isOver that set the header text.
        bindVoteResult(vote.getIs_attended(), postVoteViewHolder, vote, isOver);
    }

    /**
     * Ignored when no reply listener is set.
     */
    private void onReplyClick(int pos, View view) {
        if (replyListener != null) {
            replyListener.onReplyItemClick(view, pos);
        }
    }

    /**
     * holder is the header holder that was bound when this listener was set. It is passed on so
     * the response can restyle its button.
     */
    private void onSubscribeClick(RecyclerView.ViewHolder holder, View view) {
        if (activity != null) {
            if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                // followState 1 sends type 2 to unsubscribe, and any other value sends type 1 to
                // subscribe. A user who is not logged in is sent to login and nothing is
                // requested.
                if (followState == 1) {
                    requestSubscribe(2, (ForumHeaderViewHolder) holder);
                } else {
                    requestSubscribe(1, (ForumHeaderViewHolder) holder);
                }
            } else {
                LoginNavigator.showLogin(activity);
            }

        }
    }

    /**
     * type 1 subscribes and 2 unsubscribes. The button is restyled only after a successful
     * response, never on the tap itself.
     */
    private void requestSubscribe(int type, ForumHeaderViewHolder holder) {
        // computeSign is given these three entries together with ts and rnd. The JSON below
        // repeats topic_id and type with the same values, so a change to one must be mirrored in
        // the other.
        List dataStream = new ArrayList<>();
        dataStream.add("topic_id=" + topicId);
        dataStream.add("type=" + type);
        dataStream.add("method=userFollowTopic");
        // ts is in whole seconds. rid starts from the current milliseconds plus
        // OkHttpWrapper.randomNumber().
        long ts = System.currentTimeMillis() / 1000;
        long rnd = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String signNum = OkHttpWrapper.computeSign(dataStream, ts, rnd);
        // A JSONException from put is only printed, and the request is still sent with whatever
        // fields were added.
        JSONObject json = new JSONObject();
        try {
            json.put("topic_id", topicId);
            json.put("type", type);
            json.put("ts", ts);
            json.put("rid", rnd);
            json.put("sign", signNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is the BF_HTTP string resource followed by the client path and method. The
        // anonymous callback captures type and holder from this call.
        OkHttpWrapper.postJsonUrl(activity.getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic", json, new RequestCallback() {
            // A failed request does nothing, so the button and followState keep their previous
            // state.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onResponse(String result) {
                if (activity == null) {
                    return;
                }
                try {
                    // A body that does not parse as a JSON object throws here. The outer catch
                    // prints it, and nothing in the UI changes.
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is the absence of an "errors" key; nothing else in the body is read.
                    if (jsonObject.has("errors") == false) {
                        // A subscribe flips followState to 1, restyles the button, stores a local
                        // Subscribe under forumId, and logs the event. The other branch reverses
                        // each step.
                        if (type == 1) {
                            followState = 1;
                            holder.subscribeText.setText("已订阅");
                            holder.subscribeText.setTextColor(ResourceExtKt.getContextColor(activity, R.color.week_text_color));
                            holder.subscribeText.setBackgroundResource(R.drawable.owenr_btn_full_shap);
                            Subscribe subscribe = new Subscribe();
                            subscribe.setTopic_id(forumId);
                            subscribe.setName(forumTitle);
                            DravaNorApplication.getInstance().saveSubscribe(subscribe);
                            Map<String, Object> map = new HashMap<>();
                            map.put("forumName", forumTitle);
                            MobclickAgent.onEventObject(activity, "subscribeForum", map);
                        } else {
                            followState = 0;
                            holder.subscribeText.setText("订阅");
                            holder.subscribeText.setBackgroundResource(R.drawable.sp_forum_sub);
                            holder.subscribeText.setTextColor(ResourceExtKt.getContextColor(activity, R.color.home_top_txt_color));
                            DravaNorApplication.getInstance().deleteSubscribe(forumId);
                            Map<String, Object> map = new HashMap<>();
                            map.put("forumName", forumTitle);
                            MobclickAgent.onEventObject(activity, "unSubscribeForum", map);
                        }
                        // The listener is told the new state after followState is updated. Then
                        // the HomeFroumRefreshData action is broadcast.
                        if (subscriptionListener != null) {
                            subscriptionListener.onSubscriptionChanged(followState == 1);
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.dravanor.HomeFroumRefreshData");
                        activity.sendBroadcast(intent);

                    } else if (jsonObject.has("errors")) {

                        // getJSONObject throws if "errors" is not an object, and that exception
                        // reaches the outer catch.
                        JSONObject errors = jsonObject.getJSONObject("errors");

                        activity.runOnUiThread(() -> {
                            // code is read first, so without it nothing happens beyond the printed
                            // exception. With code 401 but no title, logoutAsync still runs before
                            // getString throws.
                            try {
                                // An error code of 401 also starts a logout before the error title
                                // is shown.
                                if (errors.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(activity);
                                }
                                ToastUtils.getInstance(activity).showToast(errors.getString("title"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    private OnForumClickListener forumClickListener = null;
    private OnSelectOrderListener orderListener;

    public interface OnForumClickListener {
        void onForumItemClick(View view, int position);
    }

    /**
     * Used by the community chip on post rows. Taps are ignored while it is null.
     */
    public void setOnForumClickListener(OnForumClickListener onForumClickListener) {
        this.forumClickListener = onForumClickListener;
    }

    public interface OnSelectOrderListener {
        void onSelectOrder(String rule);
    }

    public void setOnSelectOrderClickListener(OnSelectOrderListener onSelectOrderClickListener) {
        orderListener = onSelectOrderClickListener;
    }

    public interface OnTopItemClickListener {
        void onTopItemSelected(View v, int pos);
    }

    public void setOnTopItemClickListener(OnTopItemClickListener onTopItemClickListener) {
        topItemListener = onTopItemClickListener;
    }

    private OnTopItemClickListener topItemListener;

    public interface OnSubscriptionChangeListener {
        void onSubscriptionChanged(boolean hasSubscribe);
    }

    /**
     * Told the new state after every successful subscribe or unsubscribe response.
     */
    public void setOnSubscriptionChangeListener(OnSubscriptionChangeListener onSubChangeListener) {
        subscriptionListener = onSubChangeListener;
    }

    private OnSubscriptionChangeListener subscriptionListener;

    /**
     * Called by the header's recommend list without a null check.
     */
    public void setOnRecommendClickListener(OnRecommendClickListener onRecommendClick) {
        recommendListener = onRecommendClick;
    }

    public interface OnRecommendClickListener {
        void onRecommendItemClick(View view, int position);
    }

    private OnRecommendClickListener recommendListener;

    public void setOnChildFroumClickListener(OnChildForumClickListener onChildFroumClickListener) {
        childForumListener = onChildFroumClickListener;
    }

    public interface OnChildForumClickListener {

        void onChildForumItemClick(View view, int position);
    }

    private OnChildForumClickListener childForumListener;

    public void setOnCheckChildFroumListener(OnCheckChildForumListener onCheckChildFroumListener) {
        checkChildForumListener = onCheckChildFroumListener;
    }

    public interface OnCheckChildForumListener {

        void onCheckChildForum(View view, int position);
    }

    private OnCheckChildForumListener checkChildForumListener;

    public void setOnEssenceClickListener(OnEssenceClickListener onEssenceClickListener) {
        essenceListener = onEssenceClickListener;
    }

    public interface OnEssenceClickListener {

        void onEssenceItemClick(View view, int position);
    }

    private OnEssenceClickListener essenceListener;

    public void setOnToolsClickListener(OnToolsClickListener onToolsClickListener) {
        toolsListener = onToolsClickListener;
    }

    public interface OnToolsClickListener {
        void onToolItemClick(View view, int position);
    }

    private OnToolsClickListener toolsListener;

    /**
     * Called from the header banner without a null check, so it must be set before the first
     * banner tap.
     */
    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        bannerListener = onBannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerItemClick(int position);
    }

    private OnBannerClickListener bannerListener;

    private OnLikeClickListener likeListener;
    private OnReplyClickListener replyListener;

    public void setOnReplyClickListener(OnReplyClickListener onClickReplayListener) {
        replyListener = onClickReplayListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClicklistener) {
        likeListener = onLikeClicklistener;
    }

    public interface OnLikeClickListener {
        void onLikeItemClick(View view, int position);
    }

    public interface OnReplyClickListener {
        void onReplyItemClick(View view, int position);
    }

    private List<Post> posts = new ArrayList<>();
    private List<Post> topPosts = new ArrayList<>();

    /**
     * The list is kept by reference, and getItemViewType later writes display_style into the vote
     * posts of this list. Callers notify after changing it.
     */
    public void setPosts(List<Post> list) {
        posts = list;
    }

    /**
     * Read by bindDiscussTop, which makes a new pinned adapter over this list on each bind.
     */
    public void setTopPosts(List<Post> topList) {
        topPosts = topList;
    }

    /**
     * topicId is the id sent with subscribe requests.
     */
    public void setTopicId(String topic_id) {
        topicId = topic_id;
    }

    /**
     * Until this is called, the header row binds nothing.
     */
    public void setForumBoard(FroumBoard forumBoard) {
        this.forumBoard = forumBoard;
    }

    /**
     * Both values take effect on the next bind of the strip, and only if their concatenation
     * differs from the last one shown.
     */
    public void setChatMessage(String userName, String content) {
        chatContent = content;
        chatUserName = userName;
    }

    public void setRulePostId(String rulePostId) {
        this.rulePostId = rulePostId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public void setSubscribeCount(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setIsFollow(int isFollow) {
        this.followState = isFollow;
    }

    public void setHasChildForum(int isHasChildForum) {
        this.hasChildForum = isHasChildForum;
    }

    public void setIsAllowFollow(int is_allow_follow) {
        this.allowFollow = is_allow_follow;
    }

    /**
     * Used as the filter label when it is non-empty.
     */
    public void setCloseText(String closeTxt) {
        this.closeText = closeTxt;
    }

    /**
     * Read only when the strip is rebuilt, which happens while no child forum is selected.
     */
    public void setChildForums(List<Forum> childForumList) {
        childForums = childForumList;
    }

    public void setSelectedChildPosition(int childSelectPostion) {
        this.childSelectPosition = childSelectPostion;
    }

    public void setShowGroupChat(boolean showChat) {
        this.showChat = showChat;
    }

    /**
     * Affects only binds that happen afterwards, so the image rows must be rebound after clearing
     * it for the real images to load.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * true freezes the strip's layout manager and adapter and hides the pinned posts on the next
     * bind.
     */
    public void setSubForumSelected(boolean selectChild) {
        childSelected = selectChild;
    }

    public MyLinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RelativeLayout getDiscussTopSelectRel() {
        return discussTopSelectRel;
    }

    public ImageView getOpenImage() {
        return openImage;
    }

    public RecyclerView getChildForumRecyclerView() {
        return childForumRecyclerView;
    }

    /**
     * The type constants are exposed so callers can compare them with getItemViewType when looking
     * for the strip or header position.
     */
    public int getChildForumType() {
        return TYPE_FORUM_CHILD;
    }

    public int getHeaderType() {
        return TYPE_FORUM_HEADER;
    }

    private final FragmentActivity activity;
    /**
     * These values come from getItemViewType. They must stay distinct and non-zero, because 0 is
     * the discussion-top row.
     */
    public final int TYPE_VIDEO = 1002;
    public final int TYPE_TXT = 1003;
    public final int TYPE_ONE_IMAGE = 10011;
    public final int TYPE_TWO_IMAGE = 10012;
    public final int TYPE_THREE_IMAGE = 10013;
    public final int TYPE_FORUM_CHILD = 10016;
    public final int TYPE_FORUM_HEADER = 10017;
    public final int TYPE_NOTHING = 10110;
    public final int TYPE_VOTE_PK = 1004;
    public final int TYPE_VOTE_MORE = 1005;
    /**
     * Minimum gap in milliseconds between accepted taps on the header's moderator and rules
     * buttons.
     */
    private int clickIntervalMs = 1000;
    private String closeText;

    public ForumHomeAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;

    }


    public int getGroupChatPosition() {
        return lastBoundPosition;
    }

    @Override
    public int getItemViewType(int position) {
        Post post = posts.get(position);
        Vote vote = post.getVote();
        if (vote != null) {
            // A post with a vote has its display style rewritten here on every call. Single choice
            // with fewer than three options becomes style 5, the two-card PK layout. Anything else
            // becomes style 6, the option list. The value is stored on the Post itself, so
            // onBindViewHolder later sees 5 or 6 from getDisplay_style as well.
            if (post.getVote().getCan_choose_number() < 2 && post.getVote().getChoose_option_number() < 3) {
                post.setDisplay_style(5);
            } else {
                post.setDisplay_style(6);
            }
        }
        // Styles 2 and 3 share the image-count mapping. Style 3 also adds the video marker to the
        // title when bound.
        switch (post.getDisplay_style()) {
            case 2:
            case 3:
                List<String> images = post.getImages();
                // The image count picks the layout. No images gives the video layout, and one or
                // two get their own layouts. Three or more use the three-image layout. The
                // three-image binder reads indexes 0 to 2, and this mapping guarantees they exist.
                if (images == null || images.size() == 0) {
                    return TYPE_VIDEO;
                }
                if (images.size() == 1) {
                    return TYPE_ONE_IMAGE;
                }
                if (images.size() == 2) {
                    return TYPE_TWO_IMAGE;
                }
                // For example, a style 2 post with four images returns TYPE_THREE_IMAGE, and
                // bindThreeImages then shows "+1" on the overlay.
                return TYPE_THREE_IMAGE;


            case 1:
                return TYPE_TXT;
            // Header, strip and empty rows are Post entries in the same list, marked by styles
            // 101, 100 and 110.
            case 101:
                return TYPE_FORUM_HEADER;
            case 100:
                return TYPE_FORUM_CHILD;
            case 110:
                return TYPE_NOTHING;
            case 5:
                return TYPE_VOTE_PK;
            case 6:
                return TYPE_VOTE_MORE;
            default:
                break;
        }
        // Unknown display styles fall through to view type 0. onCreateViewHolder and
        // onBindViewHolder treat 0 as the discussion-top row, so no TYPE_ constant may ever be 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 0 is the discussion-top row. It reads only adapter state, not the post at this
        // position.
        if (holder.getItemViewType() == 0) {
            bindDiscussTop(holder);
        } else if (holder.getItemViewType() == TYPE_FORUM_HEADER) {
            // The header is skipped until setForumBoard supplies data. bindForumHeader expects
            // forumBoard to be non-null.
            if (forumBoard != null) {
                bindForumHeader(holder);
            }
        } else if (holder.getItemViewType() == TYPE_FORUM_CHILD) {
            // Records which position holds the child-forum row. getGroupChatPosition returns -1
            // until such a row has been bound.
            lastBoundPosition = position;
            bindChildForumHolder(holder);
        } else {
            if (holder.getItemViewType() == TYPE_NOTHING) {
                return;
            }
            Post post = posts.get(position);
            // A post without a title is left unbound. A recycled holder then keeps whatever the
            // previous binding put in it.
            if (post.getTitle() == null) {
                return;
            }
            // Relative time is computed from the server time sent with the post and its post time.
            String time = TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getPost_time());
            PostViewHolder currentHolder = (PostViewHolder) holder;
            // getUser is assumed non-null for every titled post.
            currentHolder.userName.setText(post.getUser().getNickname());
            currentHolder.timeText.setText(time);
            // findViewById returns null when the inflated layout lacks a view. This check and the
            // similar ones below cover post layouts that leave these views out.
            if (currentHolder.userTopRel != null) {
                if (DravaNorApplication.getInstance().isDarkMode(activity)) {
                    currentHolder.userTopRel.setBackground(ResourceHelper.getDrawable(activity, R.drawable.user_title_night_bg));
                } else {
                    currentHolder.userTopRel.setBackground(ResourceHelper.getDrawable(activity, R.drawable.user_title_bg));
                }
            }

            // Passing the old controller lets Fresco reuse it when the holder is rebound.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(ImageUrlUtils.toAvatarUrl(post.getUser().getAvatar(), false))
                    .setOldController(currentHolder.avatarView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            currentHolder.avatarView.setController(controller);
            // The avatar tap reports the position captured at bind and is ignored while no head
            // listener is set.
            currentHolder.avatarView.setOnClickListener((View view) -> {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(view, position);
                }
            });

            if (currentHolder.videoIconLayout != null) {
                currentHolder.videoIconLayout.setVisibility(View.GONE);
            }

            if (post.getRecommend() == 1) {
                // Badge posts (recommend 1, 2 or 3) get nine leading spaces in the title, and the
                // label text goes into essenceIcon. Any other value hides the badge and sets the
                // plain title.
                currentHolder.titleText.setText("         " + post.getTitle());
                currentHolder.essenceIcon.setVisibility(View.VISIBLE);
                currentHolder.essenceIcon.setText("精华");
                currentHolder.essenceIcon.setTextColor(activity.getColor(R.color.essence_cloor));
                currentHolder.essenceIcon.setBackground(ResourceHelper.getDrawable(activity, R.drawable.essence_shap));
            } else if (post.getRecommend() == 2) {
                currentHolder.titleText.setText("         " + post.getTitle());
                currentHolder.essenceIcon.setVisibility(View.VISIBLE);
                currentHolder.essenceIcon.setText("活动");
                currentHolder.essenceIcon.setTextColor(activity.getColor(R.color.activity_cloor));
                currentHolder.essenceIcon.setBackground(ResourceHelper.getDrawable(activity, R.drawable.activity_shap));
            } else if (post.getRecommend() == 3) {
                currentHolder.titleText.setText("         " + post.getTitle());
                currentHolder.essenceIcon.setVisibility(View.VISIBLE);
                currentHolder.essenceIcon.setText("公告");
                currentHolder.essenceIcon.setTextColor(activity.getColor(R.color.notice_cloor));
                currentHolder.essenceIcon.setBackground(ResourceHelper.getDrawable(activity, R.drawable.notice_shap));
            } else {
                currentHolder.titleText.setText(post.getTitle());
                currentHolder.essenceIcon.setVisibility(View.GONE);
            }

            if (currentHolder.videoIconLayout != null) {
                currentHolder.videoIconLayout.setVisibility(View.GONE);
            }
            // Only style 3 posts get the marker. If the drawable cannot be loaded, the title is
            // left without it.
            if (post.getDisplay_style() == 3) {
                SpannableString spannableString = new SpannableString(currentHolder.titleText.getText().toString() + " [v]");
                int pos = currentHolder.titleText.getText().toString().length();
                Drawable drawable = ResourceHelper.getDrawable(activity, R.drawable.video_icon_bg);
                if (drawable != null) {
                    // Screens whose smallest width is under 370dp get a different horizontal inset
                    // and vertical offset for the icon bounds.
                    if (activity.getResources().getConfiguration().smallestScreenWidthDp < 370) {
                        drawable.setBounds(DravaNorApplication.dpToPx(6.0F), -DravaNorApplication.dpToPx(4.0F), drawable.getIntrinsicWidth() + DravaNorApplication.dpToPx(3.0F), drawable.getIntrinsicHeight() - DravaNorApplication.dpToPx(7f));
                    } else {
                        drawable.setBounds(DravaNorApplication.dpToPx(4.0F), -DravaNorApplication.dpToPx(5F), drawable.getIntrinsicWidth() + DravaNorApplication.dpToPx(3.0F), drawable.getIntrinsicHeight() - DravaNorApplication.dpToPx(6f));
                    }
                    ImageSpan span = new ImageSpan(drawable);
                    // The span replaces the "[v]" that follows the separating space. For a title
                    // "abc", pos is 3, the text becomes "abc [v]" and the span runs from 4 to 7,
                    // covering exactly those three characters. pos is measured on the text already
                    // set above, so the leading spaces of a badge title are counted.
                    spannableString.setSpan(span, pos + 1, pos + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    currentHolder.titleText.setText(spannableString);
                }

            }

            // All three counts go through NumberFormatter.formatCount.
            currentHolder.viewCount.setText(NumberFormatter.formatCount(post.getDisplay_view_count()));
            currentHolder.praiseCount.setText(NumberFormatter.formatCount(post.getLike_count()));
            currentHolder.replyCount.setText(NumberFormatter.formatCount(post.getComment_count()));
            // When the post has no forum, communityName keeps its previous text.
            if (post.getForum() != null) {
                currentHolder.communityName.setText(post.getForum().getTitle());
            }
            // The like handler captures this post, so the analytics label reads its is_like at tap
            // time.
            currentHolder.likeRel.setOnClickListener((View view) -> onLikeClick(position, post, view));
            // Layouts without the fire icon skip this. Where the icon is present, it opens the
            // creator centre flow.
            if (currentHolder.fireIcon != null) {
                if (post.getIs_fire() == 1) {
                    currentHolder.fireIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.fireIcon.setVisibility(View.GONE);
                }
                currentHolder.fireIcon.setOnClickListener((View v) -> onCreativeCenterClick(v));
            }

            // Image rows are filled only when the image list is non-null, while vote rows always
            // bind their vote.
            if (holder.getItemViewType() == TYPE_ONE_IMAGE) {
                if (post.getImages() != null) {
                    bindSingleImage(currentHolder, post, position);
                }
            } else if (holder.getItemViewType() == TYPE_TWO_IMAGE) {
                if (post.getImages() != null) {
                    bindTwoImages(currentHolder, post, position);
                }
            } else if (holder.getItemViewType() == TYPE_THREE_IMAGE) {
                if (post.getImages() != null) {
                    bindThreeImages(currentHolder, post, position);
                }
            } else if (holder.getItemViewType() == TYPE_VOTE_PK) {
                bindVotePk(currentHolder, post, position);
            } else if (holder.getItemViewType() == TYPE_VOTE_MORE) {
                bindVoteMore(currentHolder, post, position);
            }

            // contentText exists only in some layouts, and getContent must be non-null where it
            // does.
            if (currentHolder.contentText != null) {
                currentHolder.contentText.setText(post.getContent());
                post.getContent().contains("全卡全类型");
            }

            // While isZanIng is true, the progress bar takes the praise icon's place. INVISIBLE on
            // both sides keeps their spot in the row.
            if (post.isZanIng()) {
                currentHolder.zanProgress.setVisibility(View.VISIBLE);
                currentHolder.praiseIcon.setVisibility(View.INVISIBLE);
            } else {
                currentHolder.zanProgress.setVisibility(View.INVISIBLE);
                currentHolder.praiseIcon.setVisibility(View.VISIBLE);
                if (post.getIs_like() == 1) {
                    currentHolder.praiseIcon.setImageDrawable(ResourceHelper.getDrawable(activity, R.drawable.praise_img_checked));
                    currentHolder.praiseCount.setTextColor(activity.getColor(R.color.home_top_txt_color));
                } else {
                    currentHolder.praiseCount.setTextColor(activity.getColor(R.color.week_text_color));
                    currentHolder.praiseIcon.setImageDrawable(ResourceHelper.getDrawable(activity, R.drawable.praise_img));
                }
            }
            // onReplyClick ignores the tap when no reply listener is set.
            currentHolder.replyRel.setOnClickListener((View view) -> onReplyClick(position, view));

            // The community chip shows only when the post has a forum whose parent_forum_id is not
            // "0". INVISIBLE, not GONE, keeps the row's layout unchanged.
            if (posts.get(position).getForum() != null && !"0".equals(posts.get(position).getForum().getParent_forum_id())) {
                currentHolder.commRel.setVisibility(View.VISIBLE);
                currentHolder.commRel.setOnClickListener((View view) -> onForumClick(position, view));
            } else {
                currentHolder.commRel.setVisibility(View.INVISIBLE);
            }

            // Only some post layouts contain the tag flow layout, so holders without it skip both
            // branches.
            if (post.getPost_tags() != null && post.getPost_tags().size() > 0 && currentHolder.tagFlowLayout != null) {
                currentHolder.tagFlowLayout.setVisibility(View.VISIBLE);
                // A new TopicTagAdapter is made per bind. The tags are given both in the
                // constructor and through setTags.
                TopicTagAdapter topicTagAdapter = new TopicTagAdapter(post.getPost_tags(), activity);
                topicTagAdapter.setTags(post.getPost_tags());
                currentHolder.tagFlowLayout.setAdapter(topicTagAdapter);
                topicTagAdapter.notifyDataChanged();
                // Tag taps report the row position and the tag's index within the flow layout.
                topicTagAdapter.setOnItemClickListener((View view, int tagItem) -> onTopicClick(position, view, tagItem));
            } else if (currentHolder.tagFlowLayout != null) {
                currentHolder.tagFlowLayout.setVisibility(View.GONE);
            }

        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        // Each view type inflates its own layout. All post layouts share PostViewHolder, which
        // looks up every view by id and leaves the absent ones null. An unlisted viewType returns
        // null, but getItemViewType only yields the listed values.
        switch (viewType) {
            case TYPE_ONE_IMAGE:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_one, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_TWO_IMAGE:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_two, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_THREE_IMAGE:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_three, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_FORUM_CHILD:
                itemView = LayoutInflater.from(activity).inflate(R.layout.forum_home_child_item, parent, false);
                holder = new ForumChildViewHolder(itemView);
                break;
            case TYPE_FORUM_HEADER:
                itemView = LayoutInflater.from(activity).inflate(R.layout.forum_info_item, parent, false);
                holder = new ForumHeaderViewHolder(itemView);
                break;
            case TYPE_TXT:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_txt, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_VIDEO:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_video, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_NOTHING:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_nothing, parent, false);
                holder = new EmptyViewHolder(itemView);
                break;
            case TYPE_VOTE_PK:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_vote_pk, parent, false);
                holder = new PostViewHolder(itemView);
                break;
            case TYPE_VOTE_MORE:
                itemView = LayoutInflater.from(activity).inflate(R.layout.attenttion_item_vote_more, parent, false);
                holder = new PostViewHolder(itemView);
                break;

            // Type 0 is also the fallback from getItemViewType for unknown styles, so any
            // unrecognised post renders as a discussion-top row.
            case 0:
                itemView = LayoutInflater.from(activity).inflate(R.layout.community_discuss_top, parent, false);
                holder = new DiscussTopViewHolder(itemView);
                break;
        }
        return holder;
    }


    /**
     * Created for view type 0 and filled by bindDiscussTop.
     */
    class DiscussTopViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView topRecycler;
        private TextView selectText;
        private TextView sortText;
        private TextView topText;
        private ImageView openIcon;
        private RelativeLayout selectRel;


        public DiscussTopViewHolder(View itemView) {
            super(itemView);
            topRecycler = itemView.findViewById(R.id.discuss_top_recyclerview);
            // A vertical LinearLayoutManager with the activity as context.
            topRecycler.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is off, so the pinned list scrolls with the outer list and not on
            // its own.
            topRecycler.setNestedScrollingEnabled(false);
            selectText = itemView.findViewById(R.id.discuss_top_select_txt);
            // discussTopSelectRel and openImage are adapter-wide fields. Each new
            // DiscussTopViewHolder overwrites them, so their getters return views from the most
            // recently created holder.
            discussTopSelectRel = itemView.findViewById(R.id.discuss_top_select_txt_rel);
            sortText = itemView.findViewById(R.id.order_text);
            openIcon = itemView.findViewById(R.id.isopen_img);
            topText = itemView.findViewById(R.id.top_ll);
            openImage = openIcon;
            selectRel = itemView.findViewById(R.id.discuss_top_select_rel);
        }
    }

    /**
     * Its constructor sets up the banner, the grid and list managers and the header buttons once;
     * bindForumHeader only supplies data.
     */
    class ForumHeaderViewHolder extends RecyclerView.ViewHolder {


        private TextView subscribeNumText;
        private TextView moderatorText;
        private TextView rulesText;
        private TextView subscribeText;
        private BannerViewPager<ForumBanner> bannerPager;
        private RelativeLayout essenceRel;
        private RecyclerView essenceRecycler;
        private RecyclerView recommendRecycler;
        private RelativeLayout recommendRel;
        private RecyclerView toolRecycler;

        public ForumHeaderViewHolder(View itemView) {
            super(itemView);
            subscribeNumText = itemView.findViewById(R.id.subscribe_num);
            moderatorText = itemView.findViewById(R.id.open_moderator);
            rulesText = itemView.findViewById(R.id.froum_rules);
            subscribeText = itemView.findViewById(R.id.subscrib);
            bannerPager = itemView.findViewById(R.id.bvp);
            // The banner is set up once per holder with its adapter and a click handler, and each
            // bind only refreshes its data.
            ViewUtilsKt.setupBanner(bannerPager, new ForumBannerAdapter(), (view, pos) -> {
                onBannerClick(view, pos);
            });
            essenceRel = itemView.findViewById(R.id.froum_essence);
            essenceRecycler = itemView.findViewById(R.id.froum_essence_recycler);
            essenceRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
            recommendRecycler = itemView.findViewById(R.id.froum_recommend_recycler);
            recommendRecycler.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recommendRel = itemView.findViewById(R.id.recommend_rel);
            toolRecycler = itemView.findViewById(R.id.froum_tool_recycler);
            toolRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
            moderatorText.setOnClickListener((View view) -> onBoardAdminClick(view));
            rulesText.setOnClickListener((View view) -> onBoardRulesClick(view));
            // This is a placeholder. bindForumHeader replaces it with the subscribe handler on
            // every bind.
            subscribeText.setOnClickListener((View view) -> onSubscribeHintClick(view));
        }

        /**
         * Calls bannerListener without a null check.
         */
        private void onBannerClick(View view, int position) {
            bannerListener.onBannerItemClick(position);
        }

        private void onBoardAdminClick(View view) {
            if (activity != null) {
                long curTime = Calendar.getInstance().getTimeInMillis();
                // Both header buttons share lastClickTime, so a tap on either within
                // clickIntervalMs (1000 ms) of the last accepted tap is dropped. Because the test
                // is <=, exactly 1000 ms is dropped too. Accepted at 5000, a tap is ignored at
                // 5800 and 6000 and accepted at 6001.
                if (curTime - lastClickTime <= clickIntervalMs) {
                    // 点击太快了直接返回
                    return;
                }
                lastClickTime = curTime;

                Intent intent = new Intent();

                // The moderator screen gets the rule post id and the forum id as extras.
                intent.putExtra("forum_rule_id", rulePostId);
                intent.putExtra("forum_id", forumId);
                intent.setClass(activity, ShowFourmOwenrKt.class);
                activity.startActivity(intent);
                Map<String, Object> map = new HashMap<>();
                map.put("forumName", forumTitle);
                MobclickAgent.onEventObject(activity, "board_admin", map);
            }
        }

        private void onBoardRulesClick(View view) {
            if (activity != null) {
                long curTime = Calendar.getInstance().getTimeInMillis();
                // This shares the gate with onBoardAdminClick, so a rules tap 500 ms after an
                // accepted moderator tap is dropped.
                if (curTime - lastClickTime <= clickIntervalMs) {
                    // 点击太快了直接返回
                    return;
                }
                lastClickTime = curTime;

                Intent intent = new Intent();
                // The rules screen opens the rule post, with isFromComm 1 and the forum id.
                intent.putExtra("postId", rulePostId);
                intent.putExtra("isFromComm", 1);
                intent.putExtra("forumId", forumId);
                intent.setClass(activity, ShowPostInfoActivity.class);
                activity.startActivity(intent);
                Map<String, Object> map = new HashMap<>();
                map.put("forumName", forumTitle);
                MobclickAgent.onEventObject(activity, "board_ruler", map);
            }
        }

        /**
         * Only shows a toast.
         */
        private void onSubscribeHintClick(View view) {
            if (activity != null) {
                ToastUtils.getInstance(activity).showToast("订阅");
            }
        }
    }

    /**
     * Holder for TYPE_NOTHING rows. onBindViewHolder returns early for it, so its layout shows as
     * inflated.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    private ImageView openImage;
    private RelativeLayout discussTopSelectRel;

    /**
     * Owns the sort popup, the child-forum list and the chat ticker. One popup is built per
     * holder.
     */
    class ForumChildViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout orderRel;
        private TextView orderText;
        private ImageView orderCommentImg;
        private ImageView orderSendImg;
        private RecyclerView recyclerView;
        private PopupWindow orderPopup;
        private RelativeLayout bottomRel;
        private TextSwitcher noticeSwitcher;
        private ImageView noticeIcon;


        public ForumChildViewHolder(View itemView) {
            super(itemView);
            orderRel = itemView.findViewById(R.id.order_rel);
            orderText = itemView.findViewById(R.id.order_text);
            // The popup content is inflated without a parent because it is shown in a PopupWindow,
            // not in the list.
            View popupView = activity.getLayoutInflater().inflate(R.layout.select_oreder_layout, null);
            // The sort check marks live in the popup view, not in the row.
            orderCommentImg = popupView.findViewById(R.id.order_comment_img);
            orderSendImg = popupView.findViewById(R.id.order_send_img);

            // The popup is 115 by 80dp. Focusable plus outside-touchable lets a tap outside close
            // it.
            orderPopup = new PopupWindow(popupView, DravaNorApplication.dpToPx(115.0F), DravaNorApplication.dpToPx(80.0F));
            orderPopup.setFocusable(true);
            orderPopup.setOutsideTouchable(true);
            // A tap on the sort control toggles the popup under the sort label.
            orderRel.setOnClickListener((View view) -> onOrderToggleClick(view));
            popupView.findViewById(R.id.order_comment).setOnClickListener((View view) -> onSortByCommentClick(view));
            popupView.findViewById(R.id.order_send).setOnClickListener((View view) -> onSortByTimeClick(view));
            recyclerView = itemView.findViewById(R.id.child_recyclerview);
            //设置分割线
            recyclerView.addItemDecoration(new SpaceItemDecoration(DravaNorApplication.dpToPx(8.0F)));
            bottomRel = itemView.findViewById(R.id.show_special_chat);
            noticeSwitcher = itemView.findViewById(R.id.group_chat_notice_switcher);
            // The factory must be set before the switcher is given text.
            noticeSwitcher.setFactory(textSwitcherFactory);
            // New text slides in from the bottom while the old text slides out at the top.
            Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
            noticeSwitcher.setInAnimation(in);
            noticeSwitcher.setOutAnimation(out);
            noticeIcon = itemView.findViewById(R.id.group_chat_notice_icon);

        }

        private void onOrderToggleClick(View view) {
            // A tap while the popup is open dismisses it; otherwise the popup opens anchored under
            // the sort label.
            if (orderPopup.isShowing()) {
                orderPopup.dismiss();
            } else {
                orderPopup.showAsDropDown(orderText);
            }
            // The analytics event is logged on every toggle, whether the popup opens or closes.
            MobclickAgent.onEvent(activity, "board_order", "版块帖子排序按钮点击次数");
        }

        private void onSortByTimeClick(View view) {
            orderText.setText("发布时间");
            orderCommentImg.setVisibility(View.INVISIBLE);
            orderSendImg.setVisibility(View.VISIBLE);
            // The sort choice reaches orderListener as "new" or "time", so that listener must be
            // set before the popup is used.
            orderListener.onSelectOrder("new");
            orderPopup.dismiss();
        }

        /**
         * The comment-time sort reports "time" and marks the comment check.
         */
        private void onSortByCommentClick(View view) {
            orderText.setText("回复时间");
            orderCommentImg.setVisibility(View.VISIBLE);
            orderSendImg.setVisibility(View.INVISIBLE);
            orderListener.onSelectOrder("time");
            orderPopup.dismiss();
        }
    }

    /**
     * Shared by every post layout. Fields whose ids are missing from a layout stay null, and the
     * binders check the optional ones.
     */
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;//标题
        TextView praiseCount;
        TextView topLine;
        TextView timeText;//时间
        TextView userName;
        TextView replyCount;
        TextView communityName;//社区名称
        SimpleDraweeView avatarView;
        ImageView praiseIcon;//点赞

        RelativeLayout likeRel;
        RelativeLayout replyRel;
        RelativeLayout userTopRel;
        RelativeLayout contentLayout;
        TextView essenceIcon;
        LinearLayout videoIconLayout;
        ImageView rrImage;
        ImageView commImage;
        RelativeLayout commRel;
        ProgressBar zanProgress;
        SimpleDraweeView contentImageOne;
        SimpleDraweeView contentImageTwo;
        SimpleDraweeView contentImageThree;
        TextView contentText;
        ImageView fireIcon;
        TextView viewCount;
        TagFlowLayout tagFlowLayout;
        RelativeLayout shadeRel;
        TextView shadeText;
        LinearLayout extraLayout;
        TextView gifOne, gifTwo, gifThree;


        TextView voteSurplusTitle;
        TextView voteJoinNum;
        CardView voteLeftCard;
        CardView voteRightCard;
        ImageView voteLeftChecked;
        ImageView voteRightChecked;
        TextView voteRightTitle;
        TextView voteLeftTitle;
        RelativeLayout voteResultRel;
        TextView voteLeftNum;
        TextView voteRightNum;
        View voteCenterBg;
        RecyclerView optionsRecycler;
        TextView voteSurplusNum;

        /**
         * The listener added in the last bindVoteMore, kept so the next bind can remove it.
         */
        PollOptionTouchListener touchListener;


        PostViewHolder(View itemView) {
            super(itemView);
            userTopRel = itemView.findViewById(R.id.attent_user_top_rel);
            userName = itemView.findViewById(R.id.att_username);
            titleText = itemView.findViewById(R.id.att_title);
            praiseCount = itemView.findViewById(R.id.praise_num);
            topLine = itemView.findViewById(R.id.top_line);
            timeText = itemView.findViewById(R.id.att_time);
            replyCount = itemView.findViewById(R.id.reply_num);
            communityName = itemView.findViewById(R.id.att_community_name);
            avatarView = itemView.findViewById(R.id.attent_head);

            praiseIcon = itemView.findViewById(R.id.pp_img);
            likeRel = itemView.findViewById(R.id.like_rel);
            replyRel = itemView.findViewById(R.id.reply_rel);
            contentLayout = itemView.findViewById(R.id.content_lay);
            // Every post layout must contain content_lay, since the listener is set on it without
            // a null check.
            contentLayout.setOnClickListener(this);
            essenceIcon = itemView.findViewById(R.id.essence_icon_lay);
            videoIconLayout = itemView.findViewById(R.id.video_icon_lay);
            rrImage = itemView.findViewById(R.id.rr_img);
            commImage = itemView.findViewById(R.id.comm_img);
            commRel = itemView.findViewById(R.id.comm_rel);
            zanProgress = itemView.findViewById(R.id.zan_progress);
            contentImageOne = itemView.findViewById(R.id.att_content_img_one);

            contentImageTwo = itemView.findViewById(R.id.att_content_img_two);

            contentImageThree = itemView.findViewById(R.id.att_content_img_three);

            contentText = itemView.findViewById(R.id.attent_content);

            tagFlowLayout = itemView.findViewById(R.id.flowlayout);
            viewCount = itemView.findViewById(R.id.view_count);
            shadeText = itemView.findViewById(R.id.shade_txt);
            shadeRel = itemView.findViewById(R.id.shade_rel);
            fireIcon = itemView.findViewById(R.id.is_fire);

            // The whole item and the content area both go to onClick.
            itemView.setOnClickListener(this);

            gifOne = itemView.findViewById(R.id.gifOne);
            gifTwo = itemView.findViewById(R.id.gifTwo);
            gifThree = itemView.findViewById(R.id.gifThree);

            voteSurplusTitle = itemView.findViewById(R.id.vote_surplus_day_title);
            voteJoinNum = itemView.findViewById(R.id.vote_join_num);
            voteLeftCard = itemView.findViewById(R.id.vote_item_left);
            voteRightCard = itemView.findViewById(R.id.vote_item_right);
            voteLeftChecked = itemView.findViewById(R.id.vote_item_left_checked);
            voteRightChecked = itemView.findViewById(R.id.vote_item_right_checked);
            voteRightTitle = itemView.findViewById(R.id.vote_item_right_title);
            voteLeftTitle = itemView.findViewById(R.id.vote_item_left_title);
            voteResultRel = itemView.findViewById(R.id.vote_item_result_rel);
            voteLeftNum = itemView.findViewById(R.id.vote_item_left_num);
            voteRightNum = itemView.findViewById(R.id.vote_item_right_num);
            voteCenterBg = itemView.findViewById(R.id.vote_item_center_bg);

            optionsRecycler = itemView.findViewById(R.id.options_recycler_view);

            voteSurplusNum = itemView.findViewById(R.id.show_vote_surplus_num);
        }

        @Override
        public void onClick(View view) {
            // Both the content area and the whole item route here, so itemListener must be set
            // before a row is tapped.
            itemListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Called without a null check from PostViewHolder.onClick.
     */
    private OnItemClickListener itemListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    private OnVotePkClickListener votePkListener;

    public interface OnVotePkClickListener {
        void onVotePkClick(int position, String choice);
    }

    public void setOnVotePkClickListener(OnVotePkClickListener onVotePkClickListener) {
        votePkListener = onVotePkClickListener;
    }

    /**
     * Only the single-image handlers check this for null; the two- and three-image handlers call
     * it directly.
     */
    private OnImageClickListener imageClickListener;

    public interface OnImageClickListener {
        void onImageItemClick(View view, int position, int index);
    }

    public void setOnImageViewClickListener(OnImageClickListener onImageViewClickListener) {
        imageClickListener = onImageViewClickListener;
    }

    private OnHeadClickListener headClickListener;

    public interface OnHeadClickListener {
        void onHeadClick(View view, int position);
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.headClickListener = onHeadClickListener;
    }

    /**
     * Topic taps are ignored while this is null.
     */
    private OnTopicClickListener topicListener;

    public interface OnTopicClickListener {
        void onTopicItemClick(View view, int position, int pos);
    }

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.topicListener = onTopicClickListener;
    }

    private OnGroupChatClickListener groupChatClickListener;

    public interface OnGroupChatClickListener {
        void onGroupChatItemClick(View view);
    }

    public void setOnGroupChatClickListener(OnGroupChatClickListener onGroupChatClickListener) {
        this.groupChatClickListener = onGroupChatClickListener;
    }

    private OnGroupChatEnterListener groupChatListener;

    public interface OnGroupChatEnterListener {
        void onGroupChatEnter();
    }

    public void setOnGroupChatListener(OnGroupChatEnterListener onGroupChatListener) {
        this.groupChatListener = onGroupChatListener;
    }

    /**
     * Read by PollOptionTouchListener at touch time, so setting it after binding still takes
     * effect.
     */
    private OnOptionsClickListener optionsListener;

    public void setOnOptionsClickListener(OnOptionsClickListener onOptionsClickListener) {
        this.optionsListener = onOptionsClickListener;
    }

    public interface OnOptionsClickListener {
        void onOptionItemClick(String postId, int position);
    }

    /**
     * Returns the strip's ForumAdapter, or null before the strip is first bound.
     */
    public ForumAdapter getChildForumAdapter() {
        return chatAdapter;
    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Spacing in pixels. The holder passes 8dp converted with dpToPx.
         */
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * The first item gets no left offset, and every item gets a right offset. With a space of
         * 8, item 0 gets right 8 and item 1 gets left 8 and right 8, so adjacent items sit 16
         * apart.
         */
        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                   RecyclerView parent, @NotNull RecyclerView.State state) {

            // 除第一个格子外都设左边距，每个格子都设右边距
            if (parent.getChildPosition(view) > 0) {
                outRect.left = space;
            }
            outRect.right = space;

        }
    }

    /**
     * An inner class, so it reads the adapter's current optionsListener on each touch, not one
     * fixed at bind.
     */
    public class PollOptionTouchListener implements RecyclerView.OnItemTouchListener {

        private String postId;
        private int position;

        public PollOptionTouchListener(String postId, int position) {
            this.postId = postId;
            this.position = position;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Returning true claims every gesture on the options list, so the option rows never
            // receive touches themselves. A tap anywhere in the list counts as a tap on the whole
            // vote.
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            // Only ACTION_UP reports, so each gesture reports once, drags ending inside the list
            // included. postId and position are the values captured when the row was bound.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if (optionsListener != null) {
                    optionsListener.onOptionItemClick(postId, position);
                }
            }

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

/*
 * Binds a list of Post objects into RecyclerView rows of several layouts: text, one, two or three
 * images, video, a two-sided vote, a multi-option vote and an optional pinned top-list header.
 * getItemViewType first derives display_style from any attached Vote, then picks a view-type id.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the shared fields
 * before handing off to one bind helper per type. Taps go to optional listener fields set through
 * setters, most of them receiving the adapter position captured when the row was bound. setPosts
 * and setTopPosts only swap references, so callers must notify the adapter afterwards.
 */
package cn.dravanor.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.TimeFormatter;
import cn.dravanor.utils.ResourceExtKt;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.view.MyLinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds display flags (forumFirst, titleType, showForum, showContent, serverTime, openLongClick)
 * that each bind reads, so changing one affects only rows bound afterwards unless the caller
 * notifies the adapter.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder>{

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. Each is a final
     * int initialised with a literal, so each is a constant usable as a case label. The ids must
     * stay distinct from one another.
     */
    public final int imageOneType = 10011;
    public final int imageTwoType = 10012;
    public final int imageThreeType = 10013;
    public final int votePkType = 1004;    //投票pk两方
    public final int voteMoreType = 1005;   //投票多项
    public final int videoType = 1002;
    public final int textType = 1003;
    public final int topListType = 1006;//新闻置顶

    @Override
    @NotNull
    public PostListAdapter.PostViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        PostListAdapter.PostViewHolder postViewHolder = null;
        switch (viewType) {
            case imageOneType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_one, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case imageTwoType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_two, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case imageThreeType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_three, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case textType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_txt, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case votePkType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_vote_pk, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case voteMoreType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_vote_more, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case topListType:
                view = LayoutInflater.from(context).inflate(R.layout.forum_home_toplist, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            case videoType:
                view = LayoutInflater.from(context).inflate(R.layout.attenttion_item_video, parent, false);
                postViewHolder = new PostViewHolder(view);
                break;
            default:
                //未知类型返回 null
                break;
        }
        return postViewHolder;
    }

    /**
     * When true, adapter position 0 shows the pinned top-list block instead of posts.get(0).
     * getItemCount still returns posts.size(), so the Post at index 0 is never rendered as a
     * regular row.
     */
    private boolean forumFirst = false;//是否论坛的第一条数据是置顶新闻

    public void setForumFirst(boolean isFirst) {
        forumFirst = isFirst;
    }

    /**
     * Single drawable cached by DrawableImageGetter and reused for every later inline image in
     * every title.
     */
    private Drawable drawable;

    /**
     * Html.ImageGetter used when titles are built. The first call parses the img src as an integer
     * resource id, loads it and sets its bounds; every later call returns the cached drawable
     * without looking at source. A non-numeric src throws NumberFormatException. If loading
     * returns null, nothing is cached and the next call tries again.
     */
    private final class DrawableImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            if (drawable == null) {
                int id = Integer.parseInt(source);
                // 根据id从资源文件中获取图片对象
                drawable = ResourceHelper.getDrawable(context, id);
                if (drawable != null) {
                    // Bounds shift the icon right and up. On a screen whose smallest width is
                    // below 370dp they are left 6dp, top -4dp, right intrinsic width + 3dp and
                    // bottom intrinsic height - 7dp, each converted to pixels. Wider screens use
                    // 4, -5, +3 and -6.
                    if (context.getResources().getConfiguration().smallestScreenWidthDp < 370) {
                        drawable.setBounds(DravaNorApplication.dpToPx(6), -DravaNorApplication.dpToPx(4), drawable.getIntrinsicWidth() + DravaNorApplication.dpToPx(3), drawable.getIntrinsicHeight() - DravaNorApplication.dpToPx(7));
                    } else {
                        drawable.setBounds(DravaNorApplication.dpToPx(4), -DravaNorApplication.dpToPx(5), drawable.getIntrinsicWidth() + DravaNorApplication.dpToPx(3), drawable.getIntrinsicHeight() - DravaNorApplication.dpToPx(6));
                    }
                }

            }
            return drawable;
        }
    }

    /**
     * 0 renders titles with highlight tags stripped; any other value turns highlight tags into a
     * coloured span, as for search results.
     */
    private int titleType = 0;
    private boolean showForum = true;

    /**
     * Read only in the PostViewHolder constructor, so it affects only holders created after it is
     * set.
     */
    private boolean openLongClick = false;
    private final Context context;
    /**
     * Reference clock value; when positive, it replaces any smaller server_time on a Post at bind
     * time.
     */
    private int serverTime = 0;
    /**
     * Only the hidden state is applied in onBindViewHolder; otherwise visibility is left as the
     * layout or an earlier bind set it.
     */
    private boolean showContent = true;

    /**
     * Optional callbacks. Most calls check for null first, but the sort, top-item and
     * image-preview paths call theirs directly, so those listeners must be set before such rows
     * can be tapped.
     */
    private OnPostItemClickListener itemClickListener;
    private OnItemLongClickListener longItemClickListener;
    private OnHeadClickListener headClickListener;
    private OnCommunityClickListener communityClickListener;
    private OnImageClickListener imageClickListener;
    private OnReplyClickListener replyClickListener;
    private OnLikeClickListener likeClickListener;
    private OnSortItemClickListener sortItemListener;
    private OnTopItemClickListener topItemClickListener;
    private OnTagClickListener topicClickListener;
    private OnVotePkClickListener votePkClickListener;
    private OnOptionsClickListener optionsClickListener;

    /**
     * Backing list for rows; the caller's list reference is kept, so later changes to it show up
     * on the next bind.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * Items for the nested top-list RecyclerView, shown at position 0 when forumFirst is set.
     */
    private List<Post> topPosts = new ArrayList<>();
    private final DrawableImageGetter imageGetter = new DrawableImageGetter();

    /**
     * The context is used to inflate layouts, resolve resources and colours, send analytics and
     * start activities.
     */
    public PostListAdapter(Context context) {
        this.context = context;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setShowForum(boolean isShowForum) {
        this.showForum = isShowForum;
    }

    public void setShowContent(boolean ispost) {
        this.showContent = ispost;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Must be called before holders are created to take effect, because only the holder
     * constructor attaches the long-click listener.
     */
    public void setOpenLongClick(boolean b) {
        this.openLongClick = b;
    }

    @Override
    public void onBindViewHolder(@NotNull final PostViewHolder holder, final int position) {
        // Position 0 goes to the top-list header when forumFirst is set. The size guard keeps
        // posts.get from being called when no data is present.
        if (forumFirst && position == 0) {
            bindTopList(holder); //置顶论坛
        } else if (posts.size() > 0) {
            Post post = posts.get(position);
            // Posts without an id are not bound; the else branch only reports them to analytics.
            if (post != null && post.getId() != null) {

                // Author name, time and avatar are filled only when a user with a non-empty
                // nickname is present. Otherwise these views keep what the recycled holder showed
                // before.
                if (post.getUser() != null && !"".equals(post.getUser().getNickname())) {
                    // A null action marks an ordinary post, shown with its post or create time. A
                    // non-null action is appended to the nickname and paired with the datetime
                    // field.
                    if (post.getAction() == null) {
                        holder.authorName.setText("" + post.getUser().getNickname());
                        // Raises the post's server_time to the adapter's reference so relative
                        // times share one clock. For example, serverTime 1000 and a post
                        // server_time of 900 leave the post at 1000, while 1200 would stay 1200.
                        // This changes the Post object itself.
                        if (serverTime > 0 && post.getServer_time() < serverTime) {
                            post.setServer_time(serverTime);
                        }
                        // post_time is preferred; a value of 0 falls back to create_time.
                        if (post.getPost_time() != 0) {
                            holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getPost_time()));
                        } else {
                            holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getCreate_time()));
                        }
                    } else {
                        holder.authorName.setText(post.getUser().getNickname()+" "+post.getAction());
                        holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getDatetime()));
                    }

                    //加载头像
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(ImageUrlUtils.toAvatarUrl(post.getUser().getAvatar(),false)))
                            .setOldController(holder.avatarView.getController())
                            .setAutoPlayAnimations(true).build();
                    // Passing the old controller lets Fresco reuse it for the recycled view;
                    // animated avatars autoplay.
                    holder.avatarView.setController(controller);
                }

                // Click lambdas capture the position passed to this bind, so they report that
                // index until the row is bound again.
                holder.avatarView.setOnClickListener(view -> {
                    if (headClickListener != null) {
                        headClickListener.onHeadClick(view, position);
                    }
                });

                //隐藏语音和视频控件
                if (holder.videoIconLayout != null) holder.videoIconLayout.setVisibility(View.GONE);

                // Recommended posts get nine leading non-breaking spaces at the start of the
                // title. display_style 3 appends an inline img whose src is resolved through
                // imageGetter.
                int iconSize = DravaNorApplication.dpToPx(16);
                String content = "";
                if (post.getRecommend() != 0) {
                    content += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + post.getTitle();
                } else {
                    content += post.getTitle();
                }
                if (post.getDisplay_style() == 3) {
                    content += "<img height=\"" + iconSize + "\" src=\"2131231746\">";
                }
                Spanned spText;
                CharSequence spannedHtml;
                // Both branches feed the HTML through imageGetter. Type 0 drops highlight tags;
                // other types convert them to a span styled with the home_top_txt_color resource
                // value, so matched terms stand out.
                if (titleType == 0) {//普通话题
                    spText = Html.fromHtml(content.replaceAll("</?highlight>", ""), imageGetter, null);
                    spannedHtml = spText;
                } else {//搜索话题
                    spText = Html.fromHtml(content.replaceAll("<highlight>", "<span style=\"color: " + context.getResources().getColor(R.color.home_top_txt_color) + ";\">").replaceAll("</highlight>", "</span>"), imageGetter, null);
                    spannedHtml = spText;
                }
                holder.titleText.setText(spannedHtml);
                // recommend values 1, 2 and 3 select the badge label, text colour and background.
                // Any other value hides the badge, although any non-zero value still received the
                // title padding above.
                if (post.getRecommend() == 1) {
                    holder.essenceIcon.setVisibility(View.VISIBLE);
                    holder.essenceIcon.setText("精华");
                    holder.essenceIcon.setTextColor(context.getColor(R.color.essence_cloor));
                    holder.essenceIcon.setBackground(ResourceHelper.getDrawable(context, R.drawable.essence_shap));
                } else if (post.getRecommend() == 2) {
                    holder.essenceIcon.setVisibility(View.VISIBLE);
                    holder.essenceIcon.setText("活动");
                    holder.essenceIcon.setTextColor(context.getColor(R.color.activity_cloor));
                    holder.essenceIcon.setBackground(ResourceHelper.getDrawable(context, R.drawable.activity_shap));
                } else if (post.getRecommend() == 3) {
                    holder.essenceIcon.setVisibility(View.VISIBLE);
                    holder.essenceIcon.setText("公告");
                    holder.essenceIcon.setTextColor(context.getColor(R.color.notice_cloor));
                    holder.essenceIcon.setBackground(ResourceHelper.getDrawable(context, R.drawable.notice_shap));
                } else {
                    holder.essenceIcon.setVisibility(View.GONE);
                    if (holder.videoIconLayout != null)     holder.videoIconLayout.setVisibility(View.GONE);
                }

                //隐藏语音和视频控件
                if (holder.videoIconLayout != null) {
                    holder.videoIconLayout.setVisibility(View.GONE);
                }

                // The background follows the app's dark-mode flag and is set on every bind, so
                // recycled rows match the current mode.
                if (holder.userTopLayout != null) {
                    if (DravaNorApplication.getInstance().isDarkMode(context)){
                        holder.userTopLayout.setBackground(ResourceHelper.getDrawable(context,R.drawable.user_title_night_bg));
                    } else {
                        holder.userTopLayout.setBackground(ResourceHelper.getDrawable(context,R.drawable.user_title_bg));
                    }
                }

                // The fire icon shows only when is_fire is 1. A tap on it goes to the creative
                // centre or the login screen, not to the post.
                if (holder.fireIcon != null) {
                    if (post.getIs_fire() == 1) {
                        holder.fireIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.fireIcon.setVisibility(View.GONE);
                    }
                    holder.fireIcon.setOnClickListener(view -> onCreateClick(view));
                }

                holder.praiseCount.setText(NumberFormatter.formatCount(post.getLike_count()));
                holder.replyCount.setText(NumberFormatter.formatCount(post.getComment_count()));
                // The forum name shows only when the post has a forum with a non-empty title and
                // an id. INVISIBLE rather than GONE keeps the layout space.
                if (post.getForum() != null && !"".equals(post.getForum().getTitle()) && post.getForum().getId() != null) {
                    holder.communityName.setText(post.getForum().getTitle());
                    holder.commentLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLayout.setVisibility(View.INVISIBLE);
                }
                if (holder.viewCount != null) {
                    holder.viewCount.setText(NumberFormatter.formatCount(post.getDisplay_view_count()));
                }

                // At most one type-specific binder runs. The image binders also need a non-null
                // image list, and the video branch adds nothing beyond the shared fields.
                if (holder.getItemViewType() == videoType) {

                } else if (holder.getItemViewType() == imageOneType && post.getImages() != null) {
                    bindSingleImage(holder, post, position);
                } else if (holder.getItemViewType() == imageTwoType && post.getImages() != null) {
                    bindDoubleImages(holder, post, position);
                } else if (holder.getItemViewType() == imageThreeType && post.getImages() != null) {
                    bindTripleImages(holder, post, position);
                } else if (holder.getItemViewType() == votePkType) {
                    //vote pk
                    bindVotePk(holder, post, position);
                } else if (holder.getItemViewType() == voteMoreType) {
                    //vote 投票
                    bindVoteMore(holder, post, position);
                }

                if (holder.contentText != null) {
                    holder.contentText.setText(post.getContent());
                    if (!showContent) {
                        holder.contentText.setVisibility(View.GONE);
                    }
                }

                // While a like request is pending (isZanIng), the spinner replaces the icon.
                // Otherwise the icon and count colour follow is_like, and a like count below 1
                // forces the unliked look even if is_like is 1.
                if (post.isZanIng()) {
                    holder.zanProgress.setVisibility(View.VISIBLE);
                    holder.praiseIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.zanProgress.setVisibility(View.INVISIBLE);
                    holder.praiseIcon.setVisibility(View.VISIBLE);
                    if (post.getIs_like() == 1) {
                        holder.praiseCount.setTextColor(context.getColor(R.color.home_top_txt_color));
                        holder.praiseIcon.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.praise_img_checked));
                    } else {
                        holder.praiseCount.setTextColor(context.getColor(R.color.week_text_color));
                        holder.praiseIcon.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.praise_img));
                    }
                    // 0 赞 强行设置点赞为0
                    if (post.getLike_count() < 1) {
                        holder.praiseCount.setTextColor(context.getColor(R.color.week_text_color));
                        holder.praiseIcon.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.praise_img));
                    }
                }

                // A fresh TopicTagAdapter is built on every bind. Its click callback passes this
                // row's position together with the tapped tag index to onTopicTagClick.
                if (post.getPost_tags() != null && post.getPost_tags().size() > 0) {
                    if (holder.tagLayout != null) {
                        holder.tagLayout.setVisibility(View.VISIBLE);
                        TopicTagAdapter tagAdapter = new TopicTagAdapter(post.getPost_tags(), context);
                        tagAdapter.setTags(post.getPost_tags());
                        holder.tagLayout.setAdapter(tagAdapter);
                        tagAdapter.notifyDataChanged();
                        tagAdapter.setOnItemClickListener((view, position1) -> {
                            onTopicTagClick(position, view, position1);
                        });
                    }
                } else {
                    if (holder.tagLayout != null) holder.tagLayout.setVisibility(View.GONE);
                }

                // onLikeClick forwards the tap and logs it only when a like listener is set.
                holder.likeLayout.setOnClickListener(view -> {
                    onLikeClick(position, post, view);
                });

                // With forums hidden, the forum area becomes INVISIBLE even if it was made VISIBLE
                // above, and the left top line shows only on the first row.
                if (!showForum) {
                    holder.commentLayout.setVisibility(View.INVISIBLE);
                    if (position == 0) {
                        holder.topLineLeft.setVisibility(View.VISIBLE);
                    } else {
                        holder.topLineLeft.setVisibility(View.GONE);
                    }
                }

                holder.communityName.setOnClickListener(view -> notifyCommunityClick(position, view));
                holder.replyLayout.setOnClickListener(view -> notifyReplyClick(position, view));
            } else {
                // Error report for a Post without an id. When the context is an Activity, the
                // class name of the top activity of the first running task is added to the
                // message.
                String packName = "";
                if (context instanceof Activity) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
                    packName = runningTaskInfo.topActivity.getClassName();
                }
                MobclickAgent.reportError(context, "用户信息为NULL的主题id=" + post.getId() + "title=" + post.getTitle() + "content=" + post.getContent() + "forum_id=" + post.getForum_id() + "跳转页面=" + packName);
            }
        }
    }

    /**
     * view_type here is the tag index from TopicTagAdapter, passed on as the listener's third
     * argument.
     */
    private void onTopicTagClick(int position, View view, int view_type) {
        if (topicClickListener != null) {
            topicClickListener.onTagClick(view, position, view_type);
        }
    }

    /**
     * Login is checked on each tap; logged-out users are sent to the login screen through
     * IntentNavigator instead.
     */
    private void onCreateClick(View view) {
        if (context != null) {
            if (DravaNorApplication.isLoggedIn()) {
                Intent intent = new Intent(context, CreativeCenterActivity.class);
                context.startActivity(intent);
            } else {
                IntentNavigator.openLogin(context, null, null, true, -1);
            }
        }
    }

    //排序按照时间
    private void onTimeSortClick(View view) {
        // Sends the key "time"; the header's sortOne button calls this.
        sortItemListener.onSortItemClick("time");
    }

    //排序按照最新
    private void onNewSortClick(View view) {
        // Sends the key "new"; the header's sortTwo button calls this.
        sortItemListener.onSortItemClick("new");
    }

    /**
     * The analytics event is built from is_like as read after the listener call: 1 logs a cancel,
     * and any other value logs a like.
     */
    private void onLikeClick(int position, Post post, View view) {
        if (likeClickListener != null) {
            likeClickListener.onLikeClick(view, position);
            Map<String, Object> object = new HashMap<>();
            if (post.getIs_like() == 1) {
                object.put("likeType", "取消点赞");
            } else {
                object.put("likeType", "点赞");
            }
            MobclickAgent.onEventObject(context, "like", object);
        }
    }

    /**
     * Forwards taps from the nested TopPostAdapter with that inner list's position, not the outer
     * row's.
     */
    private void onTopItemClick(View view, int position) {
        topItemClickListener.onTopItemClick(view, position);
    }

    /**
     * Rebuilds the nested list on every bind: a new layout manager and a new TopPostAdapter over
     * topPosts. Nested scrolling is off, so the inner list does not take part in the outer list's
     * scrolling.
     */
    private void bindTopList(final PostViewHolder holder) {
        holder.newsTopRecycler.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.newsTopRecycler.setNestedScrollingEnabled(false);
        TopPostAdapter topPostAdapter = new TopPostAdapter(context, topPosts);
        holder.newsTopRecycler.setAdapter(topPostAdapter);
        topPostAdapter.notifyDataSetChanged();
        topPostAdapter.setOnItemClickListener((view, position) -> onTopItemClick(view, position));
        holder.sortOne.setOnClickListener(view -> {
            onTimeSortClick(view);
        });
        holder.sortTwo.setOnClickListener(view -> {
            onNewSortClick(view);
        });
    }

    /**
     * A vote is open while end_time minus the post's server_time is positive. A missing listener
     * shows the same ended toast as a closed vote.
     */
    private void voteLeftClick(Post post, int position, View view) {
        if (votePkClickListener != null) {
            if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
                votePkClickListener.onVotePkClick(position, "left");
            } else {
                ToastUtils.getInstance(context).showToast("投票已结束");
            }
        } else {
            ToastUtils.getInstance(context).showToast("投票已结束");
        }
    }

    private void voteRightClick(Post post, int position, View view) {
        if (votePkClickListener != null) {
            if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
                votePkClickListener.onVotePkClick(position, "right");
            } else {
                ToastUtils.getInstance(context).showToast("投票已结束");
            }
        } else {
            ToastUtils.getInstance(context).showToast("投票已结束");
        }
    }

    /**
     * Requires a Vote with at least two options. The header reads "单选，" followed by either the
     * remaining time or the ended text, and isEnd decides how results are shown.
     */
    private void bindVotePk(final PostViewHolder holder, Post post, final int position) {
        holder.voteJoinNum.setText(post.getVote().getAttended_number() + "人参与");//参与总人数
        Vote vote = post.getVote();
        StringBuffer sb = new StringBuffer();
        sb.append("单选，");
        boolean isEnd = false;
        if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
            sb.append("剩余" + TimeFormatter.formatDuration(post.getVote().getEnd_time(), post.getServer_time()));
        } else {
            sb.append("已结束");
            isEnd = true;
        }
        holder.voteLeftCard.setOnClickListener(view -> {
            voteLeftClick(post, position, view);
        });
        holder.voteRightCard.setOnClickListener(view -> {
            voteRightClick(post, position, view);
        });
        holder.voteDayTitle.setText(sb.toString());
        bindVotePkOptions(vote.getIs_attended(), holder, vote, isEnd);
    }

    /**
     * Results stay hidden while the user has not voted on an open vote, and when a closed vote got
     * no votes. Otherwise the result layout shows both option texts, the chosen side's check mark
     * and both percentages.
     */
    private void bindVotePkOptions(int is_attended, PostViewHolder holder, Vote vote, boolean isVoteEnd) {
        if (is_attended == 0 && !isVoteEnd) {//未参与并且投票未结束，未投票状态,比例和数字不显示
            bindVoteHidden(holder, vote);
        } else if (isVoteEnd && vote.getTotal_choose_number() < 1) { //投票结束并且投票人为0的情况，比例和数字不显示
            bindVoteHidden(holder, vote);
        } else {
            holder.voteResultLayout.setVisibility(View.VISIBLE);
            holder.voteLeftTitle.setText(vote.getOptions().get(0).getWord_content());
            holder.voteRightTitle.setText(vote.getOptions().get(1).getWord_content());
            // Only the chosen side shows a check. The right title gets an 18dp right margin when
            // the right side is chosen and 0 in every other case.
            if (vote.getOptions().get(0).getIs_choose() == 1) {//选中
                holder.voteLeftChecked.setVisibility(View.VISIBLE);
                holder.voteRightChecked.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voteRightTitle.getLayoutParams();
                params.rightMargin = 0;
            } else if (vote.getOptions().get(1).getIs_choose() == 1) {
                holder.voteRightChecked.setVisibility(View.VISIBLE);
                holder.voteLeftChecked.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voteRightTitle.getLayoutParams();
                params.rightMargin = ResourceExtKt.dpToPx(18);
            } else {
                holder.voteLeftChecked.setVisibility(View.GONE);
                holder.voteRightChecked.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voteRightTitle.getLayoutParams();
                params.rightMargin = 0;
            }
            // The raw percentage is divided by ten: a value of 456 becomes 45.6 and prints
            // "45.6%". CEILING rounds any further fraction up, so 45.61 prints "45.7%".
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.CEILING);//设置舍入模式

            String vote1_scale;
            vote1_scale = df.format(Double.parseDouble(vote.getOptions().get(0).getChoose_number_percentage() + "") / 10) + "%";
            String vote2_scale;
            vote2_scale = df.format(Double.parseDouble(vote.getOptions().get(1).getChoose_number_percentage() + "") / 10) + "%";
            holder.voteLeftNum.setText(vote1_scale);
            holder.voteRightNum.setText(vote2_scale);
            // Share of votes for the left option, used to place the divider; with 30 of 100 votes,
            // a is 0.3. If the total is 0, the double division gives NaN or infinity, and the
            // clamp below still bounds the margin.
            double a = (double) vote.getOptions().get(0).getChoose_number() / vote.getTotal_choose_number();

            // Approximates the card width as the screen width minus the item margin dimension and
            // 30dp.
            int cardViewWidth = Global.getScreenWidth() - holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.post_pop_item_margin) - ResourceExtKt.dpToPx(30);
            // The divider margin is a times the width, clamped between LDuration (left label width
            // + 16dp) and RDuration (width minus right label width and 8dp), then offset by 5dp.
            // Example with width 1000, LDuration 120 and RDuration 880: a of 0.3 gives 300, 0.05
            // gives 50 raised to 120, and 0.95 gives 950 lowered to 880.
            int LPadding = ResourceExtKt.dpToPx(16);//期望的间隔
            int LDuration = (int) holder.voteLeftNum.getPaint().measureText(vote1_scale) + LPadding;
            int RPadding = ResourceExtKt.dpToPx(8);
            //应有的Left最大距离
            int RDuration = (int) (cardViewWidth - holder.voteRightNum.getPaint().measureText(vote2_scale) - RPadding);//总宽-占比-间隔
            ((RelativeLayout.LayoutParams) holder.voteCenterBg.getLayoutParams()).leftMargin = ResourceExtKt.dpToPx(5) + Math.max(Math.min((int) (a * cardViewWidth), RDuration), LDuration);
        }
    }

    /**
     * Used before results are visible. Option labels go into the number fields, the result layout
     * is hidden, and the divider is fixed at half the card width plus 5dp, so a width of 1000 puts
     * it at 500 plus 5dp.
     */
    private void bindVoteHidden(PostViewHolder holder, Vote vote) {
        holder.voteResultLayout.setVisibility(View.GONE);
        holder.voteLeftNum.setText(vote.getOptions().get(0).getWord_content());
        holder.voteRightNum.setText(vote.getOptions().get(1).getWord_content());
        // 这里固定居中显示
        int cardViewWidth = Global.getScreenWidth() - holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.post_pop_item_margin) - ResourceExtKt.dpToPx(30);
        ((RelativeLayout.LayoutParams) holder.voteCenterBg.getLayoutParams()).leftMargin = ResourceExtKt.dpToPx(5) + cardViewWidth / 2;

        holder.voteCenterBg.setVisibility(View.VISIBLE);
        holder.voteRightTitle.setVisibility(View.VISIBLE);
        holder.voteRightCard.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定多项投票
     */
    private void bindVoteMore(final PostViewHolder holder, Post post, final int position) {
        holder.voteDayTitle.setText("" + post.getVote().getEnd_time());
        holder.voteJoinNum.setText(post.getVote().getAttended_number() + "人参与");//参与总人数
        Vote vote = post.getVote();
        StringBuffer sb = new StringBuffer();
        // The header shows the maximum choice count when more than one option may be picked, so
        // can_choose_number 3 gives "最多选3项，". The remaining time or the ended text follows.
        if (vote.getCan_choose_number() > 1) {
            sb.append("最多选" + vote.getCan_choose_number() + "项，");
        } else {
            sb.append("单选，");
        }
        boolean isEnd = false;
        if (post.getVote().getEnd_time() - post.getServer_time() > 0) {
            sb.append("剩余" + TimeFormatter.formatDuration(post.getVote().getEnd_time(), post.getServer_time()));
        } else {
            sb.append("已结束");
            isEnd = true;
        }
        holder.voteDayTitle.setText(sb.toString());
        holder.optionsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        VoteAdapter voteAdapter = new VoteAdapter();
        // Only the first three options are shown in the card; subList takes the first min(size,
        // 3).
        int showNum = vote.getOptions().size() < 3 ? vote.getOptions().size() : 3;
        voteAdapter.setOptions(vote.getOptions().subList(0, showNum));
        voteAdapter.setAttended(vote.getIs_attended());
        voteAdapter.setTotalChooseNumber(vote.getTotal_choose_number());
        voteAdapter.setVoteOver(isEnd ? 1 : 0);
        holder.optionsRecycler.setAdapter(voteAdapter);
        voteAdapter.notifyDataSetChanged();
        // With five options, the footer reads "查看剩余2项". With three or fewer, the footer offers
        // details if the user has voted or the vote is over, and invites voting otherwise.
        if (vote.getOptions().size() - 3 > 0) {
            holder.voteSurplusNum.setText("查看剩余" + (vote.getOptions().size() - 3) + "项");
        } else {
            if (vote.getIs_attended() == 1 || isEnd) {
                holder.voteSurplusNum.setText("查看详情");
            } else {
                holder.voteSurplusNum.setText("参与投票");
            }
        }
        // The previous touch listener is removed before a new one is added. A recycled holder
        // therefore never stacks listeners, and taps report the current post id and position.
        if (holder.optionTouchListener != null) {
            holder.optionsRecycler.removeOnItemTouchListener(holder.optionTouchListener);
        }
        holder.optionTouchListener = new OptionTouchListener(post.getId(), position);
        holder.optionsRecycler.addOnItemTouchListener(holder.optionTouchListener);
    }

    /**
     * Touch handler on the options list. onInterceptTouchEvent always returns true, so the
     * options' own children never receive touches. Every ACTION_UP within the list reports the
     * post id and row position to optionsClickListener.
     */
    public class OptionTouchListener implements RecyclerView.OnItemTouchListener {

        private String touchPostId;
        private int touchPosition;

        public OptionTouchListener(String id, int position) {
            this.touchPostId = id;
            this.touchPosition = position;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if (optionsClickListener != null) {
                    optionsClickListener.onOptionsClick(touchPostId, touchPosition);
                }
            }
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * One holder class serves all layouts. The constructor looks up every known id and leaves a
     * field null where the inflated layout lacks that view. That is why bind code null-checks
     * optional views such as contentText, tagLayout and fireIcon.
     */
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView authorName;
        TextView communityName;
        TextView contentText;
        TextView timeText;
        TextView titleText;
        TextView praiseCount;
        TextView replyCount;
        TextView shadeText;
        TextView gifOne;
        TextView gifTwo;
        TextView gifThree;
        TextView voteDayTitle, voteJoinNum, voteLeftNum, voteRightNum, voteLeftTitle, voteRightTitle, voteSurplusNum;
        TextView topLineLeft;
        TextView essenceIcon;
        TextView sortOne, sortTwo;
        TextView viewCount;
        TagFlowLayout tagLayout;

        View voteCenterBg;
        ImageView voteLeftChecked, voteRightChecked;
        ImageView praiseIcon;  //点赞图标
        ImageView replyIcon; //评论数图标
        ImageView fireIcon;
        ProgressBar zanProgress;

        SimpleDraweeView avatarView;
        SimpleDraweeView imageOne;
        SimpleDraweeView imageTwo;
        SimpleDraweeView imageThree;

        RecyclerView optionsRecycler;
        RecyclerView newsTopRecycler;
        /**
         * Touch listener currently attached to optionsRecycler, kept so bindVoteMore can detach it
         * on rebind.
         */
        OptionTouchListener optionTouchListener;
        RelativeLayout likeLayout;
        RelativeLayout replyLayout;
        RelativeLayout commentLayout;
        RelativeLayout shadeLayout;
        RelativeLayout contentLayout;
        RelativeLayout userTopLayout;
        RelativeLayout voteResultLayout;
        CardView voteRightCard, voteLeftCard, voteContentCard;
        LinearLayout videoIconLayout;

        PostViewHolder(View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.att_username);
            titleText = itemView.findViewById(R.id.att_title);
            topLineLeft = itemView.findViewById(R.id.top_line_l);
            praiseCount = itemView.findViewById(R.id.praise_num);
            replyCount = itemView.findViewById(R.id.reply_num);
            timeText = itemView.findViewById(R.id.att_time);
            shadeText = itemView.findViewById(R.id.shade_txt);
            shadeLayout = itemView.findViewById(R.id.shade_rel);
            communityName = itemView.findViewById(R.id.att_community_name);
            imageOne = itemView.findViewById(R.id.att_content_img_one);
            imageTwo = itemView.findViewById(R.id.att_content_img_two);
            imageThree = itemView.findViewById(R.id.att_content_img_three);
            userTopLayout = itemView.findViewById(R.id.attent_user_top_rel);
            avatarView = itemView.findViewById(R.id.attent_head);
            praiseIcon = itemView.findViewById(R.id.pp_img);
            contentLayout = itemView.findViewById(R.id.content_lay);
            // The content area is the tap target for opening a post. Its long-click listener is
            // attached only if openLongClick was true when this holder was created.
            if (contentLayout != null) contentLayout.setOnClickListener(this);
            essenceIcon = itemView.findViewById(R.id.essence_icon_lay);
            videoIconLayout = itemView.findViewById(R.id.video_icon_lay);
            likeLayout = itemView.findViewById(R.id.like_rel);
            replyIcon = itemView.findViewById(R.id.rr_img);
            replyLayout = itemView.findViewById(R.id.reply_rel);
            commentLayout = itemView.findViewById(R.id.comm_rel);
            zanProgress = itemView.findViewById(R.id.zan_progress);
            contentText = itemView.findViewById(R.id.attent_content);
            tagLayout = itemView.findViewById(R.id.flowlayout);
            viewCount = itemView.findViewById(R.id.view_count);
            fireIcon = itemView.findViewById(R.id.is_fire);
            if (openLongClick && contentLayout != null) {
                contentLayout.setOnLongClickListener(this);
            }
            gifOne = itemView.findViewById(R.id.gifOne);
            gifTwo = itemView.findViewById(R.id.gifTwo);
            gifThree = itemView.findViewById(R.id.gifThree);

            voteDayTitle = itemView.findViewById(R.id.vote_surplus_day_title);
            voteJoinNum = itemView.findViewById(R.id.vote_join_num);
            voteLeftCard = itemView.findViewById(R.id.vote_item_left);
            voteRightCard = itemView.findViewById(R.id.vote_item_right);
            voteLeftChecked = itemView.findViewById(R.id.vote_item_left_checked);
            voteRightChecked = itemView.findViewById(R.id.vote_item_right_checked);
            voteRightTitle = itemView.findViewById(R.id.vote_item_right_title);
            voteLeftTitle = itemView.findViewById(R.id.vote_item_left_title);
            voteResultLayout = itemView.findViewById(R.id.vote_item_result_rel);
            voteLeftNum = itemView.findViewById(R.id.vote_item_left_num);
            voteRightNum = itemView.findViewById(R.id.vote_item_right_num);
            voteCenterBg = itemView.findViewById(R.id.vote_item_center_bg);
            optionsRecycler = itemView.findViewById(R.id.options_recycler_view);
            voteSurplusNum = itemView.findViewById(R.id.show_vote_surplus_num);
            voteContentCard = itemView.findViewById(R.id.vote_content_cardview);

            /** 头条新闻*/
            newsTopRecycler = itemView.findViewById(R.id.news_top_recyclerview);
            sortOne = itemView.findViewById(R.id.sort_one);
            sortTwo = itemView.findViewById(R.id.sort_two);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The position sent comes from getPosition at tap time, unlike the bind-captured
                // positions used by the other listeners.
                itemClickListener.onPostItemClick(view, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A handled long press is consumed, so the click does not also fire on release.
            if (longItemClickListener != null) {
                longItemClickListener.onItemLongClick(v, getPosition());
                return true;
            }
            return false;
        }
    }

    public void setOnReplyClickListener(OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public OnReplyClickListener getReplyClickListener() {
        return this.replyClickListener;
    }

    /**
     * Reply taps are dropped when no listener is set.
     */
    private void notifyReplyClick(int position, View view) {
        if (replyClickListener != null) {
            replyClickListener.onReplyClick(view, position);
        }
    }

    /**
     * Community taps are dropped when no listener is set.
     */
    private void notifyCommunityClick(int position, View view) {
        if (communityClickListener != null) {
            communityClickListener.onCommunityClick(view, position);
        }
    }

    /**
     * Image previews log an analytics event, then report the row position and the image's index
     * within the post (0, 1 or 2). imageClickListener must be set before this runs.
     */
    private void previewSingleImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 0);
    }

    private void previewTripleFirstImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 0);
    }

    private void previewTripleSecondImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 1);
    }

    private void previewTripleThirdImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 2);
    }

    private void previewDoubleFirstImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 0);
    }

    private void previewDoubleSecondImage(int position, View v) {
        MobclickAgent.onEvent(context, "showImage", "列表中查看图片");
        imageClickListener.onImageClick(v, position, 1);
    }

    /**
     * 设置圆角图片加载（带边框）
     *
     * @param image SimpleDraweeView
     * @param url   String
     */
    private void loadRoundedImage(SimpleDraweeView image, String url) {
        // Corner radius 15 and border width 1 are pixel values, so their size on screen depends on
        // display density.
        RoundingParams params = RoundingParams.fromCornersRadius(15);
        int color = context.getColor(R.color.home_tab_bottom_line);
        params.setBorder(color, 1);
        image.getHierarchy().setRoundingParams(params);
        image.setImageURI(url);
    }

    private void bindSingleImage(final PostListAdapter.PostViewHolder holder, Post post, final int position) {
        // The position tag on imageOne shows whether this holder last displayed a different row.
        // If it did, the placeholder is set at once so the previous row's image is not shown while
        // the new one loads.
        Object imageTag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (imageTag != null && ((Integer) imageTag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
        }

        if (post.getImages() != null && post.getImages().size() > 0) {
            String url = ImageUrlUtils.to640Url(post.getImages().get(0));
            // The GIF badge depends on a substring match for ".gif" anywhere in the 640 URL.
            if (url.contains(".gif")) {
                holder.gifOne.setVisibility(View.VISIBLE);
            } else {
                holder.gifOne.setVisibility(View.GONE);
            }

            if (context != null) {
                loadRoundedImage(holder.imageOne, url);
            }
        }

        // Stored after loading so the next bind can compare positions.
        holder.imageOne.setTag(R.id.att_content_img_one, position);
        holder.imageOne.setOnClickListener(view -> previewSingleImage(position, view));
    }

    /**
     * Reached only for three or more images (imageThreeType), so get(0) to get(2) stay in range.
     * Each image gets a 380 URL, its own GIF badge and a preview listener for its index.
     */
    private void bindTripleImages(final PostListAdapter.PostViewHolder holder, Post post, final int position) {
        Object imageTag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (imageTag != null && ((Integer) imageTag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
            holder.imageTwo.setImageResource(R.drawable.img_default_bg);
            holder.imageThree.setImageResource(R.drawable.img_default_bg);
        }
        for (int i = 0; i < 3; i++) {

            if (post.getImages() != null && post.getImages().size() > 0) {
                String url = ImageUrlUtils.to380Url(post.getImages().get(i));
                if (i == 0) {
                    if (url.contains(".gif")) {
                        holder.gifOne.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifOne.setVisibility(View.GONE);
                    }

                    loadRoundedImage(holder.imageOne, url);
                    holder.imageOne.setOnClickListener(view -> previewTripleFirstImage(position, view));
                } else if (i == 1) {
                    if (url.contains(".gif")) {
                        holder.gifTwo.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifTwo.setVisibility(View.GONE);
                    }
                    loadRoundedImage(holder.imageTwo, url);
                    holder.imageTwo.setOnClickListener(view -> previewTripleSecondImage(position, view));
                } else {
                    if (url.contains(".gif")) {
                        holder.gifThree.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifThree.setVisibility(View.GONE);
                    }
                    loadRoundedImage(holder.imageThree, url);
                    holder.imageThree.setOnClickListener(view -> previewTripleThirdImage(position, view));
                    // Images beyond three appear as a count over the third image; five images show
                    // "+2".
                    if (post.getImages().size() > 3) {
                        String surplus = "+" + (post.getImages().size() - 3);
                        holder.shadeText.setText(surplus);
                        holder.shadeLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.shadeLayout.setVisibility(View.GONE);
                    }
                    holder.imageThree.setTag(R.id.att_content_img_three, position);
                }
            }
        }
        holder.imageOne.setTag(R.id.att_content_img_one, position);
    }

    /**
     * Reached for exactly two images, which are loaded through the large URL with a GIF badge and
     * preview listener for each index.
     */
    private void bindDoubleImages(final PostListAdapter.PostViewHolder holder, Post post, final int position) {
        Object imageTag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (imageTag != null && ((Integer) imageTag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
            holder.imageTwo.setImageResource(R.drawable.img_default_bg);
        }
        for (int i = 0; i < 2; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {
                String url = ImageUrlUtils.toLargeUrl(post.getImages().get(i));
                if (i == 0) {
                    if (url.contains(".gif")) {
                        holder.gifOne.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifOne.setVisibility(View.GONE);
                    }
                    loadRoundedImage(holder.imageOne, url);
                    holder.imageOne.setOnClickListener(view -> previewDoubleFirstImage(position, view));
                } else {
                    if (url.contains(".gif")) {
                        holder.gifTwo.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifTwo.setVisibility(View.GONE);
                    }
                    loadRoundedImage(holder.imageTwo, url);
                    holder.imageTwo.setOnClickListener(view -> previewDoubleSecondImage(position, view));
                }
            }
        }
        holder.imageOne.setTag(R.id.att_content_img_one, position);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {       //1-文本 2-图文 3-视频 5-vote_pk 6-vote_more /* 返回view_type的类型 */
        // Also writes display_style on Posts that have a Vote: multi-choice (can_choose_number of
        // 2 or more) or at least three options gives 6, and anything else gives 5. This runs
        // before the forumFirst check, so it also changes the Post hidden behind the header.
        Post post = posts.get(position);
        Vote vote = post.getVote();
        if (vote != null) {
            if (vote.getCan_choose_number() >= 2 || vote.getChoose_option_number() >= 3) {
                post.setDisplay_style(6);
            } else {
                post.setDisplay_style(5);
            }
        }

        if (forumFirst && position == 0) {
            return topListType; //置顶论坛
        }

        // 0, 1 and unknown styles give textType; 5 gives votePkType and 6 gives voteMoreType.
        // Styles 2 and 3 go by image count: none gives videoType, one imageOneType, two
        // imageTwoType, and three or more imageThreeType. So style 2 with 5 images gives
        // imageThreeType.
        switch (post.getDisplay_style()) {
            default:
            case 0:
                return textType;
            case 6://VOTE的多项
                return voteMoreType;
            case 5://VOTE的俩项
                return votePkType;
            case 3://分享语音或视频
            case 2:// 图文
                List<String> items = post.getImages();
                if (items == null || items.size() == 0) {// 无图文
                    return videoType;
                } else {
                    switch (items.size()) {
                        case 1:
                            return imageOneType;//显示一张
                        case 2://显示两张
                            return imageTwoType;
                        default:
                            return imageThreeType;//显示多张
                    }
                }
            case 1://帖子
                return textType;//纯文字帖
        }
    }

    /**
     * Stores the list reference only and issues no notify, so the caller must call
     * notifyDataSetChanged or a similar method afterwards.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    /**
     * Read when position 0 is next bound, since bindTopList builds a new TopPostAdapter each time.
     */
    public void setTopPosts(List<Post> list) {
        this.topPosts = list;
    }

    public void setOnItemClickListener(OnPostItemClickListener OnClickPostView) {
        this.itemClickListener = OnClickPostView;
    }

    public void setOnHeadClickListener(OnHeadClickListener OnClickHead) {
        this.headClickListener = OnClickHead;
    }

    public void setOnLikeViewClickListener(OnLikeClickListener OnClickLikeView) {
        this.likeClickListener = OnClickLikeView;
    }

    public void setOnTopItemClickListener(OnTopItemClickListener OnClickTopItemView) {
        this.topItemClickListener = OnClickTopItemView;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener OnClickSortItemView) {
        this.sortItemListener = OnClickSortItemView;
    }

    public void setOnCommunityClickListener(OnCommunityClickListener OnClickCommunity) {
        this.communityClickListener = OnClickCommunity;
    }

    public void setOnImageViewClickListener(OnImageClickListener OnImageViewClickListener) {
        this.imageClickListener = OnImageViewClickListener;
    }

    public interface OnReplyClickListener {
        void onReplyClick(View view, int position);
    }

    public interface OnPostItemClickListener {
        void onPostItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnHeadClickListener {
        void onHeadClick(View view, int position);
    }

    public interface OnLikeClickListener {
        void onLikeClick(View view, int position);
    }

    public interface OnCommunityClickListener {
        void onCommunityClick(View view, int position);
    }

    /**
     * innerPosition is the image index within the post, 0 to 2.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, int position, int innerPosition);
    }

    /**
     * type is "time" or "new", from the two sort buttons in the top-list header.
     */
    public interface OnSortItemClickListener {
        void onSortItemClick(String type);
    }

    public interface OnTopItemClickListener {
        void onTopItemClick(View v, int position);
    }

    /**
     * currentPosition is the index of the tapped tag in the post's tag list.
     */
    public interface OnTagClickListener {
        void onTagClick(View view, int position, int currentPosition);
    }

    //vote pk 投票
    public interface OnVotePkClickListener {
        /**
         * choice is "left" or "right", sent only while the vote is still open.
         */
        void onVotePkClick(int position, String choice);
    }

    public interface OnOptionsClickListener {
        /**
         * postId comes from the bound Post; position is that row's adapter position at bind time.
         */
        void onOptionsClick(String postId, int position);
    }
    //投票多项
    public void setOnOptionsClickListener(OnOptionsClickListener onOptionsClickListener) {
        this.optionsClickListener = onOptionsClickListener;
    }

    public void setOnVotePkClickListener(OnVotePkClickListener onVotePkClickListener) {
        this.votePkClickListener = onVotePkClickListener;
    }

    //话题点击
    public void setOnTopicClickListener(OnTagClickListener onTopicClickListener) {
        this.topicClickListener = onTopicClickListener;
    }

    /**
     * Used by PostViewHolder.onLongClick. A long press reaches it only for holders built while
     * openLongClick was true.
     */
    public void setOnLongItemClickListener(OnItemLongClickListener onLongItemClickListener) {
        this.longItemClickListener = onLongItemClickListener;
    }



}

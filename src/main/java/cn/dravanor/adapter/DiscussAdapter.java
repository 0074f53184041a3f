/*
 * Feeds a RecyclerView with a list of forum posts. Each row is either a header or a post card:
 * post cards use a text, video, one-image, two-image or three-image layout, and the header shows
 * pinned posts and the sort and filter bar. getItemViewType picks the layout from each post's
 * display style and image count, and onCreateViewHolder inflates it. onBindViewHolder then fills
 * the card, or hands header rows to bindTopHolder and image rows to the bindOneImage,
 * bindTwoImages and bindThreeImages helpers. The host sets the data, the header state and the
 * click listeners through setters, and these are read only when rows are bound, so the host must
 * refresh the adapter after changing them. Every click is forwarded to those listeners with the
 * row position, plus an image or tag index where relevant.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.beans.Post;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over two lists: posts, which drives every row, and topPosts, which is shown only inside
 * the header row. Header state (expanded arrow, sort label, title, selector visibility,
 * placeholder images) lives in fields and is applied on the next bind.
 */
public class DiscussAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType. onCreateViewHolder matches the same numbers as
     * literals, so changing a constant here also means changing its case there; 0 is reserved for
     * the header row.
     */
    public final int viewTypeVideo = 1002;//视频
    public final int viewTypeText = 1003;//图文

    //一张图
    public final int viewTypeOneImage = 10011;
    //两张图
    public final int viewTypeTwoImage = 10012;
    //三张图
    public final int viewTypeThreeImage = 10013;

    private FragmentActivity activity;
    /**
     * Backing list for every row, header included. setPosts swaps in the caller's list by
     * reference.
     */
    private List<Post> posts = new ArrayList<>();

    /**
     * Pinned posts handed to the nested header list. An empty list hides both the header label and
     * the nested list.
     */
    private List<Post> topPosts = new ArrayList<>();
    /**
     * 0 shows the closed arrow drawable in the header; any other value shows the open one.
     */
    private int topExpanded = 0;//折叠状态
    /**
     * 1 labels the header sort control as publish-time order; any other value labels it as
     * comment-time order.
     */
    private int sortMode = 0;//排序方式
    /**
     * Text for the header selector; null or empty keeps whatever text the layout already has.
     */
    private String topTitle;

    private LikeClickListener likeClickListener;
    private CommentClickListener commentClickListener;
    private PostClickListener itemClickListener;
    private TopItemClickListener topItemClickListener;
    private HeadClickListener headClickListener;
    private ForumClickListener forumClickListener;
    private ImageClickListener imageClickListener;

    private TopicClickListener topicClickListener;
    /**
     * 0 makes the header selector row INVISIBLE, so it still takes its space; any other value
     * shows it.
     */
    private int topVisibility = 1;
    /**
     * Set by the most recently created header holder so the host can animate or swap the arrow
     * directly; null until a header row has been created.
     */
    private ImageView topArrowImage;
    /**
     * When true, image rows show a bundled local resource instead of loading network URLs.
     */
    private boolean placeholderMode = false; // 是否为占位模式

    /**
     * Like topArrowImage, assigned in the TopViewHolder constructor and exposed through
     * getTopSelectLayout.
     */
    private RelativeLayout topSelectLayout;


    /**
     * Keeps the activity for inflating layouts, reading resources and colors, starting activities
     * and logging analytics events.
     */
    public DiscussAdapter(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * The header counts as an ordinary entry of posts, so the count is simply the list size.
     */
    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Maps a post to a layout. Display style 1 gives text; 2 or 3 with image counts 0, 1, 2 or 3
     * and more give video, one, two or three images; null images give video; any other style gives
     * 0, the header. For example, style 2 with five images gives viewTypeThreeImage.
     */
    @Override
    public int getItemViewType(int position) {
        int display_style = posts.get(position).getDisplay_style();

        switch (display_style) {

            case 1:
                return viewTypeText;
            case 2:
            case 3:
                // The checks run in order, so each branch handles exactly one count: fewer than 1
                // means 0, and the next branch then catches exactly 1.
                if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 1) {
                    return viewTypeVideo;
                } else if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 2) {
                    return viewTypeOneImage;
                } else if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 3) {
                    return viewTypeTwoImage;
                } else if (posts.get(position).getImages() != null && (posts.get(position).getImages().size() > 3 || posts.get(position).getImages().size() == 3)) {
                    return viewTypeThreeImage;
                } else {
                    return viewTypeVideo;
                }
            // Any unknown display style falls through to the header type, which onCreateViewHolder
            // inflates as the header layout.
            default:
                return 0;
        }
    }

    /**
     * Binds header rows through bindTopHolder; every other row fills the shared ItemViewHolder
     * fields and then delegates image loading by view type. Click listeners capture the bind-time
     * position, unlike the whole-item click, which reads the holder's current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder.getItemViewType() == 0) {
            bindTopHolder(holder);
        } else {
            // Every non-zero view type is created as an ItemViewHolder, so this cast holds for all
            // post layouts.
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final Post post = posts.get(position);
            String publishTime = "";
            // A post without a title returns before any field is set, so the recycled holder keeps
            // whatever the previous binding left in it.
            if (post.getTitle() == null) {//兼容无效加载

                return;
            }
            // The relative or absolute label is computed from the server's current time rather
            // than the device clock.
            publishTime = TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getPost_time());

            viewHolder.username.setText(post.getUser().getNickname());

            viewHolder.time.setText(publishTime);
            // GIF avatars carry a suffix after '@'; cutting at the first '@' keeps only the base
            // URL. For example, "a.gif@100w" becomes "a.gif".
            String avatarUrl = post.getUser().getAvatar();
            if (avatarUrl.contains(".gif@") && avatarUrl.contains(".gif@")) {
                avatarUrl = avatarUrl.substring(0, avatarUrl.indexOf("@"));//头像是gif的时候去掉.gif后
            }
            // The avatar is loaded through the application context, so the request follows the
            // application lifecycle rather than this activity's. It is decoded at 120x120, shaped
            // by AvatarTransformation, and cached as source data on disk.
            if (activity != null) {
                Glide.with(activity.getApplicationContext()).load(avatarUrl).override(120, 120).transform(new AvatarTransformation(activity.getApplicationContext())).diskCacheStrategy(DiskCacheStrategy.DATA).into(viewHolder.avatar);

            }

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headClickListener.onHeadClick(v, position);
                }
            });

            if (viewHolder.videoIconLayout != null) {
                viewHolder.videoIconLayout.setVisibility(View.GONE);
            }
            // Recommend values 1, 2 and 3 each show the badge with its own text, color and
            // background. The title is then prefixed with spaces so its text starts after the
            // badge; any other value hides the badge and shows the plain title.
            if (post.getRecommend() == 1) {
                viewHolder.title.setText("         " + post.getTitle());
                viewHolder.essenceIcon.setVisibility(View.VISIBLE);
                viewHolder.essenceIcon.setText("精华");
                viewHolder.essenceIcon.setTextColor(activity.getResources().getColor(R.color.essence_cloor));
                viewHolder.essenceIcon.setBackground(activity.getResources().getDrawable(R.drawable.essence_shap));
            } else if (post.getRecommend() == 2) {
                viewHolder.title.setText("         " + post.getTitle());
                viewHolder.essenceIcon.setVisibility(View.VISIBLE);
                viewHolder.essenceIcon.setText("活动");
                viewHolder.essenceIcon.setTextColor(activity.getResources().getColor(R.color.activity_cloor));
                viewHolder.essenceIcon.setBackground(activity.getResources().getDrawable(R.drawable.activity_shap));
            } else if (post.getRecommend() == 3) {
                viewHolder.title.setText("         " + post.getTitle());
                viewHolder.essenceIcon.setVisibility(View.VISIBLE);
                viewHolder.essenceIcon.setText("公告");
                viewHolder.essenceIcon.setTextColor(activity.getResources().getColor(R.color.notice_cloor));
                viewHolder.essenceIcon.setBackground(activity.getResources().getDrawable(R.drawable.notice_shap));
            } else {
                viewHolder.title.setText(post.getTitle());
                viewHolder.essenceIcon.setVisibility(View.GONE);
            }
            if (viewHolder.videoIconLayout != null) {
                viewHolder.videoIconLayout.setVisibility(View.GONE);
            }

            // Display style 3 posts get a video icon appended inline after the title text. This
            // must run after the title is set above, because it reads the title back, including
            // any badge padding.
            if (post.getDisplay_style() == 3) {
                SpannableString spanString = new SpannableString(viewHolder.title.getText().toString()+" [v]");

                // The span offsets come from the title length before " [v]" is appended. For
                // "abc", the length is 3, the string is "abc [v]", and the span covers indices 4
                // to 7, which is exactly "[v]".
                int postion = viewHolder.title.getText().toString().length();

                Drawable d = activity.getResources().getDrawable(R.drawable.video_icon_bg);
                // On devices whose smallest width is below 370dp, the drawable bounds are shifted
                // differently so the icon lines up with the smaller title text.
                if (activity.getResources().getConfiguration().smallestScreenWidthDp < 370) {
                    d.setBounds(DravaNorApplication.dp2px(6f), -DravaNorApplication.dp2px(4f), d.getIntrinsicWidth() + DravaNorApplication.dp2px(3f), d.getIntrinsicHeight() - DravaNorApplication.dp2px(7f));
                } else {
                    d.setBounds(DravaNorApplication.dp2px(4f), -DravaNorApplication.dp2px(5f), d.getIntrinsicWidth() + DravaNorApplication.dp2px(3f), d.getIntrinsicHeight() - DravaNorApplication.dp2px(6f));
                }

                ImageSpan span = new ImageSpan(d);

                // The ImageSpan draws the drawable in place of the three "[v]" characters; the
                // space before them stays as a gap.
                spanString.setSpan(span, postion + 1, postion + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                viewHolder.title.setText(spanString);


            }
            // View, like and comment counts are rendered through NumberFormatter.formatCount.
            viewHolder.viewCount.setText(NumberFormatter.formatCount(post.getDisplay_view_count()));

            //设置赞的数量
            viewHolder.praiseCount.setText(NumberFormatter.formatCount(post.getLike_count()));

            viewHolder.replyCount.setText(NumberFormatter.formatCount(post.getComment_count()));

            if (post.getForum() != null) {
                viewHolder.communityName.setText(post.getForum().getTitle());
            }

            // The listener receives the tap first. The analytics event then labels the action from
            // the post's is_like at that moment: 1 records the cancel label and anything else the
            // like label. Nothing is logged when no like listener is set.
            viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeClickListener != null) {
                        likeClickListener.onLikeClick(v, position);
                        Map<String,Object> map = new HashMap<>();
                        if (post.getIs_like() == 1) {
                            map.put("likeType","取消点赞");
                        } else {
                            map.put("likeType","点赞");
                        }
                        MobclickAgent.onEventObject(activity, "like", map);
                    }
                }
            });

            // Only some layouts contain the fire icon, hence the null check. A post with is_fire 1
            // shows it, and tapping it opens a web page built from a string resource plus
            // "/torch".
            if (viewHolder.fireIcon != null) {
                if (post.getIs_fire() == 1) {
                    viewHolder.fireIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.fireIcon.setVisibility(View.GONE);
                }
                viewHolder.fireIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.putExtra("url", activity.getResources().getString(R.string.LOTTERY_URL) + "/torch");
                            intent.setClass(activity, ShowWebInfoActivity.class);
                            activity.startActivity(intent);
                        }

                    }
                });

            }

            // Image binding is chosen by the holder's view type. Each helper relies on that type
            // to guarantee enough URLs for every index it reads.
            if (holder.getItemViewType() == viewTypeOneImage) {//一图
                if (post.getImages() != null) {
                    bindOneImage(viewHolder, post, position);
                }
            } else if (holder.getItemViewType() == viewTypeTwoImage) {//两图
                if (post.getImages() != null) {
                    bindTwoImages(viewHolder, post, position);
                }
            } else if (holder.getItemViewType() == viewTypeThreeImage) {//三图
                if (post.getImages() != null) {
                    bindThreeImages(viewHolder, post, position);
                }
            }


            // Only layouts with a content TextView show the body text.
            if (viewHolder.content != null) {
                viewHolder.content.setText(post.getContent());
                if (post.getContent().contains("全卡全类型")) {

                }
            }


            // While a like request is pending, the progress bar replaces the heart. INVISIBLE, not
            // GONE, keeps the like count from shifting.
            if (post.isZanIng()) {
                viewHolder.zanProgress.setVisibility(View.VISIBLE);
                viewHolder.praiseIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.zanProgress.setVisibility(View.INVISIBLE);
                viewHolder.praiseIcon.setVisibility(View.VISIBLE);
                //设置赞的文件状态
                if (post.getIs_like() == 1) {
                    viewHolder.praiseIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.praise_img_checked));
                    viewHolder.praiseCount.setTextColor(activity.getResources().getColor(R.color.home_top_txt_color));

                } else {
                    viewHolder.praiseCount.setTextColor(activity.getResources().getColor(R.color.week_text_color));
                    viewHolder.praiseIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.praise_img));
                }
            }

            // Taps on the reply area go to the comment listener with the bind-time position.
            viewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentClickListener.onCommentClick(v, position);
                }
            });

            // The forum area is shown and clickable only for posts whose forum has a parent id
            // other than "0". Otherwise it is INVISIBLE, so the bottom row keeps its layout.
            if (posts.get(position).getForum() != null && !"0".equals(posts.get(position).getForum().getParent_forum_id())) {//一级版块父id为0
                viewHolder.commentLayout.setVisibility(View.VISIBLE);
                viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forumClickListener.onForumClick(v, position);
                    }
                });
            } else {
                viewHolder.commentLayout.setVisibility(View.INVISIBLE);
            }
            // Tags get a fresh TagAdapter on every bind. A tag tap reports both the post position
            // and the tapped tag's index; with no tags, the flow layout is GONE.
            if (post.getPost_tags() != null && post.getPost_tags().size() > 0) {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                TagAdapter tagAdapter = new TagAdapter(post.getPost_tags(), activity);
                tagAdapter.setTags(post.getPost_tags());
                viewHolder.tagLayout.setAdapter(tagAdapter);
                tagAdapter.notifyDataChanged();
                tagAdapter.setOnItemClickListener(new TagAdapter.OnTagClickListener() {
                    @Override
                    public void onItemClick(View view, int tagPosition) {
                        topicClickListener.onTopicClick(view, position, tagPosition);
                    }
                });
            } else {
                viewHolder.tagLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Inflates the layout matching each view type value from getItemViewType: 0 is the header and
     * the rest are post cards sharing ItemViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View topView = LayoutInflater.from(activity).inflate(R.layout.community_discuss_top, parent, false);
                holder = new TopViewHolder(topView);
                break;

            case 1002:
                holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.attenttion_item_video, parent, false));
                break;
            case 1003:
                holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.attenttion_item_txt, parent, false));
                break;
            case 10011:
                holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_one, parent, false));
                break;
            case 10012:
                holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_two, parent, false));
                break;
            case 10013:
                holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.attenttion_item_image_three, parent, false));
                break;
        }

        return holder;
    }

    /**
     * One holder type serves all five post layouts. Views missing from a layout come back null
     * from findViewById, which is why bind code null-checks some of them, such as fireIcon,
     * content and videoIconLayout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView username;
        TextView title;
        TextView praiseCount;
        TextView topLineText;
        TextView time;
        TextView replyCount;
        TextView communityName;
        ImageView avatar;
        TextView
                waterCount;
        ImageView praiseIcon;
        RelativeLayout likeLayout;
        RelativeLayout replyLayout;
        RelativeLayout contentLayout;

        TextView essenceIcon;

        LinearLayout videoIconLayout;
        LinearLayout bottomLayout;
        ImageView repostIcon;
        ImageView commentIcon;
        RelativeLayout commentLayout;
        ProgressBar zanProgress;
        SimpleDraweeView contentImageOne;
        SimpleDraweeView contentImageTwo;
        SimpleDraweeView contentImageThree;
        TextView content;
        TagFlowLayout tagLayout;
        TextView viewCount;
        TextView shadeText;
        RelativeLayout shadeLayout;
        ImageView fireIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.att_username);
            title = (TextView) itemView.findViewById(R.id.att_title);
            praiseCount = (TextView) itemView.findViewById(R.id.praise_num);
            topLineText = (TextView) itemView.findViewById(R.id.top_line);
            time = (TextView) itemView.findViewById(R.id.att_time);
            replyCount = (TextView) itemView.findViewById(R.id.reply_num);
            communityName = (TextView) itemView.findViewById(R.id.att_community_name);
            avatar = (ImageView) itemView.findViewById(R.id.attent_head);
            waterCount = (TextView) itemView.findViewById(R.id.water_txt_num);
            praiseIcon = (ImageView) itemView.findViewById(R.id.pp_img);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.like_rel);
            replyLayout = (RelativeLayout) itemView.findViewById(R.id.reply_rel);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_lay);
            // Both the content area and the whole row forward to the same onClick, so either tap
            // opens the post.
            contentLayout.setOnClickListener(this);
            repostIcon = (ImageView) itemView.findViewById(R.id.rr_img);
            commentIcon = (ImageView) itemView.findViewById(R.id.comm_img);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.comm_rel);
            zanProgress = (ProgressBar) itemView.findViewById(R.id.zan_progress);
            contentImageOne = (SimpleDraweeView) itemView.findViewById(R.id.att_content_img_one);
            contentImageTwo = (SimpleDraweeView) itemView.findViewById(R.id.att_content_img_two);
            contentImageThree = (SimpleDraweeView) itemView.findViewById(R.id.att_content_img_three);
            content = (TextView) itemView.findViewById(R.id.attent_content);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            shadeText = (TextView) itemView.findViewById(R.id.shade_txt);
            shadeLayout = (RelativeLayout) itemView.findViewById(R.id.shade_rel);
            essenceIcon = (TextView) itemView.findViewById(R.id.essence_icon_lay);
            videoIconLayout = (LinearLayout) itemView.findViewById(R.id.video_icon_lay);
            fireIcon = (ImageView) itemView.findViewById(R.id.is_fire);
            itemView.setOnClickListener(this);
        }

        /**
         * Uses the holder's current position at tap time, not a captured one, and requires an item
         * click listener to be set.
         */
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getPosition());
        }
    }


    /**
     * Holder for the header row. Its constructor also publishes the arrow and select layout to
     * adapter fields for the host's getters.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView topRecyclerView;
        private TextView topSelectText;
        private TextView sortTimeText;
        private RelativeLayout selectLayout;
        private ImageView openArrow;
        private TextView topLabel;


        public TopViewHolder(View itemView) {
            super(itemView);
            topRecyclerView = (RecyclerView) itemView.findViewById(R.id.discuss_top_recyclerview);
            // The nested pinned-post list gets its own vertical LinearLayoutManager here, once per
            // header holder.
            topRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            topSelectText = (TextView) itemView.findViewById(R.id.discuss_top_select_txt);
            topSelectLayout = (RelativeLayout) itemView.findViewById(R.id.discuss_top_select_txt_rel);
            sortTimeText = (TextView) itemView.findViewById(R.id.discuss_top_select_time_txt);
            openArrow = (ImageView) itemView.findViewById(R.id.isopen_img);
            topLabel = (TextView) itemView.findViewById(R.id.top_ll);
            // Overwritten each time a header holder is created, so the getter returns the newest
            // header's arrow.
            topArrowImage = openArrow;

            selectLayout = (RelativeLayout) itemView.findViewById(R.id.discuss_top_select_rel);


        }


    }

    /**
     * Rebuilds the header from adapter fields. The pinned list gets a new DiscussTopItemAdapter
     * over topPosts on every bind, and the arrow, sort label and selector visibility follow
     * topExpanded, sortMode and topVisibility.
     */
    private void bindTopHolder(RecyclerView.ViewHolder holder) {
        DiscussTopItemAdapter topAdapter = new DiscussTopItemAdapter(activity, topPosts);
        // With no pinned posts, both the label and the nested list are GONE, so the header
        // collapses to the selector row.
        if (topPosts.size() == 0) {
            ((TopViewHolder) holder).topLabel.setVisibility(View.GONE);
            ((TopViewHolder) holder).topRecyclerView.setVisibility(View.GONE);
        } else {
            ((TopViewHolder) holder).topLabel.setVisibility(View.VISIBLE);
            ((TopViewHolder) holder).topRecyclerView.setVisibility(View.VISIBLE);
        }
        ((TopViewHolder) holder).topRecyclerView.setFocusableInTouchMode(false);//使recycleview失去焦点
        ((TopViewHolder) holder).topRecyclerView.setAdapter(topAdapter);
        topAdapter.notifyDataSetChanged();

        // Only a non-empty title replaces the selector text; otherwise the layout's existing text
        // stays.
        if (topTitle != null && !"".equals(topTitle)) {
            ((TopViewHolder) holder).topSelectText.setText(topTitle);

        }
        if (topExpanded == 0) {
            ((TopViewHolder) holder).openArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.select_close));
        } else {
            ((TopViewHolder) holder).openArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.select_open));
        }

        if (sortMode == 1) {
            ((TopViewHolder) holder).sortTimeText.setText("发布时间排序");
        } else {
            ((TopViewHolder) holder).sortTimeText.setText("评论时间排序");
        }

        // Taps in the nested list are forwarded with that list's own position, an index into
        // topPosts rather than into posts.
        topAdapter.setOnItemClickListener(new DiscussTopItemAdapter.TopItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                topItemClickListener.onItemClick(view, position);
            }
        });

        if (topVisibility == 0) {
            ((TopViewHolder) holder).selectLayout.setVisibility(View.INVISIBLE);
        } else {

            ((TopViewHolder) holder).selectLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call a notify
     * method after setting or changing it.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }


    /**
     * Each setter below only stores its listener for clicks wired during later binds; rows already
     * bound keep calling through the field, so a replacement takes effect at once.
     */
    public void setOnLikeClickListener(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }


    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setOnItemClickListener(PostClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnTopItemClickListener(TopItemClickListener topItemClickListener) {
        this.topItemClickListener = topItemClickListener;
    }

    public void setOnHeadClickListener(HeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setOnForumClickListener(ForumClickListener forumClickListener) {
        this.forumClickListener = forumClickListener;
    }

    public void setOnImageViewClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnTopicClickListener(TopicClickListener onTopicClickListener) {
        this.topicClickListener = onTopicClickListener;
    }


    /**
     * Whole-row and content-area taps.
     */
    public interface PostClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Taps on a pinned post in the header, with an index into topPosts.
     */
    public interface TopItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Taps on a post's reply area.
     */
    public interface CommentClickListener {
        void onCommentClick(View view, int position);
    }

    /**
     * Taps on a post's like area.
     */
    public interface LikeClickListener {
        void onLikeClick(View view, int position);
    }

    /**
     * Taps on a post's avatar.
     */
    public interface HeadClickListener {
        void onHeadClick(View view, int position);
    }

    /**
     * Taps on a post's forum area, which is shown only for forums with a non-"0" parent id.
     */
    public interface ForumClickListener {
        void onForumClick(View view, int position);
    }

    /**
     * Taps on a post image: the post position plus the image index, 0 to 2.
     */
    public interface ImageClickListener {
        void onImageClick(View view, int position, int imgeposition);
    }

    /**
     * Taps on a post tag: the post position plus the tag's index in post_tags.
     */
    public interface TopicClickListener {
        void onTopicClick(View v, int postion, int topicPosition);
    }


    /**
     * Loads the single image into the first view. The view's tag stores the last bound position,
     * so a recycled holder is reset to the default background before a different post's image
     * loads.
     */
    private void bindOneImage(ItemViewHolder holder, final Post post, final int position) {
        Object tag = holder.contentImageOne.getTag(R.id.att_content_img_one);
        if (tag != null) {
            int lastPosition = (int) tag;
            if (lastPosition != position) {
                holder.contentImageOne.setImageResource(R.drawable.img_default_bg);
            }
        }

        // Single images get a wider width suffix (640) than the two- and three-image layouts
        // (480), since one image fills the row.
        if (post.getImages() != null && post.getImages().size() > 0) {
            String url = post.getImages().get(0);
            //如果链接中未指定尺寸并且是BFS上的图片，则指定宽度并转为webp
            if (!post.getImages().get(0).contains("@") &&
                    !post.getImages().get(0).contains(".webp") &&
                    !post.getImages().get(0).contains(".gif") &&
                    post.getImages().get(0).contains("bfs/dravanor")
                    ) {
                url += "@640w_0e.webp";
            }
            // Placeholder mode skips the network load and shows the bundled resource URI.
            if (!placeholderMode) {
                DravaNorApplication.getImageLoader().loadImage(holder.contentImageOne, url);

            } else {
                //占位模式下显示本地资源图片
                Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                holder.contentImageOne.setImageURI(uri);
            }
            holder.contentImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 0);
                }
            });
        } else {
            // A post without images still passes an empty URL to the loader.
            DravaNorApplication.getImageLoader().loadImage(holder.contentImageOne, "");
        }
        holder.contentImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClickListener.onImageClick(v, position, 0);
            }
        });
        // Records the position just bound so the next bind can tell whether the holder moved to
        // another post.
        holder.contentImageOne.setTag(R.id.att_content_img_one, position);


    }

    /**
     * Same recycling check as bindOneImage, resetting both views. The loop reads indices 0 and 1,
     * which the two-image view type guarantees exist, since it is chosen only for exactly two
     * URLs.
     */
    private void bindTwoImages(ItemViewHolder holder, final Post post, final int position) {
        Object tag = holder.contentImageOne.getTag(R.id.att_content_img_one);
        if (tag != null) {
            int lastPosition = (int) tag;
            if (lastPosition != position) {
                holder.contentImageOne.setImageResource(R.drawable.img_default_bg);
                holder.contentImageTwo.setImageResource(R.drawable.img_default_bg);


            }
        }
        for (int i = 0; i < 2; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {

                String url = post.getImages().get(i);
                //如果链接中未指定尺寸并且是BFS上的图片，则指定宽度并转为webp
                if (!post.getImages().get(i).contains("@") &&
                        !post.getImages().get(i).contains(".webp") &&
                        !post.getImages().get(i).contains(".gif") &&
                        post.getImages().get(i).contains("bfs/dravanor")
                        ) {
                    // Same suffix rule as the single image but at 480 width, because each image
                    // here takes part of the row.
                    url += "@480w_0e.webp";
                }
                // Index 0 goes to the first view and index 1 to the second; each click reports
                // that index to the image listener.
                if (i == 0) {
                    if (!placeholderMode) {
                        DravaNorApplication.getImageLoader().loadImage(holder.contentImageOne, url);
                    } else {
                        //占位模式下显示本地资源图片
                        Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                        holder.contentImageOne.setImageURI(uri);
                    }
                    holder.contentImageOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 0);
                        }
                    });
                } else {
                    if (!placeholderMode) {
                        DravaNorApplication.getImageLoader().loadImage(holder.contentImageTwo, url);
                    } else {
                        //占位模式下显示本地资源图片
                        Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                        holder.contentImageTwo.setImageURI(uri);
                    }
                    holder.contentImageTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 1);
                        }
                    });
                }
            }
        }

        holder.contentImageOne.setTag(R.id.att_content_img_one, position);
    }

    /**
     * Three-image variant. The view type is chosen for three or more URLs, so indices 0 to 2
     * always exist, and only the first three are shown.
     */
    private void bindThreeImages(ItemViewHolder holder, final Post post, final int position) {
        Object tag = holder.contentImageOne.getTag(R.id.att_content_img_one);
        if (tag != null) {
            int lastPosition = (int) tag;
            if (lastPosition != position) {
                holder.contentImageOne.setImageResource(R.drawable.img_default_bg);
                holder.contentImageTwo.setImageResource(R.drawable.img_default_bg);
                holder.contentImageThree.setImageResource(R.drawable.img_default_bg);
            }
        }
        // Each of the three indices loads into its own view and wires a click reporting 0, 1 or 2.
        for (int i = 0; i < 3; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {

                String url = post.getImages().get(i);
                //如果链接中未指定尺寸并且是BFS上的图片，则指定宽度并转为webp
                if (!post.getImages().get(i).contains("@") &&
                        !post.getImages().get(i).contains(".webp") &&
                        !post.getImages().get(i).contains(".gif") &&
                        post.getImages().get(i).contains("bfs/dravanor")
                        ) {
                    url += "@480w_0e.webp";
                }
                if (i == 0) {
                    if (!placeholderMode) {
                        DravaNorApplication.getImageLoader().loadImage(holder.contentImageOne, url);
                    } else {
                        //占位模式下显示本地资源图片
                        Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                        holder.contentImageOne.setImageURI(uri);
                    }
                    holder.contentImageOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 0);
                        }
                    });
                } else if (i == 1) {
                    if (!placeholderMode) {
                        DravaNorApplication.getImageLoader().loadImage(holder.contentImageTwo, url);
                    } else {
                        //占位模式下显示本地资源图片
                        Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                        holder.contentImageTwo.setImageURI(uri);
                    }
                    holder.contentImageTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 1);
                        }
                    });
                } else {
                    if (!placeholderMode) {
                        DravaNorApplication.getImageLoader().loadImage(holder.contentImageThree, url);
                    } else {
                        //占位模式下显示本地资源图片
                        Uri uri = Uri.parse("res://cn.dravanor/2131231235");
                        holder.contentImageThree.setImageURI(uri);
                    }
                    holder.contentImageThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 2);
                        }
                    });

                }
            }
        }
        // Extra images beyond three appear as a count overlay. For example, five images show "+2"
        // over the third view; three show no overlay.
        if (post.getImages().size() > 3) {
            holder.shadeText.setText("+" + (post.getImages().size() - 3));
            holder.shadeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.shadeLayout.setVisibility(View.GONE);
        }

        // As in the other helpers, only the first image view carries the position tag used for the
        // recycling check.
        holder.contentImageOne.setTag(R.id.att_content_img_one, position);
    }


    /**
     * Header fields like this one are read only in bindTopHolder, so the header row must be
     * rebound to show the change.
     */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public void setTopExpanded(int topExpanded) {
        this.topExpanded = topExpanded;
    }

    /**
     * Null until onCreateViewHolder has built a header row.
     */
    public ImageView getTopArrowImage() {
        return topArrowImage;
    }

    /**
     * Stored by reference; the header's nested adapter is built over this list on the next header
     * bind.
     */
    public void setTopPosts(List<Post> topPosts) {
        this.topPosts = topPosts;
    }


    /**
     * A null or empty value leaves the selector text unchanged on the next bind.
     */
    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    /**
     * 0 hides the header selector row (INVISIBLE); any other value shows it.
     */
    public void setTopVisibility(int t) {
        this.topVisibility = t;
    }

    /**
     * Affects image rows bound after this call; rows already on screen keep their current images
     * until rebound.
     */
    public void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
    }

    /**
     * Null until a header holder has been created; afterwards, the select layout of the most
     * recently created one.
     */
    public RelativeLayout getTopSelectLayout() {
        return topSelectLayout;
    }
}

/*
 * Feeds a RecyclerView with a list of posts and picks one of five row layouts for each post from
 * its display style and image count. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching layout into an AttentionViewHolder, and onBindViewHolder fills in the author, title
 * badge, counts, forum, tags, like state and images. The image work goes to the one-, two- and
 * three-image binders, which all load through loadImage. Taps are forwarded to optional listener
 * interfaces set from outside, along with the row position. The post list and the visibility flags
 * are read at bind time, so callers change them through the setters and then notify the adapter
 * themselves.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionHomeAdapter extends RecyclerView.Adapter<AttentionHomeAdapter.AttentionViewHolder> {
    /**
     * The posts being shown, one row each. setPosts swaps in the caller's own list reference, so
     * later changes to that list show up only after the adapter is notified.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * Display switches read on every bind. contentVisible false hides the body text.
     * topLineVisible false hides the forum row and shows the top-line view on the first row only.
     */
    private boolean contentVisible = true, topLineVisible = true;
    private Context context;
    /**
     * Each listener is optional from the caller's side and stays null until its setter is called.
     */
    private ItemClickListener itemClickListener;
    private HeadClickListener headClickListener;
    private ImageClickListener imageClickListener;
    private LikeClickListener likeClickListener;
    private CommunityClickListener communityClickListener;
    private CommentClickListener commentClickListener;
    private TopicClickListener topicClickListener;
    private ItemLongClickListener longClickListener;
    /**
     * Read only in the holder constructor, so it decides long-click wiring just for holders
     * created after it is set.
     */
    private boolean longClickEnabled = false;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. They only
     * need to differ from one another and from 0.
     */
    public final int imageOneType = 10011;
    public final int imageTwoType = 10012;
    public final int imageThreeType = 10013;
    public final int videoType = 1002;
    public final int textType = 1003;

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public interface LikeClickListener {
        void onLikeClick(View view, int postion);
    }

    public void setOnLikeViewClickListener(LikeClickListener clickListener) {
        this.likeClickListener = clickListener;
    }

    public interface CommentClickListener {
        void onCommentClick(View view, int position);
    }

    public interface CommunityClickListener {
        void onCommunityClick(View view, int position);
    }

    public interface ImageClickListener {
        void onImageClick(View view, int position, int childPosition);
    }

    public interface HeadClickListener {
        void onHeadClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnCommunityClickListener(CommunityClickListener clickListener) {
        this.communityClickListener = clickListener;
    }

    public void setOnHeadClickListener(HeadClickListener clickListener) {
        this.headClickListener = clickListener;
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnImageViewClickListener(ImageClickListener clickListener) {
        this.imageClickListener = clickListener;
    }

    public void setOnTopicClickListener(TopicClickListener clickListener) {
        this.topicClickListener = clickListener;
    }

    public void setOnLongItemClickListener(ItemLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface TopicClickListener {
        void onTopicClick(View view, int position, int childPosition);
    }


    /**
     * The context inflates rows, resolves colours and drawables, starts the web page activity and
     * is passed to the analytics calls. Glide receives its application context.
     */
    public AttentionHomeAdapter(Context context) {
        this.context = context;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

//  display_style: 1为不带图的帖子 2为带图的帖子 3为带视频的帖子

    @Override
    public int getItemViewType(int position) {
        // Styles 2 and 3 are mapped by image count rather than by style. 0 images give videoType,
        // 1 gives imageOneType, 2 gives imageTwoType, and 3 or more give imageThreeType. A null
        // image list falls through every check to videoType. Style 1 gives textType, and any other
        // style gives 0.
        switch (posts.get(position).getDisplay_style()) {
            case 3:
            case 2:
                if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 1) {
                    return videoType;
                }
                if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 2) {
                    return imageOneType;
                }
                if (posts.get(position).getImages() != null && posts.get(position).getImages().size() < 3) {
                    return imageTwoType;
                }
                // Covers size 3 and above, so a post with 7 images still uses the three-image
                // layout, and bindThreeImages shows the extra count.
                if (posts.get(position).getImages() != null && (posts.get(position).getImages().size() > 3 || posts.get(position).getImages().size() == 3)) {
                    return imageThreeType;
                }
                return videoType;

            case 1:
                return textType;

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AttentionViewHolder holder, final int position) {
        // Skips binding entirely while the list is empty.
        if (posts.size() > 0) {
            final Post post = posts.get(position);
            // A missing user or an empty nickname is reported to the analytics error log instead
            // of filling the author row. In that case the name, time and avatar views are not set
            // on this bind.
            if (post.getUser() == null || "".equals(post.getUser().getNickname())) {
                //友盟报错日志
                String activityName = "";
                if (context instanceof Activity) {
                    //获取当前Activity名字
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Asks for at most one running task and reads its top activity. The report
                    // then names the screen the user was on.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
                    ComponentName cn = runningTaskInfos.get(0).topActivity;
                    activityName = cn.getClassName();
                }
                // The report carries the post id, title, content, forum id and the activity name,
                // which stays empty when the context is not an Activity.
                MobclickAgent.reportError(context, "用户信息为NULL的主题id=" + post.getId()
                        + "title=" + post.getTitle()
                        + "content=" + post.getContent()
                        + "forum_id=" + post.getForum_id() + "跳转页面=" + activityName);
            } else {
                // With no action, the row shows the plain nickname and the post time, falling back
                // to the create time when post_time is 0. With an action, the action text is
                // appended to the name and the action's datetime is shown instead. Every time is
                // formatted against the server time the post carries.
                if (post.getAction() == null) {
                    holder.userNameText.setText(post.getUser().getNickname() + "");
                    if (post.getPost_time() != 0) {
                        holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getPost_time()));
                    } else {
                        holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getCreate_time()));
                    }
                } else {
                    holder.userNameText.setText(post.getUser().getNickname() + " " + post.getAction());
                    holder.timeText.setText(TimeFormatter.timeAgoOrDate(post.getServer_time(), post.getDatetime()));
                }
                String url = post.getUser().getAvatar();
                // GIF avatar URLs have everything from the first '@' cut off before loading, so
                // "a.gif@64w" becomes "a.gif". Other URLs are loaded as given.
                if (url.contains(".gif@")) {
                    if (url.contains(".gif@")) {
                        url = url.substring(0, url.indexOf("@"));
                    }
                }
                if (context != null) {
                    // Loads through the application context at 64x64 with the avatar
                    // transformation and caches only the fetched data on disk. The default header
                    // shows until the image arrives.
                    Glide.with(context.getApplicationContext()).load(url)
                            .placeholder(R.drawable.default_user_header)//默认头像
                            .override(64,64)

                            .transform(new AvatarTransformation(context.getApplicationContext()))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(holder.headImage);
                }
            }

            //点击头像
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound, not a live lookup.
                    headClickListener.onHeadClick(v, position);

                }
            });

            // The video icon view exists only in some layouts, hence the null checks, and every
            // branch below leaves it hidden.
            if (holder.videoIconLayout != null) {
                holder.videoIconLayout.setVisibility(View.GONE);
            }
            // Recommend values 1, 2 and 3 each pick a badge with its own text, colour and
            // background, and pad the title with leading spaces. Any other value shows the bare
            // title and hides the badge, so a recycled row drops a badge from its previous post.
            if (post.getRecommend() == 1) {
                holder.titleText.setText("         " + post.getTitle());
                holder.essenceIcon.setVisibility(View.VISIBLE);
                holder.essenceIcon.setText("精华");
                holder.essenceIcon.setTextColor(context.getResources().getColor(R.color.essence_cloor));
                holder.essenceIcon.setBackground(context.getResources().getDrawable(R.drawable.essence_shap));

            } else if (post.getRecommend() == 2) {
                holder.titleText.setText("         " + post.getTitle());

                holder.essenceIcon.setVisibility(View.VISIBLE);
                holder.essenceIcon.setText("活动");
                holder.essenceIcon.setTextColor(context.getResources().getColor(R.color.activity_cloor));
                holder.essenceIcon.setBackground(context.getResources().getDrawable(R.drawable.activity_shap));

            } else if (post.getRecommend() == 3) {
                holder.titleText.setText("         " + post.getTitle());

                holder.essenceIcon.setVisibility(View.VISIBLE);
                holder.essenceIcon.setText("公告");
                holder.essenceIcon.setTextColor(context.getResources().getColor(R.color.notice_cloor));
                holder.essenceIcon.setBackground(context.getResources().getDrawable(R.drawable.notice_shap));
            } else {
                holder.titleText.setText(post.getTitle());
                holder.essenceIcon.setVisibility(View.GONE);
                if (holder.videoIconLayout != null) {
                    holder.videoIconLayout.setVisibility(View.GONE);
                }
            }
            if (holder.videoIconLayout != null) {
                holder.videoIconLayout.setVisibility(View.GONE);
            }
            // For video posts, " [v]" is appended and its last three characters are drawn as the
            // video icon. With the title "Hi", in is 2, the text becomes "Hi [v]" and the span
            // covers indices 3 to 6, keeping the space before the icon. For badged posts, in also
            // counts the leading padding, because it is read from the text already set.
            if (post.getDisplay_style() == 3) {
                SpannableString spannableString = new SpannableString(holder.titleText.getText().toString() + " [v]");
                int in = holder.titleText.getText().toString().length();
                Drawable wordToSpan = context.getResources().getDrawable(R.drawable.video_icon_bg);
                int w = context.getResources().getConfiguration().smallestScreenWidthDp;
                // Screens whose smallest width is under 370dp start the icon 5dp in and 1dp up.
                // Wider screens use 4dp in and 5dp up. Both place the right edge at the intrinsic
                // width plus 3dp and the bottom at the intrinsic height minus 6dp.
                if (w < 370) {
                    wordToSpan.setBounds(DravaNorApplication.dp2px(5), -DravaNorApplication.dp2px(1),
                            wordToSpan.getIntrinsicWidth() + DravaNorApplication.dp2px(3),
                            wordToSpan.getIntrinsicHeight() - DravaNorApplication.dp2px(6));
                } else {
                    wordToSpan.setBounds(DravaNorApplication.dp2px(4), -DravaNorApplication.dp2px(5),
                            wordToSpan.getIntrinsicWidth() + DravaNorApplication.dp2px(3),
                            wordToSpan.getIntrinsicHeight() - DravaNorApplication.dp2px(6));
                }
                // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the span,
                // and text inserted at its end not take it.
                spannableString.setSpan(new ImageSpan(wordToSpan), 1 + in, in + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(spannableString);
            }
            // The hot-post icon exists only in some layouts and shows only when is_fire is 1.
            // Tapping it opens ShowWebInfoActivity with a fixed page address in the "url" extra.
            if (holder.fireIcon != null) {
                if (post.getIs_fire() == 1) {
                    holder.fireIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.fireIcon.setVisibility(View.GONE);
                }
                holder.fireIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            Intent intent = new Intent();
                            intent.putExtra("url", "https://www.forum.example/torch");
                            intent.setClass(context, ShowWebInfoActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });
            }

            //点赞数量
            holder.praiseNumText.setText(NumberFormatter.formatCount(post.getLike_count()));
            //评论数量
            holder.replyNumText.setText(NumberFormatter.formatCount(post.getComment_count()));
            //社区名字
            if (post.getForum() != null && !"".equals(post.getForum().getTitle())
                    && post.getForum().getId() != null) {
                // Reached only when the forum exists, has a non-empty title and has an id.
                // Otherwise the whole row turns INVISIBLE, which keeps its space in the layout
                // instead of collapsing it.
                holder.communityNameText.setText(post.getForum().getTitle());
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.INVISIBLE);
            }
            // Only some layouts carry a view count.
            if (holder.viewCountText != null) {
                holder.viewCountText.setText(NumberFormatter.formatCount(post.getDisplay_view_count()));
            }

            // 1002 is videoType. Video rows have no image views, so there is nothing to bind here.
            if (holder.getItemViewType() == 1002) {//视频布局隐藏图片

            } else {
                // The holder's view type, fixed when it was created, picks the binder. Since the
                // type came from the image count, each binder can index that many images.
                if (holder.getItemViewType() == imageOneType && post.getImages() != null) {//一张
                    //布置一张图
                    bindOneImage(holder, post, position);

                } else if (holder.getItemViewType() == imageTwoType && post.getImages() != null) {//两张
                    //布置2张图
                    bindTwoImages(holder, post, position);

                } else if (holder.getItemViewType() == imageThreeType && post.getImages() != null) {//三张
                    //布置3张图
                    bindThreeImages(holder, post, position);

                }

            }
            // Sets the body text on every bind, but this code only ever hides it. A false
            // contentVisible removes it from the layout.
            if (holder.contentText != null) {
                holder.contentText.setText(post.getContent());
                if (!contentVisible) {
                    holder.contentText.setVisibility(View.GONE);
                }
            }


            // While a like request is in flight, the progress bar replaces the heart icon.
            // Otherwise is_like 1 shows the checked icon and a highlighted count. A like count
            // below 1 then forces the unchecked look, so is_like 1 with like_count 0 is drawn as
            // not liked.
            if (post.isZanIng()) {//用户正在点赞状态-显示进度条
                holder.likeProgress.setVisibility(View.VISIBLE);
                holder.praiseImage.setVisibility(View.INVISIBLE);
            } else {
                holder.likeProgress.setVisibility(View.INVISIBLE);
                holder.praiseImage.setVisibility(View.VISIBLE);
                if (post.getIs_like() == 1) {//是否已点赞
                    holder.praiseNumText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
                    holder.praiseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img_checked));

                } else {
                    holder.praiseNumText.setTextColor(context.getResources().getColor(R.color.week_text_color));
                    holder.praiseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img));

                }
                if (post.getLike_count() < 1) {
                    holder.praiseNumText.setTextColor(context.getResources().getColor(R.color.week_text_color));
                    holder.praiseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img));

                }
            }

            // A fresh TagAdapter is built on each bind and refreshed after being attached. A tag
            // tap reports the post position and the tapped tag's index to the topic listener, if
            // one is set.
            if (post.getPost_tags() != null && post.getPost_tags().size() > 0) {
                holder.tagFlowLayout.setVisibility(View.VISIBLE);
                final TagAdapter tagAdapter = new TagAdapter(post.getPost_tags(), context);
                tagAdapter.setTags(post.getPost_tags());
                holder.tagFlowLayout.setAdapter(tagAdapter);
                tagAdapter.notifyTagsChanged();
                tagAdapter.setOnItemClickListener(new TagAdapter.OnTagClickListener() {
                    @Override
                    public void onItemClick(View view, int positionA) {
                        if (topicClickListener != null) {
                            topicClickListener.onTopicClick(view, position, positionA);
                        }
                    }
                });
            } else {
                holder.tagFlowLayout.setVisibility(View.GONE);
            }

            // A tap forwards to the like listener and then records an analytics "like" event. Its
            // likeType is read from is_like after the listener returns. Nothing is recorded when
            // no listener is set.
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeClickListener != null) {
                        likeClickListener.onLikeClick(v, position);
                        //友盟自定义事件统计
                        Map<String, Object> map = new HashMap<>();
                        if (post.getIs_like() == 1) {
                            map.put("likeType", "取消点赞");
                        } else {
                            map.put("likeType", "点赞");
                        }
                        MobclickAgent.onEventObject(context, "like", map);

                    }
                }
            });
            // Runs after the forum-row logic above, so with topLineVisible false the forum row is
            // hidden even when a forum exists. Only the row at position 0 shows the top-line view.
            if (!topLineVisible) {
                holder.commentLayout.setVisibility(View.INVISIBLE);

                if (position == 0) {
                    holder.topLineText.setVisibility(View.VISIBLE);
                } else {
                    holder.topLineText.setVisibility(View.GONE);
                }

            }

            //社区详情
            holder.communityNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of these taps reports the bind-time position and does nothing while its
                    // listener is unset.
                    if (communityClickListener != null) {
                        communityClickListener.onCommunityClick(v, position);

                    }
                }
            });
            //回复
            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(v, position);
                    }
                }
            });


        }
    }

    public CommentClickListener getCommentClickListener() {
        return this.commentClickListener;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Inflates one layout per view-type code without attaching it to the parent, since the
     * RecyclerView attaches rows itself. A code matching no case returns null.
     */
    @Override
    public AttentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttentionViewHolder mViewHolder = null;
        switch (viewType) {
            case textType:
                mViewHolder = new AttentionViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.attenttion_item_txt, parent, false));
                break;
            case videoType:
                mViewHolder = new AttentionViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.attenttion_item_video, parent, false));
                break;
            case imageOneType:
                mViewHolder = new AttentionViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_one, parent, false));
                break;
            case imageTwoType:
                mViewHolder = new AttentionViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_two, parent, false));
                break;
            case imageThreeType:
                mViewHolder = new AttentionViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.attenttion_item_image_three, parent, false));
                break;
            default:
                break;
        }
        return mViewHolder;
    }

    //绑定三张图
    private void bindThreeImages(final AttentionViewHolder holder, final Post post, final int position) {
        // The tag stored under att_content_img_one holds the position this holder last bound
        // images for. When the holder is reused for another position, the placeholders show first,
        // so the earlier post's pictures don't linger while the new ones load.
        Object tag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (tag != null && ((int) tag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
            holder.imageTwo.setImageResource(R.drawable.img_default_bg);
            holder.imageThree.setImageResource(R.drawable.img_default_bg);
        }
        // Reads indices 0 to 2 directly, relying on getItemViewType choosing this layout only for
        // posts with three or more images.
        for (int i = 0; i < 3; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {
                String url = post.getImages().get(i);
                // Only URLs on the image host path with no '@' options, and which are neither WebP
                // nor GIF, get the size suffix. This binder uses the 380w WebP suffix, the
                // two-image binder 480w and the one-image binder 640w, so fewer images mean larger
                // requests.
                if (!url.contains("@") && !url.contains(".webp") && !url.contains(".gif") && url.contains("images.example/bfs/")) {
                   //增加webp格式
                    url = url + "@380w_0e.webp";
                }
                if (i == 0) {
                    loadImage(holder.imageOne, url);
                    holder.imageOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 0);
                        }
                    });
                } else if (i == 1) {
                    loadImage(holder.imageTwo, url);
                    holder.imageTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 1);
                        }
                    });
                } else {
                    loadImage(holder.imageThree, url);
                    holder.imageThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageClickListener.onImageClick(view, position, 2);
                        }
                    });
                    // Images beyond the third are counted onto the shade over the third view, so 5
                    // images show "+2". With exactly three, the shade is hidden, so a reused row
                    // drops an old count.
                    if (post.getImages().size() > 3) {
                        holder.shadeText.setText("+" + (post.getImages().size() - 3));
                        holder.shadeLayout.setVisibility(View.VISIBLE);

                    } else {
                        holder.shadeLayout.setVisibility(View.GONE);
                    }
                    holder.imageThree.setTag(R.id.att_content_img_three, position);//设置tag  视图复用的时候会有图片重复的问题
                }

            }
        }
        // Written after loading, so the next bind can tell whether this holder has moved to
        // another post.
        holder.imageOne.setTag(R.id.att_content_img_one, position);//设置tag  视图复用的时候会有图片重复的问题
    }

    //绑定两张图
    private void bindTwoImages(final AttentionViewHolder holder, final Post post, final int position) {
        // Same reuse check as the three-image binder, applied to two views.
        Object tag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (tag != null && ((int) tag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
            holder.imageTwo.setImageResource(R.drawable.img_default_bg);
        }
        // Reads indices 0 and 1, relying on the two-image type being chosen only for exactly two
        // images.
        for (int i = 0; i < 2; i++) {
            if (post.getImages() != null && post.getImages().size() > 0) {
                String url = post.getImages().get(i);
                if (!url.contains("@") && !url.contains(".webp") && !url.contains(".gif") && url.contains("images.example/bfs/")) {
                    url = url + "@480w_0e.webp";

                }
                if (i == 0) {
                    loadImage(holder.imageOne, url);
                    holder.imageOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 0);
                        }
                    });
                } else {
                    loadImage(holder.imageTwo, url);
                    holder.imageTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickListener.onImageClick(v, position, 1);
                        }
                    });
                }

            }
        }
        holder.imageOne.setTag(R.id.att_content_img_one, position);//设置tag  视图复用的时候会有图片重复的问题

    }

    //绑定一张图
    private void bindOneImage(final AttentionViewHolder holder, final Post post, final int position) {
        // Only imageOne needs the reuse check, since this layout binds a single image.
        Object tag = holder.imageOne.getTag(R.id.att_content_img_one);
        if (tag != null && ((int) tag) != position) {
            holder.imageOne.setImageResource(R.drawable.img_default_bg);
        }
        if (post.getImages() != null && post.getImages().size() > 0) {
            String url = post.getImages().get(0);
            if (!post.getImages().get(0).contains("@") && !post.getImages().get(0).contains(".webp") &&
                    !post.getImages().get(0).contains(".gif") && post.getImages().get(0).contains("images.example/bfs/")) {
                //增加webp格式
                url = url + "@640w_0e.webp";

            }
            if (context != null) {
                loadImage(holder.imageOne, url);
            }

        }
        holder.imageOne.setTag(R.id.att_content_img_one, position);//设置tag  视图复用的时候会有图片重复的问题
        // The listener is attached even when the image list is empty and always reports child
        // index 0.
        holder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClickListener.onImageClick(v, position, 0);
            }
        });
    }

    /**
     * Every image gets rounded corners of radius 15 with a border of width 1 in the tab
     * bottom-line colour. GIF URLs are shown as a still frame: a controller with autoplay off is
     * set first, then replaced by one built from a request that forces static decoding and uses
     * the small-image cache, with the previous controller passed along for reuse. Other URLs go
     * straight to setImageURI.
     */
    private void loadImage(SimpleDraweeView draweeView, String url) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15);
        roundingParams.setBorder(context.getResources().getColor(R.color.home_tab_bottom_line), 1);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        if (url.contains(".gif")) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setOldController(draweeView.getController())
                    .setAutoPlayAnimations(false)  //不自动播放gif动画
                    .build();
            draweeView.setController(controller);
            ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder()
                    .setForceStaticImage(true)//只设置这一个参数为true，即强制为静态图。
                    .build();
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setImageDecodeOptions(imageDecodeOptions)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get()
                    .setOldController(draweeView.getController()).
                            setImageRequest(imageRequest);
            PipelineDraweeController controllerA = (PipelineDraweeController) controllerBuilder.build();
            draweeView.setController(controllerA);
        } else {
            draweeView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Holds the views of all five layouts. A field whose id is absent from the inflated layout
     * stays null, which is why the bind code checks fireIcon, videoIconLayout, viewCountText and
     * contentText first. A tap on the content root goes to the item listener with the holder's
     * current position.
     */
    class AttentionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView headImage;
        TextView userNameText;

        SimpleDraweeView imageOne, imageTwo, imageThree;
        TextView praiseNumText, replyNumText, waterNumText, titleText,
                timeText, communityNameText, shadeText, topLineText;
        ImageView repostImage, praiseImage;
        LinearLayout zContentContainer;
        RelativeLayout replyLayout, likeLayout,
                commentLayout,
                shadeLayout, contentLayout;//内容根布局
        TextView contentText, essenceIcon, viewCountText;//精华图片
        LinearLayout videoIconLayout;// 视频图标
        TagFlowLayout tagFlowLayout;//话题
        ProgressBar likeProgress;
        ImageView fireIcon;


        AttentionViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.attent_head);
            userNameText = (TextView) view.findViewById(R.id.att_username);
            titleText = (TextView) view.findViewById(R.id.att_title);
            topLineText = (TextView) view.findViewById(R.id.top_line_l);


            imageOne = (SimpleDraweeView) view.findViewById(R.id.att_content_img_one);
            imageTwo = (SimpleDraweeView) view.findViewById(R.id.att_content_img_two);
            imageThree = (SimpleDraweeView) view.findViewById(R.id.att_content_img_three);
            timeText = (TextView) view.findViewById(R.id.att_time);
            shadeLayout = (RelativeLayout) view.findViewById(R.id.shade_rel);
            commentLayout = (RelativeLayout) view.findViewById(R.id.comm_rel);
            waterNumText = (TextView) view.findViewById(R.id.water_txt_num);
            praiseImage = (ImageView) view.findViewById(R.id.pp_img);
            repostImage = (ImageView) view.findViewById(R.id.rr_img);
            communityNameText = (TextView) view.findViewById(R.id.att_community_name);
            replyLayout = (RelativeLayout) view.findViewById(R.id.reply_rel);
            praiseNumText = (TextView) view.findViewById(R.id.praise_num);
            replyNumText = (TextView) view.findViewById(R.id.reply_num);
            likeLayout = (RelativeLayout) view.findViewById(R.id.like_rel);
            shadeText = (TextView) view.findViewById(R.id.shade_txt);
            //item 布局
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_lay);
            contentLayout.setOnClickListener(this);
            contentText = (TextView) view.findViewById(R.id.attent_content);
            essenceIcon = (TextView) view.findViewById(R.id.essence_icon_lay);
            videoIconLayout = (LinearLayout) view.findViewById(R.id.video_icon_lay);
            tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
            likeProgress = (ProgressBar) view.findViewById(R.id.zan_progress);
            viewCountText = (TextView) view.findViewById(R.id.view_count);
            fireIcon = (ImageView) view.findViewById(R.id.is_fire);
            // The flag is read once here, so changing it later does not affect this holder.
            if (longClickEnabled) {
                contentLayout.setOnLongClickListener(this);
            }


        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returning false leaves the long press unconsumed, so the item click can still fire
            // when the finger lifts.
            return false;
        }
    }

    /**
     * Replaces the list reference and notifies nothing, so callers must notify the adapter
     * afterwards.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }
}

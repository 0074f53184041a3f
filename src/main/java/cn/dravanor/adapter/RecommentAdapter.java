/*
 * Feeds a RecyclerView of recommended posts. getItemViewType maps each Post's display style to one
 * of six view types, and onCreateViewHolder inflates a layout for that type. onBindViewHolder then
 * fills a banner pager, a lottery card, a topic card or a regular post row. Clicks leave through
 * listener interfaces stored by the setters, each reporting the row position. Lottery rows close
 * to their end run a CountDownTimer; the most recent one sits in a static field shared by every
 * adapter instance, and each holder keeps its own so that a rebind cancels it.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.Lottery;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.RecommentTop;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.TimeFormatter;
import cn.dravanor.view.RecommentViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/*
    推荐界面的适配器
 */
public class RecommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row, including the banner row, which is a Post whose display style is
     * 0; getItemCount is the size of this list alone.
     */
    private List<Post> posts = new ArrayList<Post>();

    /**
     * Banner entries drawn as pages inside the single top-banner row; they are not counted in
     * getItemCount.
     */
    private List<RecommentTop> topBanners = new ArrayList<RecommentTop>();

    private Context context;

    private ItemClickListener itemClickListener;

    private HeadClickListener headClickListener;

    private TopHeadClickListener topHeadClickListener;

    private ImageClickListener imageClickListener;

    private LikeClickListener likeClickListener;

    private CommunityClickListener communityClickListener;

    private BannerClickListener bannerClickListener;

    private TopicClickListener topicClickListener;

    /**
     * View type ids returned by getItemViewType and compared against holder.getItemViewType() in
     * onBindViewHolder to choose the binding path.
     */
    public final int TYPE_TOP_BANNER =1000;

    public final int TYPE_IMAGE_SINGLE =1001;

    public final int TYPE_IMAGE_MULTI =1002;

    public final int TYPE_IMAGE_VIDEO =1003;

    public final int TYPE_TOPIC =1004;
    /**
     * Overwritten with the current post's lottery on each lottery-row bind, so it only ever holds
     * the most recently bound one.
     */
    private Lottery lottery;
    public final int TYPE_LOTTERY =1010;



    public RecommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Display styles 0 to 5 map to banner, video, single image, multi image, topic and
        // lottery. Any other style leaves -1, which has no case in onCreateViewHolder, so that
        // method returns null for it.
        int type = -1;
        switch (posts.get(position).getDisplay_style()){
            case 0:
                type = TYPE_TOP_BANNER;
                break;
            case 1:
                type = TYPE_IMAGE_VIDEO;
                break;
            case 2:
                type = TYPE_IMAGE_SINGLE;
                break;
            case 3:
                type = TYPE_IMAGE_MULTI;
                break;
            case 4:
                type = TYPE_TOPIC;
                break;
            case 5:
                type =TYPE_LOTTERY;
                break;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the type onCreateViewHolder chose for this holder, so each cast to
        // TopBannerHolder or PostViewHolder below matches the inflated layout.
        if(holder.getItemViewType() == TYPE_TOP_BANNER){
            bindTopBanners(holder);
        }else if(holder.getItemViewType() == TYPE_LOTTERY){
            lottery =posts.get(position).getLottery();
            PostViewHolder postViewHolder = (PostViewHolder)holder;
            postViewHolder.lotteryTitle.setText(lottery.getTitle());
            // Title and image are set here; the status text and any countdown are handled by
            // bindLottery.
            DravaNorApplication.getInstance().loadImage(postViewHolder.lotteryImage,lottery.getImage());
            bindLottery(holder,lottery);
        }else if(holder.getItemViewType() == TYPE_TOPIC) {
            final Post post = posts.get(position);
            // With no images an empty URI is set, so a recycled holder is not left pointing at the
            // previous topic's picture.
            if(post.getImages() != null && post.getImages().size()>0){
                String image = post.getImages().get(0);
                if(!(image.contains(".webp") || image.contains(".gif"))) {

                    if (image.contains("bfs/dravanor")) {
                        image += "@640w_0e.webp";
                    }
                }
                ((PostViewHolder)holder).topicImage.setImageURI(Uri.parse(image));
            }else {
                ((PostViewHolder)holder).topicImage.setImageURI("");
            }
            ((PostViewHolder)holder).topicTitle.setText(post.getTitle());

            ((PostViewHolder)holder).topicLetterTitle.setText(post.getContent());


        }else{
            // Video, single-image and multi-image posts all reach this branch and share the
            // recomment_item_image layout.
            final Post currentPost = posts.get(position);
            if(currentPost.getLast_comment_time() != 0){
                ((PostViewHolder)holder).userName.setText(currentPost.getUser().getNickname());
            }else{
                ((PostViewHolder)holder).userName.setText(currentPost.getUser().getNickname());
            }

            if (context != null) {
                // Loaded through the application context at 120x120 with AvatarTransformation
                // applied; DiskCacheStrategy.DATA keeps the fetched source data on disk. The null
                // check skips the avatar entirely when no context was supplied.
                Glide.with(context.getApplicationContext())
                        .load(currentPost.getUser().getAvatar())
                        .override(120,120)
                        .transform(new AvatarTransformation(context.getApplicationContext()))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(((PostViewHolder) holder).headImage);
            }

            ((PostViewHolder)holder).headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, not one re-read at
                    // click time. headClickListener is called without a check, so it must be set
                    // before any click.
                    headClickListener.onHeadClick(view,position);
                }
            });

            ((PostViewHolder)holder).title.setText(currentPost.getTitle());
            ((PostViewHolder)holder).essenceIcon.setVisibility(View.GONE);

            ((PostViewHolder)holder).viewCount.setText(NumberFormatter.formatCount(currentPost.getDisplay_view_count()));

            ((PostViewHolder)holder).praiseCount.setText(NumberFormatter.formatCount(currentPost.getLike_count()));

            ((PostViewHolder)holder).replyCount.setText(NumberFormatter.formatCount(currentPost.getComment_count()));

            ((PostViewHolder)holder).communityName.setText(currentPost.getForum().getTitle());

            ((PostViewHolder)holder).communityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    communityClickListener.onCommunityClick(view,position);
                }
            });

            // Only image posts fill content and picture; video posts use the same layout but skip
            // this whole block.
            if(holder.getItemViewType() == TYPE_IMAGE_SINGLE|| holder.getItemViewType() == TYPE_IMAGE_MULTI) {
                ((PostViewHolder)holder).recommentContent.setText(currentPost.getContent());
                if(((PostViewHolder)holder).recommentImage != null) {
                    // The tag holds the position this view was last bound to. When a recycled view
                    // arrives for a different position, it is reset to the placeholder first so
                    // the old picture is not shown while the new one loads.
                    Object object = ((PostViewHolder) holder).recommentImage.getTag(R.id.recomment_image);
                    if(object != null){
                        int index = (Integer)object;
                        if(index != position){
                            ((PostViewHolder) holder).recommentImage.setImageResource(R.drawable.img_default_bg);
                        }
                    }
                    if(currentPost.getImages() != null && currentPost.getImages().size()>0){
                        String image = currentPost.getImages().get(0);
                        if(!(image.contains(".webp") || image.contains(".gif"))) {

                            // Same URL rule as the topic row, but with a 480-wide suffix instead
                            // of 640.
                            if (image.contains("bfs/dravanor")) {
                                image += "@480w_0e.webp";
                            }
                        }
                        DravaNorApplication.getInstance().loadImage(((PostViewHolder) holder).recommentImage, image);
                    }else {
                        // With no images an empty string is loaded in place of the previous URL.
                        DravaNorApplication.getInstance().loadImage(((PostViewHolder) holder).recommentImage, "");
                    }
                    ((PostViewHolder)holder).recommentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageClickListener.onImageClick(view,position);
                        }
                    });
                }

                ((PostViewHolder)holder).recommentImage.setTag(R.id.recomment_image,position);
            }

            // While a like request is pending (isZanIng), the spinner replaces the icon; otherwise
            // the icon and count take liked or unliked styling.
            if(currentPost.isZanIng()){
                ((PostViewHolder)holder).zanProgress.setVisibility(View.VISIBLE);
                ((PostViewHolder)holder).praiseIcon.setVisibility(View.INVISIBLE);
            }else {
                ((PostViewHolder) holder).zanProgress.setVisibility(View.INVISIBLE);
                ((PostViewHolder) holder).praiseIcon.setVisibility(View.VISIBLE);
                // is_like 0 gives unliked styling; any other value takes the checked drawable and
                // the home_top_txt_color text.
                if (currentPost.getIs_like() == 0) {
                    ((PostViewHolder) holder).praiseCount.setTextColor(context.getResources().getColor(R.color.week_text_color));
                    ((PostViewHolder) holder).praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img));

                } else {
                    ((PostViewHolder) holder).praiseCount.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
                    ((PostViewHolder) holder).praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img_checked));
                }
                // A count below 1 forces unliked styling even when is_like is non-zero: is_like 1
                // with like_count 0 still shows praise_img and week_text_color.
                if (currentPost.getLike_count() < 1) {
                    ((PostViewHolder) holder).praiseCount.setTextColor(context.getResources().getColor(R.color.week_text_color));
                    ((PostViewHolder) holder).praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_img));
                }
            }

            ((PostViewHolder)holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeClickListener.onLikeClick(view,position);
                }
            });

            ((PostViewHolder)holder).replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyClickListener.onReplyClick(view,position);
                }
            });
            // A fresh TagAdapter is built on every bind. Without tags the flow layout is hidden,
            // so a recycled row shows no leftover tags.
            if(currentPost.getPost_tags() !=null && currentPost.getPost_tags().size()>0) {
                ((PostViewHolder) holder).tagLayout.setVisibility(View.VISIBLE);
                TagAdapter tagAdapter = new TagAdapter(currentPost.getPost_tags(),context);
                tagAdapter.setTags(currentPost.getPost_tags());
                ((PostViewHolder) holder).tagLayout.setAdapter(tagAdapter);
                tagAdapter.notifyDataChanged();
                tagAdapter.setOnItemClickListener(new TagAdapter.OnTagClickListener() {
                    @Override
                    public void onItemClick(View view, int tagpositin) {
                        // Reports both the post position captured at bind and the index of the tag
                        // tapped within that post.
                        topicClickListener.onTopicClick(view,position,tagpositin);
                    }
                });
            }else {
                ((PostViewHolder) holder).tagLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for any view type that has no case below.
        RecyclerView.ViewHolder viewHolder = null;

        switch (i){
            case TYPE_TOP_BANNER:
                View topBannerView = LayoutInflater.from(context).inflate(R.layout.recomm_item_top_viewpager,viewGroup,false);
                viewHolder = new TopBannerHolder(topBannerView);
                break;
            // Three post types share one layout; onBindViewHolder tells them apart by view type.
            case TYPE_IMAGE_MULTI:
            case TYPE_IMAGE_SINGLE:
            case TYPE_IMAGE_VIDEO:
                viewHolder = new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.recomment_item_image,viewGroup,false));
                break;
            case TYPE_TOPIC:
                viewHolder = new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.recomment_topic_item,viewGroup,false));
                break;
            case TYPE_LOTTERY:
                viewHolder = new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.recomment_item_lottery,viewGroup,false));
                break;
        }

        return viewHolder;
    }

    /**
     * Holds the pager that shows every top banner as a page inside one list row.
     */
    class TopBannerHolder extends RecyclerView.ViewHolder{

        private RecommentViewPager viewPager;

        public TopBannerHolder(View v) {
            super(v);
            viewPager = (RecommentViewPager)v.findViewById(R.id.recommend_viewpager);

        }
    }

    /**
     * Holder for post, topic and lottery rows. It looks up every id in every layout, so fields
     * whose id is absent from the inflated layout stay null.
     */
    class PostViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{

        TextView waterCount;
        TextView title;

        TextView communityName;

        TextView attTime;

        TextView recommentContent;

        SimpleDraweeView recommentImage;

        ImageView headImage;

        ImageView praiseIcon;

        ImageView rrImage;

        // 精华标识
        TextView essenceIcon;

        TextView praiseCount;

        TextView replyCount;

        TextView viewCount;

        TagFlowLayout tagLayout;

        RelativeLayout replyLayout;

        RelativeLayout likeLayout;

        RelativeLayout contentLayout;

        TextView userName;

        ProgressBar zanProgress;

        SimpleDraweeView topicImage;

        TextView topicTitle;

        TextView topicLetterTitle;

        SimpleDraweeView lotteryImage;

        TextView lotteryTitle;

        TextView lotteryContent;

        TextView lotteryEnd;

        // The countdown this row runs; cancelled when the holder is bound again.
        CountDownTimer lotteryTimer;

        PostViewHolder(View v) {
            super(v);

            userName = (TextView) v.findViewById(R.id.att_username);

            title = (TextView)v.findViewById(R.id.att_title);

            praiseCount = (TextView) v.findViewById(R.id.praise_num);

            replyCount = (TextView) v.findViewById(R.id.reply_num);

            communityName = (TextView) v.findViewById(R.id.att_community_name);

            headImage = (ImageView)v.findViewById(R.id.attent_head);

            waterCount = (TextView)v.findViewById(R.id.water_txt_num);

            praiseIcon = (ImageView)v.findViewById(R.id.pp_img);

            replyLayout = (RelativeLayout) v.findViewById(R.id.reply_rel);

            contentLayout = (RelativeLayout) v.findViewById(R.id.content_lay);
            // Guarded because content_lay may be absent from the inflated layout, in which case
            // findViewById returned null.
            if (contentLayout != null){
                contentLayout.setOnClickListener(this);
            }

            essenceIcon = (TextView)v.findViewById(R.id.essence_icon_lay); // 精华标识

            topicImage = (SimpleDraweeView) v.findViewById(R.id.topic_img);
            topicTitle = (TextView) v.findViewById(R.id.topic_title);
            topicLetterTitle = (TextView) v.findViewById(R.id.topic_letter_title);

            rrImage = (ImageView)v.findViewById(R.id.rr_img);

            likeLayout = (RelativeLayout) v.findViewById(R.id.like_rel);

            zanProgress = (ProgressBar)v.findViewById(R.id.zan_progress);

            recommentContent = (TextView)v.findViewById(R.id.recomment_content);

            recommentImage = (SimpleDraweeView)v.findViewById(R.id.recomment_image);

            attTime = (TextView)v.findViewById(R.id.att_time);

            tagLayout = (TagFlowLayout)v.findViewById(R.id.flowlayout);
            lotteryTitle = (TextView) v.findViewById(R.id.lottery_title);
            lotteryContent = (TextView) v.findViewById(R.id.lottery_cotent);
            lotteryImage = (SimpleDraweeView) v.findViewById(R.id.lottery_image);
            viewCount = (TextView)v.findViewById(R.id.view_count);
            lotteryEnd = (TextView) v.findViewById(R.id.lottery_end);
        }

        @Override
        public void onClick(View view) {
            // Unlike the listeners set during binding, this one reads the holder's position when
            // the click happens.
            itemClickListener.onItemClick(view,getPosition());

        }
    }

    /**
     * Each setter stores a single listener; a later call replaces the earlier one.
     */
    public void setOnClickBinnerListener(BannerClickListener bannerClickListener){
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnCommunityClickListener(CommunityClickListener communityClickListener){
        this.communityClickListener = communityClickListener;
    }

    public void setOnHeadClickListener(HeadClickListener headClickListener){
        this.headClickListener = headClickListener;
    }

    public void setOnImageViewClickListener(ImageClickListener imageClickListener){
        this.imageClickListener = imageClickListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setOnLikeViewClickListener(LikeClickListener likeClickListener){
        this.likeClickListener = likeClickListener;
    }
    public void setOnTopHeadClickListener(TopHeadClickListener topHeadClickListener){
        this.topHeadClickListener = topHeadClickListener;
    }
    public void setOnTopicClickListener(TopicClickListener topicClickListener){
        this.topicClickListener =topicClickListener;
    }
    public interface ItemClickListener{
        public void onItemClick(View v,int position);
    }

    public interface HeadClickListener{
        public void onHeadClick(View v,int position);
    }
    public interface TopHeadClickListener{
        public void onTopHeadClick(View v,int position);
    }

    public interface ImageClickListener{
        public void onImageClick(View v,int position);
    }

    public interface LikeClickListener{
        public void onLikeClick(View v,int position);
    }

    public interface CommunityClickListener{
        public void onCommunityClick(View v,int position);
    }

    public interface  BannerClickListener{
        public void onBannerClick(View v,int position);
    }
    public interface TopicClickListener{
        public void onTopicClick(View v,int position,int tagPositin);
    }
    /**
     * Replaces the banner list reference only; the pages are rebuilt the next time the banner row
     * is bound.
     */
    public void setTopBanners(List<RecommentTop> topBanners){
        this.topBanners = topBanners;
    }

    private void bindTopBanners(RecyclerView.ViewHolder holder){
        // Rebuilds one page view per banner on every bind of the banner row.
        List<View> views = new ArrayList<>();
        for (int index = 0;index < topBanners.size();index++){
            // Copied into a final local so each page's listeners report their own banner index.
            final int position = index;
            RecommentTop banner = topBanners.get(index);

            // Inflated with a null parent, so layout params from the item's root XML element are
            // not applied.
            View v = LayoutInflater.from(context).inflate(R.layout.recommend_top_viewpage_item,null);
            ((TextView)v.findViewById(R.id.recomm_top_user_name)).setText(banner.getUser().getNickname());
            if(banner.getTag() != null) {

                ((TextView) v.findViewById(R.id.recomm_flag)).setText(banner.getTag());
            }


            SimpleDraweeView head = (SimpleDraweeView) v.findViewById(R.id.recommend_top_head);

            if (context != null) {
                DravaNorApplication.getInstance().loadImage(head, banner.getUser().getAvatar());
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        topHeadClickListener.onTopHeadClick(view,position);
                    }
                });
            }

            SimpleDraweeView content = (SimpleDraweeView)v.findViewById(R.id.recomm_top_img);

            if (context != null) {

                // A null image and an empty image both end up loading an empty string.
                if (banner.getImage() != null && !"".equals(banner.getImage())) {

                    DravaNorApplication.getInstance().loadImage(content, banner.getImage());
                } else {
                    DravaNorApplication.getInstance().loadImage(content, "");
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bannerClickListener.onBannerClick(view,position);
                    }
                });

            }

            // All pages are collected before the pager gets its adapter. The offscreen limit is
            // then set to the page count, so every banner page is kept rather than recreated.
            views.add(v);
        }

        ((TopBannerHolder)holder).viewPager.setOffscreenPageLimit(views.size());
        ((TopBannerHolder)holder).viewPager.setAdapter(new RecommendTopViewPageAdapter(views));

    }
    /**
     * Static, so shared by every adapter instance. startCountdown overwrites it, and
     * getCountdownTimer exposes it.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Tick interval, also the divisor in onTick: 1000 turns remaining milliseconds into whole
     * seconds.
     */
    private static int intervalMillis = 1000;

    /**
     * Returns an unstarted timer whose ticks split the remaining time into days, hours, minutes
     * and seconds for the listener.
     */
    private CountDownTimer createCountdownTimer(long millisInFuture, long countDownInterval, final CountdownListener listener){
        return new CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {
                // Example: with millisUntilFinished 3,725,000 and interval 1000 there are 3725
                // whole seconds, giving mm 62 and ss 5. The next step turns that into hh 1 and mm
                // 2.
                int mm = (int) ((millisUntilFinished / countDownInterval) / 60);
                int ss = (int) ((millisUntilFinished / countDownInterval) % 60);

                int hh = 0;
                if(mm >= 60){
                    hh = mm / 60;

                    mm = mm % 60;
                }

                // hours are not reduced by whole days
                int dd = 0;
                // Example: hh 50 gives dd 2 while hh stays 50.
                if(hh > 24){
                    dd = hh / 24;
                }

                // With a null listener the timer still runs but reports nothing.
                if(listener != null){
                    listener.onTick2(dd,hh,mm,ss);
                }
            }

            public void onFinish() {
                if(listener != null){
                    listener.onFinish();
                }
            }
        };
    }
    public void setCountdownStarted(boolean countdownStarted) {
        this.countdownStarted = countdownStarted;
    }
    /**
     * Per adapter instance. Set once a countdown has started, until setCountdownStarted resets it.
     */
    private boolean countdownStarted = false;
    public boolean isCountdownStarted() {
        return countdownStarted;
    }
    /**
     * Holders are recycled, so any timer from this holder's previous binding is cancelled first;
     * otherwise it would keep writing its text into a row now showing another lottery.
     */
    private void bindLottery(final RecyclerView.ViewHolder holder,final Lottery lottery) {
        if (((PostViewHolder) holder).lotteryTimer != null) {
            ((PostViewHolder) holder).lotteryTimer.cancel();
            ((PostViewHolder) holder).lotteryTimer = null;
        }

        // Status 0 shows the start time, 1 and 3 show the end time as ended, and 2 is a running
        // lottery. Other values leave the previous text in place.
        if (lottery.getActivity_status() == 0) {
            ((PostViewHolder) holder).lotteryContent.setText("即将开始 " + TimeFormatter.formatDateMinute(lottery.getStart_time()));
        } else if (lottery.getActivity_status() == 1 || lottery.getActivity_status() == 3) {
            ((PostViewHolder) holder).lotteryContent.setText("已结束 " + TimeFormatter.formatDateMinute(lottery.getEnd_time()));
        } else if (lottery.getActivity_status() == 2) {
            // startCountdown multiplies this same difference by 1000 to get milliseconds, so it is
            // in seconds and 360000 is 100 hours. A lottery further away than that shows its end
            // time; a closer one starts a live countdown.
            if (lottery.getEnd_time() - lottery.getServer_time() >= 360000) {
                ((PostViewHolder) holder).lotteryContent.setText(TimeFormatter.formatDateMinute(lottery.getEnd_time()) + " 结束");

            } else {
                countdownStarted = true;
                ((PostViewHolder) holder).lotteryContent.setBackgroundColor(context.getResources().getColor(R.color.main_font));
                ((PostViewHolder) holder).lotteryContent.setTextColor(context.getResources().getColor(R.color.white));
                ((PostViewHolder) holder).lotteryContent.setText("");
                ((PostViewHolder) holder).lotteryEnd.setText(" 后结束");
                // startCountdown stores the new timer in the static field, which is copied into
                // the holder only after it returns. When the end is already past, onFinish
                // therefore runs while lotteryTimer is still null. Ticks render hh:mm:ss and
                // ignore the day count, so 1 h 2 min 5 s shows as 01:02:05.
                startCountdown(lottery.getEnd_time(), lottery.getServer_time(), new CountdownListener() {
                    @Override
                    public void onTick2(int day, int hour, int minute, int second) {
                        String sMinute = minute + "";
                        String sSecond = second + "";
                        String sHour = hour +"";

                        // Each field is zero-padded by hand to two digits: 7 becomes 07, while 12
                        // stays 12.
                        if (hour < 10) {
                            sHour = "0" + hour;
                        }

                        if (minute < 10) {
                            sMinute = "0" + minute;
                        }

                        if (second < 10) {
                            sSecond = "0" + second;
                        }

                        ((PostViewHolder) holder).lotteryContent.setText(sHour + ":" + sMinute + ":" + sSecond);

                        ((PostViewHolder) holder).lotteryEnd.setText(" 后结束");
                    }

                    @Override
                    public void onFinish() {
                        // Clears the shared static timer when it is this row's (or, ending at
                        // once, not yet stored), so getCountdownTimer returns null after the end.
                        if (countDownTimer != null && (((PostViewHolder) holder).lotteryTimer == null || countDownTimer == ((PostViewHolder) holder).lotteryTimer)) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        ((PostViewHolder) holder).lotteryContent.setText("已结束 " + TimeFormatter.formatDateMinute(lottery.getEnd_time()));
                        ((PostViewHolder) holder).lotteryContent
                                .setBackgroundColor(context.getResources().getColor(R.color.home_tab_bottom_line));
                        ((PostViewHolder) holder).lotteryContent
                                .setTextColor(context.getResources().getColor(R.color.week_text_color));
                        ((PostViewHolder) holder).lotteryEnd.setText("");

                    }
                });
                ((PostViewHolder) holder).lotteryTimer = countDownTimer;
            }
        }
    }

    /**
     * Only stores the flag.
     */
    public void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    private boolean refreshing = false;

    /**
     * Replaces the list reference; no notify call is made here.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
    private String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }
    public void startCountdown(long endTime, long serverTime,final CountdownListener listener) {
        // The timer is created and stored even when the end has already passed. In that case it is
        // never started, and onFinish is called directly instead. Example: end 100 and server 40
        // give a 60000 ms countdown.
        countDownTimer = createCountdownTimer((endTime - serverTime) * 1000, intervalMillis,listener);

        if (endTime < serverTime) {
            if(listener != null){
                listener.onFinish();
            }
        } else {
            countDownTimer.start();
        }
    }

    /**
     * replyClickListener is called without a check from the reply area, so it must be set before
     * rows are clicked.
     */
    public void setOnReplyClickListener(ReplyClickListener replyClickListener){
        this.replyClickListener = replyClickListener;
    }
    private ReplyClickListener replyClickListener;

    public interface ReplyClickListener{
        void onReplyClick(View view,int position);
    }
    /**
     * Returns the timer most recently created by any adapter instance, or null once an onFinish
     * has cleared it.
     */
    public CountDownTimer getCountdownTimer() {
        return countDownTimer;
    }
    /**
     * onTick2 receives the parts computed in createCountdownTimer; onFinish fires at expiry, or at
     * once from startCountdown when the end time has already passed.
     */
    public interface CountdownListener {
        void onTick2(int day,int hour, int minute, int second);

        void onFinish();
    }

}

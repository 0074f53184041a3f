/*
 * A search panel for community posts that shows results in an AttentionHomeAdapter backed by the
 * fragment's own posts list. onViewCreated finds the views, creates that list and the adapter,
 * then calls initListeners. initListeners focuses the field, opens the keyboard and wires the
 * adapter callbacks, which open the post, author, forum, topic or image screens for the tapped
 * row. The button clears the list, empties the field and notifies the OnSearchClearListener given
 * through setListener, so that listener has to be set before the button is pressed.
 */
package cn.dravanor.fragment.community.childfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.adapter.AttentionHomeAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityFragment extends BaseFragment {

    EditText searchInput;
    TextView nameView;
    TextView searchButton;
    TextView noDataView;
    private RecyclerView resultRecycler;

    private List<Post> posts;
    private AttentionHomeAdapter adapter;
    private OnSearchClearListener listener;

    /**
     * Records whether the previous DEL event already found the cursor at index 0. A DEL at 0 hides
     * the name tag only when this is true. Starting as true lets a DEL in a fresh, empty field
     * hide the tag at once. After typing "a" and deleting it, the DEL that empties the field sets
     * this to false, so the tag goes on a later DEL at 0.
     */
    private boolean wasCursorAtStart = true;
    private boolean showNameView = true;
    private boolean hasPendingSearch = false;

    private void initListeners() {
        searchButton.setOnClickListener(this);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // The tag shows the current forum name held by the application object.
        nameView.setText(DravaNorApplication.getInstance().getCurrentForumName());
        // showSoftInput acts on the focused view, so it comes after requestFocus above.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action isn't checked, so both the down event and the up event of one
                // press pass through here and update the flag.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Deleting at the start of an empty field hides the community name tag
                    if (searchInput.getSelectionStart() == 0) {
                        if (wasCursorAtStart) {
                            nameView.setVisibility(View.GONE);
                            showNameView = false;
                        }
                        wasCursorAtStart = true;
                    } else {
                        wasCursorAtStart = false;
                    }
                }

                // Returning false lets the EditText still perform the deletion itself.
                return false;
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true marks the keyboard's search action as handled here. Any other
                // action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }

                return false;
            }

        });

        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnLikeViewClickListener(new LikeClickListener());

        adapter.setOnCommunityClickListener(new AttentionHomeAdapter.CommunityClickListener() {
            @Override
            public void onCommunityClick(View view, int position) {
                // isAdded keeps getActivity non-null. The size check stops taps on rows that
                // outlived a cleared list.
                if (isAdded() && posts.size() > position) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ForumHomeActivityKT.class);
                    // The extra key is spelled "froumId" as written. The same id is also stored as
                    // the application's current forum.
                    intent.putExtra("froumId", posts.get(position).getForum().getId());
                    DravaNorApplication.getInstance().setCurrentForumId(posts.get(position).getForum().getId());
                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setOnHeadClickListener(new AttentionHomeAdapter.HeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                if (isAdded() && posts.size() > position) {
                    // For the logged-in user's own post, the visited id is set to an empty string
                    // and no userId extra is sent. For other authors, both carry the author's id.
                    // Both paths use request code 300.
                    if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null &&
                            (DravaNorApplication.getInstance().getLoginUser().getUserId().equals(posts.get(position).getUser().getId()))) {
                        DravaNorApplication.getInstance().setVisitedUserId("");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    } else {
                        DravaNorApplication.getInstance().setVisitedUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new AttentionHomeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isAdded() && posts.size() > position) {
                    // Opening a post uses request code 500 with isFromComm=1. The comment tap
                    // below adds isShowReply=1 to the same extras.
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("isFromComm", 1);
                    intent.putExtra("forumId", posts.get(position).getForum().getId());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 500);
                }
            }
        });

        adapter.setCommentClickListener(new AttentionHomeAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                if (isAdded() && posts.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("isShowReply", 1);
                    intent.putExtra("isFromComm", 1);
                    intent.putExtra("forumId", posts.get(position).getForum().getId());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 500);
                }

            }
        });

        adapter.setOnTopicClickListener(new AttentionHomeAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View view, int position, int topicPosition) {
                // Both the post index and the tag index are bounds-checked before reading the
                // topic name and topic_id.
                if (posts.size() > position && posts.get(position).getPost_tags().size() > topicPosition && isAdded()) {
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(position).getPost_tags().get(topicPosition).getName());
                    intent.putExtra("topic_id", posts.get(position).getPost_tags().get(topicPosition).getTopic_id());
                    intent.setClass(getActivity(), TopicInfoActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_or_canle_btn:
                // The list is cleared in place because the adapter holds this same instance, so
                // notifyDataSetChanged is enough to empty the view.
                posts.clear();
                adapter.notifyDataSetChanged();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the window token of the fragment's root view.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //强制隐藏键盘
                searchInput.setText("");
                listener.onCleared();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params aren't resolved
        // against the container.
        return inflater.inflate(R.layout.community_search, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInput = (EditText) view.findViewById(R.id.search_content);
        nameView = (TextView) view.findViewById(R.id.comm_search_name);
        searchButton = (TextView) view.findViewById(R.id.search_or_canle_btn);
        noDataView = (TextView) view.findViewById(R.id.no_search_data);
        resultRecycler = (RecyclerView) view.findViewById(R.id.comm_search_result_recyclerview);
        // The list and adapter exist only if this branch runs, and initListeners below uses the
        // adapter.
        if(isAdded()){
            resultRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            resultRecycler.setItemAnimator(new DefaultItemAnimator());

            posts = new ArrayList<>();
            adapter = new AttentionHomeAdapter(getActivity());
            adapter.setPosts(posts);
            resultRecycler.setAdapter(adapter);
        }

        initListeners();
    }

    public void setListener(OnSearchClearListener listener) {
        this.listener = listener;
    }

    class ImageClickListener implements AttentionHomeAdapter.ImageClickListener {
        @Override
        public void onImageClick(View view, int position, int imagePosition) {
            if (posts.size() > position && isAdded()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowImageActivity.class);
                // getImages must return an ArrayList at runtime, or this cast throws
                // ClassCastException.
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                getActivity().startActivity(intent);
            }
        }
    }

    class LikeClickListener implements AttentionHomeAdapter.LikeClickListener {
        @Override
        public void onLikeClick(View view, int position) {
        }
    }

    /**
     * Implemented by the host to react after the search was cleared.
     */
    public interface OnSearchClearListener {
        public void onCleared();
    }

}

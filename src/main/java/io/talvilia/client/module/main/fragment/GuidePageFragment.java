/*
 * One page of the first-run guide. The page number kept in the arguments picks one of four
 * background images, and only the last page shows the button row. onCreateView binds the views and
 * reads the position before initToolbar, because initToolbar uses both. The login button records
 * for_first_time in the cache and then goes to the main screen or the login screen, depending on
 * CustomizedConfiguration.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.utilnew.CustomizedConfiguration;

/**
 * 启动页
 *
 * @Package io.talvilia.client.module.main.fragment
 **/

public class GuidePageFragment extends CustomerBaseFragment {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ll_button)
    LinearLayout llButton;

    /**
     * Stays 0 until onCreateView copies the stored position in.
     */
    private int position = 0;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.instructions)
    TextView instructions;

    /**
     * The system re-creates a page with this one; the position comes back from the arguments.
     */
    public GuidePageFragment() {
    }

    /**
     * position picks the page image, 0 to 3. Any other value leaves the image unset and the button
     * hidden. It is kept in the arguments, so a re-created page shows the same image.
     */
    public GuidePageFragment(int position) {
        super();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_item, container, false);
        ButterKnife.bind(this, view);
        position = getArguments().getInt("position");
        initToolbar();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initToolbar() {
        // The row is hidden first, so pages 0 to 2 and any value outside 0 to 3 show no button.
        // INVISIBLE keeps the row's space in the layout.
        llButton.setVisibility(View.INVISIBLE);
        if (position == 0) {
            image.setBackgroundResource(R.drawable.guide_page1);
        } else if (position == 1) {
            image.setBackgroundResource(R.drawable.guide_page2);
        } else if (position == 2) {
            image.setBackgroundResource(R.drawable.guide_page3);
        } else if (position == 3) {
            image.setBackgroundResource(R.drawable.guide_page4);
            llButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.login_button)
    public void onClick(View view) {
        // The flag is written before any branch, so it is set whichever screen follows.
        cache.put("for_first_time", true);
        switch (view.getId()) {
            case R.id.login_button:
                // In tourist mode an empty UserModelInIf is saved as the current user and the main
                // screen opens with a null argument; otherwise the login screen opens.
                if (CustomizedConfiguration.isTourists()) {
                    UserManager.saveUserObject(new UserModelInIf());
                    ActivityManager.startMainActivity(getActivity(), null);
                } else {
                    ActivityManager.startEnterTheLoginActivity(getActivity());
                }
                // Finishing the host activity keeps Back from returning to the guide.
                getActivity().finish();
                break;
        }
    }
}

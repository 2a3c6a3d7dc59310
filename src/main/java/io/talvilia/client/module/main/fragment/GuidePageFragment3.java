package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ifttt.sparklemotion.a_2;
import com.ifttt.sparklemotion.c_2;
import com.ifttt.sparklemotion.e_2;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.e.Navigator;
import io.talvilia.client.e.UserManager;
import io.talvilia.client.h.BindingUtil;
import io.talvilia.client.model.UserModelInIf;

public class GuidePageFragment3 extends CustomerBaseFragment {


    @BindView
    ImageView image;
    @BindView
    ImageView image1;
    e_2 sparkleMotion;

    /**
     * Animations are registered on this sparkleMotion in onCreateView, so it must be set before
     * the view is created.
     */
    public GuidePageFragment3(e_2 sparkleMotion) {
        super();
        this.sparkleMotion = sparkleMotion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_item3, container, false);
        ButterKnife.bind(this, view);
        c_2 opacity = c_2.a();
        // This must follow ButterKnife.bind, because image1's current translation is read as a
        // start value. The same values apply to both image_3_3 and image_3_2.
        sparkleMotion.a(new a_2[]{new com.ifttt.sparklemotion.a.c_2(
                        c_2.a(0, 2),
                        image1.getTranslationX(),
                        image1.getTranslationY(),
                        0f,
                        getResources().getDimensionPixelSize(R.dimen.dp_600),
                        true)})
                .a(new int[]{R.id.image_3_3, R.id.image_3_2});
        sparkleMotion.a(new a_2[]{new com.ifttt.sparklemotion.a.a_2(opacity, -0.5f)})
                .a(new int[]{R.id.login_button});
        return view;
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Same flow as GuidePageFragment.onClick: the flag is set on any click, and the activity
     * finishes after login_button.
     */
    @OnClick
    public void onClick(View view) {
        cache.put("for_first_time", true);
        switch (view.getId()) {
            case R.id.login_button:
                if (BindingUtil.isGuestMode()) {
                    UserManager.saveUser(new UserModelInIf());
                    Navigator.startMain(getActivity(), null);
                } else {
                    Navigator.startLogin(getActivity());
                }
                getActivity().finish();
                break;
        }
    }


}
